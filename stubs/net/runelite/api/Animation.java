// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface Animation {
	int getId();
	int getDuration();
	int getFrameStep();
	int getNumFrames();
	int[] getFrameLengths();
	boolean isMayaAnim();
	int getRestartMode();
	void setRestartMode(int mode);
}
