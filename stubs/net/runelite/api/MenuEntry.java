// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry {
	String getOption();
	MenuEntry setOption(String option);
	String getTarget();
	MenuEntry setTarget(String target);
	int getIdentifier();
	MenuEntry setIdentifier(int identifier);
	MenuAction getType();
	MenuEntry setType(MenuAction type);
	int getParam0();
	MenuEntry setParam0(int param0);
	int getParam1();
	MenuEntry setParam1(int param1);
	int getItemId();
	MenuEntry setItemId(int itemId);
	boolean isForceLeftClick();
	MenuEntry setForceLeftClick(boolean forceLeftClick);
	int getWorldViewId();
	MenuEntry setWorldViewId(int worldViewId);
	boolean isDeprioritized();
	MenuEntry setDeprioritized(boolean deprioritized);
	MenuEntry onClick(Consumer<MenuEntry> callback);
	Consumer<MenuEntry> onClick();
	Menu createSubMenu();
	void deleteSubMenu();
	Menu getSubMenu();
	Actor getActor();
	NPC getNpc();
	Player getPlayer();
	WorldView getWorldView();
	Widget getWidget();
	boolean isItemOp();
	int getItemOp();
}
