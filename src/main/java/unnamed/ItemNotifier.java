package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each hook posts a change message for the wrapped item, but only when its definition has an
 * attachment.
 */
final class ItemNotifier implements Tickable {

	public static final int SIZE_LIMIT = 26;

	@Override
	public void reset() {
		if(item.getDefinition((byte) -50).attachment != null) {
			ChangeMessage message = new ChangeMessage();
			message.setItem(item, 1703156970);
			message.setAttachment(item.getDefinition((byte) -91).attachment, 435171109);
			EventBus.post(TextStrings.get(1072872033), message);
		}
	}

	ItemNotifier(ArrayUtil item) {
		super();
		this.item = item;
	}

	@Override
	public void setLevel(short level) {
		try {
			if(item.getDefinition((byte) -21).attachment != null) {
				// Level 3175 skips the post; any other level posts just as reset and onStart do.
				if(level == 3175) {
					return;
				}
				ChangeMessage message = new ChangeMessage();
				message.setItem(item, 633784540);
				message.setAttachment(item.getDefinition((byte) -20).attachment, 1891702348);
				EventBus.post(TextStrings.get(1502531438), message);
			}
		} catch(RuntimeException e) {
			// Runtime failures are rethrown wrapped and tagged "db.af()", so callers never see the
			// raw exception.
			throw ErrorWrapper.wrap(e, new StringBuilder()
				.append("db.af(").append(')').toString());
		}
	}

	static ScriptEvent handler;

	final ArrayUtil item;

	static ThreadPoolExecutor executor;

	static final int DELAY_LIMIT = 9;

	static int pendingCount;

	static final int RETRY_LIMIT = 78;

	@Override
	public void onStart() {
		if(item.getDefinition((byte) -78).attachment != null) {
			ChangeMessage message = new ChangeMessage();
			message.setItem(item, 1627503668);
			message.setAttachment(item.getDefinition((byte) -119).attachment, 1917678947);
			EventBus.post(TextStrings.get(2050019409), message);
		}
	}
}
