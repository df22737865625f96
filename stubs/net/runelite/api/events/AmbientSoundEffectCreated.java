// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

import net.runelite.api.AmbientSoundEffect;

public final class AmbientSoundEffectCreated {
	private final AmbientSoundEffect ambientSoundEffect;

	public AmbientSoundEffectCreated(AmbientSoundEffect ambientSoundEffect) {
		this.ambientSoundEffect = ambientSoundEffect;
	}

	public AmbientSoundEffect getAmbientSoundEffect() {
		return ambientSoundEffect;
	}
}
