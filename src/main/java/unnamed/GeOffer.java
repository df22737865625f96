/*
 * Models one Grand Exchange offer slot as a RuneLite GrandExchangeOffer. It holds a flags byte
 * plus item id, price, total quantity, quantity sold and amount spent. The buffer constructor
 * fills these fields in wire order, storing each value multiplied by a fixed constant, and each
 * interface getter multiplies the stored field by another constant before returning it. The flags
 * byte carries a three-bit state code in bits 0 to 2 and a sell flag in bit 3; getState derives
 * the public offer state from those bits and the two quantities. The static readers parse a
 * marker-delimited optional int from a buffer.
 */
package unnamed;

import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;

public class GeOffer implements GrandExchangeOffer {

    public int spent;
    public int itemId;
    public int price;
    public int totalQuantity;
    public int quantitySold;
    /**
     * Bits 0 to 2 hold the state code, read and written with mask 7, and bit 3 (value 8) marks a
     * sell offer. getState also tests bit 2 (value 4) on its own as the completed marker.
     */
    byte flags;
    static final int SLOT_COUNT = 11;
    static final int MAX_PRICE = 99;
    static int lastRecordId;


    @Override
    public int getSpent() {
        // Int multiplication wraps on overflow, so the product is defined for any stored value;
        // the other getters follow the same pattern with their own constants.
        return spent * 674439313;
    }


    public int getStateBits() {
        return flags & 7;
    }


    public int isSellOffer() {
        return 8 == (flags & 8) ? 1 : 0;
    }

