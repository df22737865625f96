/*
 * Builds MenuStore and ArrayUtil objects by hand, storing counts and indices through multiplying
 * constants. It then checks the state that MenuEntryImpl setters, ShapeType.measureChildren and
 * WidgetQueue's initTree and popComponent leave behind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.MenuAction;
import org.junit.jupiter.api.Test;

/**
 * The right-click menu (its entries, MenuEntryImpl over MenuStore, and the width
 * ShapeType.measureChildren lays it out at when it opens) and the walk over a component tree
 * (WidgetQueue).
 */
class MenuTest {

	@Test
	void anEntryKeepsItsActionWhenDeprioritized() {
		MenuStore menu = new MenuStore(true);
		MenuEntryImpl entry = new MenuEntryImpl(menu, 0);
		entry.setOption("Walk here");
		entry.setType(MenuAction.WALK);
		entry.setDeprioritized(true);
		assertTrue(entry.isDeprioritized());
		assertEquals(MenuAction.WALK, entry.getType());
		// The deprioritized flag lives in the stored type as a 2000 offset, yet getType still
		// reports WALK; clearing the flag removes the offset.
		assertEquals(MenuAction.WALK.getId() + 2000, menu.types[0]);
		entry.setDeprioritized(false);
		assertFalse(entry.isDeprioritized());
		assertEquals(MenuAction.WALK.getId(), menu.types[0]);
	}

	@Test
	void theMenuIsAsWideAsItsWidestEntry() {
		FileStore2.font = TextInputTest.font();
		MenuStore menu = new MenuStore(true);
		menu.options[0] = "Walk here";
		menu.targets[0] = "";
		menu.options[1] = "Attack";
		menu.targets[1] = "Goblin (level-2)";
		menu.optionCount = 2 * 1371610523;
		// This first measurement has no sub-menus set, so no arrow width is added.
		ShapeType.measureChildren(menu);
		// "Attack Goblin (level-2)" is 23 characters of 6 pixels, and the menu is 8 wider
		assertEquals(23 * 6 + 8, menu.layoutWidth * -46345949);
		// The sub-menu goes on entry 1, the widest one, so the arrow widens the whole menu.
		menu.subMenus[1] = new MenuStore(false);
		ShapeType.measureChildren(menu);
		assertEquals(23 * 6 + 15 + 8, menu.layoutWidth * -46345949, "a sub-menu arrow takes 15 more");
	}

	/**
	 * A parentIndex of -1 marks a component directly under the root; 0 puts it under the root's
	 * child 0.
	 */
	static ArrayUtil child(int index, int parentIndex) {
		ArrayUtil component = new ArrayUtil();
		component.childIndex = index * -1618486649;
		component.parentIndex = parentIndex * 557563533;
		return component;
	}

	@Test
	void aComponentTreeIsWalkedDepthFirst() {
		// root -> a (0) -> b (1); root -> c (2)
		ArrayUtil root = new ArrayUtil();
		ArrayUtil a = child(0, -1);
		// Setting firstChild and lastChild to 1 gives a the single child at root index 1.
		a.firstChild = 1 * 1879008269;
		a.lastChild = 1 * -403534599;
		root.children = new ArrayUtil[] {a, child(1, 0), child(2, -1)};
		WidgetQueue queue = new WidgetQueue();
		queue.initTree(2, root, -1);
		assertEquals(3, queue.size());
		assertEquals(a, queue.popComponent());
		assertEquals(root.children[1], queue.popComponent(), "a's child comes before a's sibling");
		assertEquals(root.children[2], queue.popComponent());
		// Once every queued component is popped, popComponent returns null.
		assertEquals(null, queue.popComponent());

		queue.initTree(1, root, -1);
		// Type 1 skips the nested child b and queues only a and c.
		assertEquals(2, queue.size(), "type 1 takes the direct children only");
	}
}
