// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface ActorSpotAnim {
	int getId();
	void setId(int id);
	int getCycle();
	void setCycle(int cycle);
	int getFrame();
	void setFrame(int frame);
	int getHeight();
	void setHeight(int height);
}
