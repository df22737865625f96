// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerSpawned {
	private final Player player;

	public PlayerSpawned(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
