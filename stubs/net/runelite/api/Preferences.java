// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface Preferences {
	String getRememberedUsername();
	void setRememberedUsername(String username);
	boolean getHideUsername();
	int getSoundEffectVolume();
	void setSoundEffectVolume(int volume);
	int getAreaSoundEffectVolume();
	void setAreaSoundEffectVolume(int volume);
}