    /**
     * Clears bits 0 to 2 with mask -8 (~7) and ORs in the low three bits of bits. Example: flags
     * 13 (sell flag plus code 5) with bits 2 gives 13 & ~7 = 8, then 8 | 2 = 10, so the sell flag
     * survives.
     */
    void setStateBits(int bits, int extra) {
        try {
            this.flags &= -8;
            this.flags |= bits & 7;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.ac(" + ')');
        }

    }

    /**
     * Reads the flags once so every test sees the same byte. A zero byte is EMPTY. Bit 2 set with
     * fewer items sold than requested is a cancelled offer. Otherwise bit 3 picks sell or buy, and
     * bit 2 picks finished or in progress. Example: flags 12 with 3 of 10 sold gives
     * CANCELLED_SELL, and with 10 of 10 sold gives SOLD; flags 8 gives SELLING, and flags 1 gives
     * BUYING.
     */
    @Override
    public GrandExchangeOfferState getState() {
        byte currentFlags = this.getFlags();
        int selling = (currentFlags & 8) == 8 ? 1 : 0;
        int completed = (currentFlags & 4) == 4 ? 1 : 0;
        if (currentFlags == 0) {
            return GrandExchangeOfferState.EMPTY;
        } else if (completed != 0 && this.getQuantitySold() < this.getTotalQuantity()) {
            return selling != 0 ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
        } else {
            if (selling != 0) {
                if (completed != 0) {
                    return GrandExchangeOfferState.SOLD;
                }

                return GrandExchangeOfferState.SELLING;
            }

            if (completed != 0) {
                return GrandExchangeOfferState.BOUGHT;
            }

            return GrandExchangeOfferState.BUYING;
        }
    }

    void setSellFlag(int sell) {
        // Mask -9 (~8) clears only bit 3. The flag is set again only when sell is exactly 1, so
        // any other value, such as 2 or -1, leaves the offer marked as buying.
        flags &= -9;
        if (1 == sell) {
            flags |= 8;
        }
    }

    /**
     * Returns 1 for a sell offer and 0 otherwise. When the sell bit is set, any code other than 4
     * raises IllegalStateException, which the catch passes to ErrorWrapper.wrap with a tag string.
     */
    public int checkSellFlag(byte code) {
        try {
            int result;
            if (8 == (this.flags & 8)) {
                if (code != 4) {
                    throw new IllegalStateException();
                }

                result = 1;
            } else {
                result = 0;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.ap(" + ')');
        }
    }

    public int isSellFlagSet() {
        return 8 == (this.flags & 8) ? 1 : 0;
    }

    public static void applyOptionalValue(GeOffer offer, Integer value, int code) {
        if (offer == null) {
            offer.setStateCode(code);
            return;
        }

        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.aw(" + ')');
        }
    }


    /**
     * Each outer pass reads one marker byte. A 255 marker ends parsing and yields the value, or
     * null if none was read. A 0 marker opens a group of entries that runs until a 255 byte. In
     * each entry, a byte other than 255 comes first; the offset is then adjusted, an unsigned
     * short that must be 0 is read, and then the int value. Any other marker throws
     * IllegalStateException. Only one value may appear across all groups, because a second entry
     * finds found already set and throws.
     */
    static Integer readOptionalInt(ByteBuffer2 buffer) {
        int value = 0;
        int found = 0;

        while (true) {
            int marker = buffer.readUnsignedByte((byte) -109);
            if (marker == 255) {
                return found != 0 ? value : null;
            }

            if (0 == marker) {
                while (buffer.readUnsignedByte((byte) -108) != 255) {
                    buffer.offset -= -290410379;
                    if (buffer.readUnsignedShort(428095343) != 0) {
                        throw new IllegalStateException("");
                    }

                    if (found != 0) {
                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt(1358414633);
                    found = 1;
                }
                continue;
            }

            throw new IllegalStateException("");
        }
    }


    @Override
    public int getPrice() {
        return this.price * -137307291;
    }


    /**
     * Parses the same marker layout as readOptionalInt; only the constant arguments passed to the
     * buffer reads differ.
     */
    static Integer readOptionalIntRecord(ByteBuffer2 buffer) {
        int value = 0;
        int found = 0;

        while (true) {
            int marker = buffer.readUnsignedByte((byte) -62);
            if (marker == 255) {
                return found != 0 ? value : null;
            }

            if (0 == marker) {
                while (buffer.readUnsignedByte((byte) -80) != 255) {
                    buffer.offset -= -290410379;
                    if (buffer.readUnsignedShort(-443460004) != 0) {
                        throw new IllegalStateException("");
                    }

                    if (found != 0) {
                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt(1358414633);
                    found = 1;
                }
                continue;
            }

            throw new IllegalStateException("");
        }
    }


    /**
     * Same marker layout and single-value rule as readOptionalInt.
     */
    static Integer readOptionalIntSeq(ByteBuffer2 buffer) {

        int value = 0;
        int found = 0;

        while (true) {
            int marker = buffer.readUnsignedByte((byte) -14);
            if (marker == 255) {
                return found != 0 ? value : null;
            }

            if (0 == marker) {
                while (buffer.readUnsignedByte((byte) -107) != 255) {
                    buffer.offset -= -290410379;
                    if (buffer.readUnsignedShort(1515725491) != 0) {
                        throw new IllegalStateException("");
                    }

                    if (found != 0) {
                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt(1358414633);
                    found = 1;
                }
                continue;
            }

            throw new IllegalStateException("");
        }
    }

    void onIntegerSet(Integer value) {
    }


    /**
     * Same value as getStateBits: the three low flag bits, in the range 0 to 7.
     */
    public int getStateCode() {
        return this.flags & 7;
    }


    public static int getStateCodeOf(GeOffer offer, int i) {
        if (offer == null) {
            offer.getStateCodeChecked(i);
        }

        try {
            return offer.flags & 7;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.at(" + ')');
        }
    }

    /**
     * Same masking as setStateBits: code is cut to its low three bits, so 9 stores 1.
     */
    void setStateCode(int code) {
        this.flags &= -8;
        this.flags |= code & 7;
    }

    /**
     * Same bit-3 update as setSellFlag, inside a try that passes any RuntimeException to
     * ErrorWrapper.wrap.
     */
    void setSellFlagChecked(int sell, int extra) {
        try {
            this.flags &= -9;
            if (1 == sell) {
                this.flags |= 8;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.aq(" + ')');
        }

    }

    @Override
    public int getTotalQuantity() {
        return this.totalQuantity * 764557899;
    }


    void setStateCodeCopy(int code) {
        this.flags &= -8;
        this.flags |= code & 7;
    }


    /**
     * Reads the fields in a fixed order: one signed flags byte, an unsigned short item id, then
     * four ints for price, total quantity, quantity sold and spent. Each is stored multiplied by
     * its own constant. When optional is true, one more optional int is read through ValueMode and
     * passed to applyOptionalValue.
     */
    public GeOffer(ByteBuffer2 buffer, boolean optional) {

        this.flags = buffer.readByte(-1913204566);
        this.itemId = buffer.readUnsignedShort(1688888747) * -1926040293;
        this.price = buffer.readInt(1358414633) * 805166701 ;
        this.totalQuantity = buffer.readInt(1358414633) * 1534148451;
        this.quantitySold = buffer.readInt(1358414633) * -2124757367;
        this.spent = buffer.readInt(1358414633) * -2049662863;
        if (optional) {
            applyOptionalValue(this, ValueMode.readOptionalInt(buffer, 1767652221), 1203226732);
        }

    }


    /**
     * Leaves every field zero, so getState reports EMPTY until the flags are set.
     */
    public GeOffer()
    {
    }

    public byte getFlags()
    {
        return this.flags;
    }


    void setSellFlagCopy(int sell) {
        flags &= -9;
        if (1 == sell) {
            flags |= 8;
        }
    }


    @Override
    public int getItemId()
    {
        return this.itemId * -2108203757;
    }


    @Override
    public int getQuantitySold()
    {
        return this.quantitySold * 746622905;
    }


    public int getStateCodeChecked(int code) {
        try {
            return this.flags & 7;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qt.at(" + ')');
        }
    }

    void onIntegerSetAlt(Integer value) {
    }

}
