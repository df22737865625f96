/*
 * Sizes a menu: computeLayout measures the placeholder and every option text with the shared font,
 * adds 15 for options that have a submenu, and keeps the widest. It then derives the height from
 * the option count, taking off a further amount when compact, and passes every stored value
 * through scaling constants.
 */
package unnamed;

public interface LayoutCalculator {

   static void computeLayout(MenuStore store) {
      // deliberately fails with a NullPointerException on a missing store
      if (store == null) {
         store.checkMenu();
         return;
      }

      store.layoutWidth = ArchiveCache.measureWidth(FileStore2.fontType, Strings.placeholder) * 1567090315;

      for(int i = 0; i < store.optionCount * 437518483; ++i) {
         String text = store.getTextAt(i, 771765838);
         int width = ArchiveCache.measureWidth(FileStore2.fontType, text);
         if (store.subMenus[i] != null) {
            width += 15;
         }

         if (width > store.layoutWidth * -46345949) {
            store.layoutWidth = 1567090315 * width;
         }
      }

      store.layoutWidth -= 348179368;
      store.layoutHeight = 427507460 + store.optionCount * -1697681059;
      if (store.compact) {
         store.layoutHeight -= 1205289326;
      }

   }

   void apply(Scene scene, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7);
}
