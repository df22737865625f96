package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The enum-like constants the decoders map a byte to through ComponentLookup.findComponentByKey:
 * movement modes (player updates), loc animation layers, sequence tiers and npc draw groups; and
 * the easing curve a loc's sound names by index (Easing.BY_INDEX).
 */
class EnumLookupTest {

	@Test
	void eachByteFindsItsConstant() {
		assertSame(ModeKind.KIND_2, ComponentLookup.findComponentByKey(ModeKind.values(), 2));
		assertSame(ModeKind.KIND_16, ComponentLookup.findComponentByKey(ModeKind.values(), 16));
		// Layer's constants come from valuesCopy(), not values().
		assertSame(Layer.THREE, ComponentLookup.findComponentByKey(Layer.valuesCopy(), 3));
		assertSame(Tier.MAXIMUM, ComponentLookup.findComponentByKey(Tier.values(), 4));
		assertSame(EntityGroup.SECOND, ComponentLookup.findComponentByKey(EntityGroup.values(), 1));
		// The easing curve is taken by its index into BY_INDEX, not through findComponentByKey.
		assertSame(Easing.EASE_IN_OUT_EXPO, Easing.BY_INDEX[18]);
		// A byte that no constant has gives null rather than an exception.
		assertNull(ComponentLookup.findComponentByKey(Tier.values(), 9));
	}
}
