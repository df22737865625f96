// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface FriendsChatManager extends NameableContainer {
	String getOwner();
	String getName();
	FriendsChatRank getKickRank();
	FriendsChatRank getMyRank();
}
