/*
 * Exposes MixerTuning values by fixed role and by offset, plus a static baseRegion accessor.
 */
package unnamed;

public interface Slotted {
	MixerTuning primary();

	static RotatedSprite panelOf(ObjectDefinition2 od) {
		return od.baseRegion;
	}

	MixerTuning secondary();

	MixerTuning tertiary();

	MixerTuning forIndex(int offset);
}
