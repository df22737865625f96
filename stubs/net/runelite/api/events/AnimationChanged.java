// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

import net.runelite.api.Actor;

public final class AnimationChanged {
	private Actor actor;

	public Actor getActor() {
		return actor;
	}

	public void setActor(Actor actor) {
		this.actor = actor;
	}
}
