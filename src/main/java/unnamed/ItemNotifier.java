/*
 * Turns callbacks on a wrapped item into queued change messages: whenever the item's extended data
 * holds a non-null varcLong, a ChangeMessage carrying the item and that value is appended to the
 * client state's list. reset and onStart do this unconditionally, while setLevel skips it for
 * level 3175.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

final class ItemNotifier implements Tickable {

	public static final int SIZE_LIMIT = 26;

	@Override
	public void reset() {
		// With a null varcLong nothing is queued.
		if(item.getExtended((byte) -50).varcLong != null) {
			ChangeMessage message = new ChangeMessage();
			message.setSession(item, 1703156970);
			message.setPayload(item.getExtended((byte) -91).varcLong, 435171109);
			StringSetting.getClientState(1072872033).addLastNode(message);
		}
	}

	ItemNotifier(ArrayUtil item) {
		super();
		this.item = item;
	}

	@Override
	public void setLevel(short level) {
		try {
			if(item.getExtended((byte) -21).varcLong != null) {
				// Only level 3175 suppresses the message, and only once varcLong is non-null.
				if(level == 3175) {
					return;
				}
				ChangeMessage message = new ChangeMessage();
				message.setSession(item, 633784540);
				message.setPayload(item.getExtended((byte) -20).varcLong, 1891702348);
				StringSetting.getClientState(1502531438).addLastNode(message);
			}
		} catch(RuntimeException e) {
			// Runtime failures are rethrown wrapped with a fixed context string.
			throw ErrorWrapper.wrap(e, new StringBuilder()
				.append("db.af(").append(')').toString());
		}
	}

	static ScriptEvent handler;

	/** The item notifications waiting to be shown; dropped at logout. */
	static java.util.ArrayList notifications;

	final ArrayUtil item;

	static ThreadPoolExecutor executor;

	static final int DELAY_LIMIT = 9;

	static int pendingCount;

	static final int RETRY_LIMIT = 78;

	@Override
	public void onStart() {
		// Same check-and-queue step as reset.
		if(item.getExtended((byte) -78).varcLong != null) {
			ChangeMessage message = new ChangeMessage();
			message.setSession(item, 1627503668);
			message.setPayload(item.getExtended((byte) -119).varcLong, 1917678947);
			StringSetting.getClientState(2050019409).addLastNode(message);
		}
	}
}
