package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.MenuAction;
import org.junit.jupiter.api.Test;

/** Job 17: the right-click menu: its entries (MenuEntryImpl over MenuStore) and its laid-out width. */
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
		assertEquals(MenuAction.WALK.getId() + 2000, menu.types[0]);
		entry.setDeprioritized(false);
		assertFalse(entry.isDeprioritized());
		assertEquals(MenuAction.WALK.getId(), menu.types[0]);
	}

	@Test
	void theMenuIsAsWideAsItsWidestEntry() {
		FileStore2.fontType = TextInputTest.font();
		MenuStore menu = new MenuStore(true);
		menu.options[0] = "Walk here";
		menu.targets[0] = "";
		menu.options[1] = "Attack";
		menu.targets[1] = "Goblin (level-2)";
		menu.optionCount = 2 * 1371610523;
		LayoutCalculator.computeLayout(menu);
		// "Attack Goblin (level-2)" is 23 characters of 6 pixels, and the menu is 8 wider
		assertEquals(23 * 6 + 8, menu.layoutWidth * -46345949);
		menu.subMenus[1] = new MenuStore(false);
		LayoutCalculator.computeLayout(menu);
		assertEquals(23 * 6 + 15 + 8, menu.layoutWidth * -46345949, "a sub-menu arrow takes 15 more");
	}
}
