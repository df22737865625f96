// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition {
	int[] getColors();
	int[] getEquipmentIds();
	int getKitId(KitType type);
	int getEquipmentId(KitType type);
	int getGender();
	boolean isFemale();
	int getTransformedNpcId();
	void setTransformedNpcId(int id);
	void setHash();
	ColorTextureOverride[] getColorTextureOverrides();
}
