package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;

/** Job 23: a Grand Exchange offer as the server sends it (GeOffer) and the state it shows. */
class GrandExchangeOfferTest {

	static GeOffer offer(int flags, int item, int price, int total, int sold, int spent) {
		ByteBuffer bytes = ByteBuffer.allocate(19);
		bytes.put((byte) flags).putShort((short) item).putInt(price).putInt(total).putInt(sold).putInt(spent);
		return new GeOffer(new ByteBuffer2(bytes.array()), false);
	}

	@Test
	void anOfferIsReadInWireOrder() {
		GeOffer offer = offer(9, 4151, 1_500_000, 10, 4, 6_000_000);
		assertEquals(4151, offer.getItemId());
		assertEquals(1_500_000, offer.getPrice());
		assertEquals(10, offer.getTotalQuantity());
		assertEquals(4, offer.getQuantitySold());
		assertEquals(6_000_000, offer.getSpent());
		assertEquals(GrandExchangeOfferState.SELLING, offer.getState());
	}

	@Test
	void theStateFollowsTheFlagsAndTheAmountSold() {
		assertEquals(GrandExchangeOfferState.EMPTY, offer(0, 0, 0, 0, 0, 0).getState());
		assertEquals(GrandExchangeOfferState.BUYING, offer(1, 995, 1, 10, 0, 0).getState());
		assertEquals(GrandExchangeOfferState.BOUGHT, offer(5, 995, 1, 10, 10, 10).getState());
		assertEquals(GrandExchangeOfferState.CANCELLED_BUY, offer(5, 995, 1, 10, 3, 3).getState());
		assertEquals(GrandExchangeOfferState.SOLD, offer(12, 995, 1, 10, 10, 10).getState());
		assertEquals(GrandExchangeOfferState.CANCELLED_SELL, offer(12, 995, 1, 10, 5, 5).getState());
	}
}
