package unnamed;

/**
 * Friend status: a friend is online while the world it is on is not 0.
 */
public class BaseChatUser {

	static boolean isOnline(FriendRank friend, byte guard) {
		// Only world 0 counts as offline. Any other value, even a negative one, counts as online.
		return friend.getWorld() != 0;
	}

	BaseChatUser() throws Throwable {
		throw new Error();
	}
}
