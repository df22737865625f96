/*
 * Exposes one row of a MenuStore as a MenuEntry. The entry holds only the store and a row index,
 * and each getter and setter reads or writes that row in the store's parallel arrays, so changes
 * show up in the store at once. Type values of 2000 and above carry a deprioritized marker that
 * setType, getType and setDeprioritized add or strip. The actor, widget and item-op lookups derive
 * their result from the stored type, identifier and params, and resolve NPCs and players through
 * the world view named by the row's world view id.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

public class MenuEntryImpl implements MenuEntry {
   /**
    * Shared with the store's other entries; this entry keeps no copy of the row data.
    */
   public final MenuStore store;
   /**
    * Row this entry reads and writes; it is public and mutable, so reassigning it moves the entry
    * to another row, and equals and hashCode change with it.
    */
   public int index;
   /**
    * Kept on the entry rather than in the store, so it is not part of equals, hashCode or
    * toString.
    */
   public Consumer clickHandler;

   /**
    * Like every setter here it writes only the store's array at index and returns this, so calls
    * can be chained; an index beyond the array length throws ArrayIndexOutOfBoundsException.
    */
   public MenuEntryImpl setOption(String
                                          option) {
      this.store.options[this.index] = option;
      return this;
   }

   public MenuEntryImpl setTarget(String
                                          target) {
      this.store.targets[this.index] = target;
      return this;
   }

   public MenuEntryImpl setIdentifier(int
                                              identifier) {
      this.store.identifiers[this.index] = identifier;
      return this;
   }

   public MenuEntryImpl setType(MenuAction
                                         action) {
      // keep the deprioritized marker while replacing the action
      int deprioritizedOffset = this.store.types[this.index] >= 2000 ? 2000 : 0;
      // For example a stored 2009 with an action id of 3 becomes 2003 and stays deprioritized,
      // while a stored 9 becomes 3.
      this.store.types[this.index] = action.getId() + deprioritizedOffset;
      return this;
   }

   public MenuEntryImpl setItemId(int
                                          itemId) {
      this.store.itemIds[this.index] = itemId;
      return this;
   }

   public MenuEntryImpl setParam0(int
                                          param0) {
      this.store.param0s[this.index] = param0;
      return this;
   }

   public MenuEntryImpl setParam1(int
                                          param1) {
      this.store.param1s[this.index] = param1;
      return this;
   }

   public MenuEntryImpl setForceLeftClick(boolean
                                                  forceLeftClick) {
      this.store.forceLeftClick[this.index] = forceLeftClick;
      return this;
   }

   public MenuEntryImpl setWorldViewId(int
                                               worldViewId) {
      this.store.worldViewIds[this.index] = worldViewId;
      return this;
   }

   public Menu createSubMenu() {
      // Replaces any existing submenu at this row with a new empty store; while the slot is
      // non-null, LayoutCalculator adds 15 to this row's measured width.
      this.store.subMenus[this.index] = new MenuStore(false);
      return this.store.subMenus[this.index];
   }

   public void deleteSubMenu() {
      // Clearing the slot makes getSubMenu return null.
      this.store.subMenus[this.index] = null;
   }

   public String getOption() {
      return this.store.options[this.index];
   }

   public String getTarget() {
      return this.store.targets[this.index];
   }

   public int getIdentifier() {
      return this.store.identifiers[this.index];
   }

   public MenuAction getType() {
      int rawType = this.store.types[this.index];
      // types of 2000 and above mark deprioritized entries
      if (rawType >= 2000) {
         // For example 2003 and 3 both map to the action with id 3.
         rawType -= 2000;
      }

      return MenuAction.of(rawType);
   }

   public int getParam0() {
      return this.store.param0s[this.index];
   }

   public int getParam1() {
      return this.store.param1s[this.index];
   }

   public int getItemId() {
      return this.store.itemIds[this.index];
   }

   public boolean isForceLeftClick() {
      return this.store.forceLeftClick[this.index];
   }

   public Menu getSubMenu() {
      return this.store.subMenus[this.index];
   }

   public int getWorldViewId() {
      return this.store.worldViewIds[this.index];
   }

   public MenuEntry setDeprioritized(boolean
                                             deprioritized) {
      // The bounds checks make both directions idempotent: marking an already marked type, or
      // unmarking an unmarked one, leaves it unchanged.
      if (deprioritized) {
         if (this.store.types[this.index] < 2000) {
            this.store.types[this.index] += 2000;
         }
      } else if (this.store.types[this.index] >= 2000) {
         this.store.types[this.index] -= 2000;
      }

      return this;
   }

   public boolean isDeprioritized() {
      return this.store.types[this.index] >= 2000;
   }

   public MenuEntryImpl onClick(Consumer
                                        clickHandler) {
      // Only stored here; nothing in this class invokes the handler.
      this.clickHandler = clickHandler;
      return this;
   }

   public Consumer onClick() {
      return this.clickHandler;
   }

   @Nullable
   public Actor getActor() {
      // Tries the NPC lookup and then the player lookup; a type that neither recognises yields
      // null.
      NPC npc = this.getNpc();
      if (npc != null) {
         return npc;
      } else {
         Player player = this.getPlayer();
         return player != null ? player : null;
      }
   }

   @Nullable
   public NPC getNpc() {
      switch(this.getType()) {
      case ITEM_USE_ON_NPC:
      case WIDGET_TARGET_ON_NPC:
      case NPC_FIRST_OPTION:
      case NPC_SECOND_OPTION:
      case NPC_THIRD_OPTION:
      case NPC_FOURTH_OPTION:
      case NPC_FIFTH_OPTION:
      case EXAMINE_NPC:
         WorldViewImpl worldView = this.getWorldView();
         int identifier = this.getIdentifier();
         // For NPC types the identifier is the index into the world view's NPC list.
         return (NPC)worldView.npcList.byIndex(identifier);
      default:
         return null;
      }
   }

   @Nullable
   public Player getPlayer() {
      int identifier = this.getIdentifier();
      switch(this.getType()) {
      case RUNELITE_PLAYER:
      case ITEM_USE_ON_PLAYER:
      case WIDGET_TARGET_ON_PLAYER:
      case PLAYER_FIRST_OPTION:
      case PLAYER_SECOND_OPTION:
      case PLAYER_THIRD_OPTION:
      case PLAYER_FOURTH_OPTION:
      case PLAYER_FIFTH_OPTION:
      case PLAYER_SIXTH_OPTION:
      case PLAYER_SEVENTH_OPTION:
      case PLAYER_EIGHTH_OPTION:
         break;
      case WALK:
         // For WALK the lookup uses the identifier minus one, so an identifier of 5 reads player
         // index 4; the other listed player types use it unchanged.
         --identifier;
         break;
      default:
         return null;
      }

      WorldViewImpl worldView = this.getWorldView();
      return (Player)worldView.players.byIndex(identifier);
   }

   public WorldViewImpl getWorldView() {
      return WorldViewImpl.lookupWorldView(this.getWorldViewId());
   }

   public Widget getWidget() {
      switch(this.getType()) {
         case WIDGET_TARGET:
         case WIDGET_TARGET_ON_WIDGET:
         case WIDGET_CONTINUE:
         case CC_OP:
         case CC_OP_LOW_PRIORITY:
         case RUNELITE_WIDGET:
            // param1 holds the widget id and param0 the child index; a child index of -1 or below
            // returns the parent widget itself, and a missing widget returns null.
            int widgetId = this.getParam1();
            int childIndex = this.getParam0();
            Widget widget = BaseStore.gameClient.getWidget(widgetId);
            if (widget != null && childIndex > -1) {
               widget = widget.getChild(childIndex);
            }

            return widget;
         default:
            return null;
      }
   }

   public boolean isItemOp() {
      MenuAction type = this.getType();
      int widgetId;
      int identifier;
      // Identifiers 1 to 4, 6 and 7 are the same set that getItemOp maps to an operation, so
      // identifier 5 on this widget is not an item op.
      if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
         identifier = this.store.identifiers[this.index];
         widgetId = this.store.param1s[this.index];
         // 9764864 is the packed id of widget 149:0
         if (widgetId == 9764864) {
            switch(identifier) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
               return true;
            }
         }
      }

      return false;
   }

   public int getItemOp() {
      MenuAction type = this.getType();
      int shiftClickActionIndex;
      int childIndex;
      if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
         int identifier = this.store.identifiers[this.index];
         int widgetId = this.store.param1s[this.index];
         childIndex = this.store.param0s[this.index];
         // 9764864 is the packed id of widget 149:0
         if (widgetId == 9764864) {
            switch(identifier) {
            case 1:
               // Identifier 1 takes its op from the item in the child widget: its shift-click
               // action index plus one, or -1 when the widget, child or item is missing or the
               // index is negative.
               Widget widget = BaseStore.gameClient.getWidget(widgetId);
               if (widget != null && childIndex != -1) {
                  Widget child = widget.getChild(childIndex);
                  if (child != null && child.getItemId() > -1) {
                     shiftClickActionIndex = BaseStore.gameClient.loadItemDefinition(child.getItemId()).getShiftClickActionIndex();
                     if (shiftClickActionIndex >= 0) {
                        // For example a shift-click action index of 0 returns op 1.
                        return shiftClickActionIndex + 1;
                     }
                  }
               }
               break;
            case 2:
               // The fixed identifiers map to ops in order, skipping 5: 2 to 1, 3 to 2, 4 to 3, 6
               // to 4 and 7 to 5.
               return 1;
            case 3:
               return 2;
            case 4:
               return 3;
            case 6:
               return 4;
            case 7:
               return 5;
            }
         }
      }

      return -1;
   }

   public boolean canEqual(Object other) {
      return other instanceof MenuEntryImpl;
   }

   /**
    * Compares row values rather than store or index, so entries on different stores are equal when
    * their fields match; the click handler is ignored.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof MenuEntryImpl)) {
         return false;
      }
      MenuEntryImpl entry = (MenuEntryImpl)other;
      if (!entry.canEqual(this)) {
         return false;
      }
      if (this.getIdentifier() != entry.getIdentifier()) {
         return false;
      }
      if (this.getParam0() != entry.getParam0()) {
         return false;
      }
      if (this.getParam1() != entry.getParam1()) {
         return false;
      }
      if (this.getItemId() != entry.getItemId()) {
         return false;
      }
      if (this.isForceLeftClick() != entry.isForceLeftClick()) {
         return false;
      }
      if (this.getWorldViewId() != entry.getWorldViewId()) {
         return false;
      }
      // Deprioritized and type are compared separately because getType strips the marker, so 3 and
      // 2003 differ only here.
      if (this.isDeprioritized() != entry.isDeprioritized()) {
         return false;
      }
      String option = this.getOption();
      String otherOption = entry.getOption();
      if (option == null ? otherOption != null : !option.equals(otherOption)) {
         return false;
      }
      String target = this.getTarget();
      String otherTarget = entry.getTarget();
      if (target == null ? otherTarget != null : !target.equals(otherTarget)) {
         return false;
      }
      MenuAction type = this.getType();
      MenuAction otherType = entry.getType();
      if (type == null ? otherType != null : !type.equals(otherType)) {
         return false;
      }
      return true;
   }

   public int hashCode() {
      // Combines the same fields that equals compares, using 59 as the multiplier, 79 and 97 for
      // true and false and 43 for null, so equal entries hash alike.
      int result = 1;
      result = result * 59 + this.getIdentifier();
      result = result * 59 + this.getParam0();
      result = result * 59 + this.getParam1();
      result = result * 59 + this.getItemId();
      result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
      result = result * 59 + this.getWorldViewId();
      result = result * 59 + (this.isDeprioritized() ? 79 : 97);
      String option = this.getOption();
      result = result * 59 + (option == null ? 43 : option.hashCode());
      String target = this.getTarget();
      result = result * 59 + (target == null ? 43 : target.hashCode());
      MenuAction type = this.getType();
      return result * 59 + (type == null ? 43 : type.hashCode());
   }

   public String toString() {
      return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier="
            + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1="
            + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick()
            + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
   }

   /**
    * Performs no bounds check on index; an out-of-range row fails only on its first access.
    */
   public MenuEntryImpl(MenuStore store, int index) {
      this.store = store;
      this.index = index;
   }
}
