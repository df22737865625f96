/*
 * Builds offers from 19 bytes: a flags byte, an item short, then price, total, sold and spent
 * ints. It checks the values the offer script opcodes leave on the stack and the state getState
 * derives from the flags and the amount sold.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;

/** A Grand Exchange offer (GeOffer): what its script opcodes read and the state it shows. */
class GrandExchangeOfferTest {

	static GeOffer offer(int flags, int item, int price, int total, int sold, int spent) {
		// 1 + 2 + 4×4 bytes, written by ByteBuffer in big-endian order.
		ByteBuffer bytes = ByteBuffer.allocate(19);
		bytes.put((byte) flags).putShort((short) item).putInt(price).putInt(total).putInt(sold).putInt(spent);
		return new GeOffer(new ByteBuffer2(bytes.array()), false);
	}

	/** The offers' script opcodes (group 39) read the slot's offer: item, price, quantity, sold, spent. */
	@Test
	void theScriptOpcodesReadTheOffer() {
		// Sets slot 2 of the shared static client.offers array; the other slots are left as they
		// are.
		client.offers[2] = offer(9, 4151, 1_500_000, 10, 4, 6_000_000);
		int[] opcodes = {3904, 3905, 3906, 3907, 3908};
		for (int i = 0; i < opcodes.length; i++) {
			// Opcode 0 with operand 2 supplies slot index 2, the tested opcode reads one field of
			// that slot's offer, and 21 returns. That field is what is left at intStack[0].
			ClientScript script = ScriptInterpreterTest.script(new int[] {0, opcodes[i], 21}, new int[] {2, 0, 0});
			ScriptStack.runScript(ScriptInterpreterTest.event(), script, 100, 50, (byte) 0);
			assertEquals(new int[] {4151, 1_500_000, 10, 4, 6_000_000}[i], ScriptStack.intStack[0]);
		}
	}

	@Test
	void theStateFollowsTheFlagsAndTheAmountSold() {
		assertEquals(GrandExchangeOfferState.EMPTY, offer(0, 0, 0, 0, 0, 0).getState());
		assertEquals(GrandExchangeOfferState.BUYING, offer(1, 995, 1, 10, 0, 0).getState());
		// Flags 5 with 10 of 10 sold is BOUGHT, while the same flags with 3 of 10 is
		// CANCELLED_BUY. Flags 12 splits SOLD and CANCELLED_SELL the same way.
		assertEquals(GrandExchangeOfferState.BOUGHT, offer(5, 995, 1, 10, 10, 10).getState());
		assertEquals(GrandExchangeOfferState.CANCELLED_BUY, offer(5, 995, 1, 10, 3, 3).getState());
		assertEquals(GrandExchangeOfferState.SOLD, offer(12, 995, 1, 10, 10, 10).getState());
		assertEquals(GrandExchangeOfferState.CANCELLED_SELL, offer(12, 995, 1, 10, 5, 5).getState());
	}
}
