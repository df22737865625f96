package unnamed;

/**
 * Tells the player that a name is already on the friend list.
 */
public class FriendNotices {

	static void reportFriend(String name, byte guard) {
		// The fixed notice text follows the name.
		Logger.show(name + Strings.friendNoticeSuffix, 0);
	}

	FriendNotices() throws Throwable {
		throw new Error();
	}
}
