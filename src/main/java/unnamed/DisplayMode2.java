/*
 * Defines five shared display-mode constants, built with ids 0 to 4 in declaration and
 * static-block order. It also has a static repaint helper that hands a Graphics context to the
 * canvas's target component through its update call.
 */
package unnamed;

import java.awt.Graphics;

public class DisplayMode2 {
      static final DisplayMode2 DEFAULT = new DisplayMode2(0);
      static final DisplayMode2 FIXED;
      static final DisplayMode2 FULLSCREEN;
      public static final int MAX_WIDTH = 12;
      static final DisplayMode2 RESIZABLE;
      static IndexedSprite frameSource;
      static final DisplayMode2 BORDERLESS;

      static {
            FIXED = new DisplayMode2(1);
            RESIZABLE = new DisplayMode2(2);
            FULLSCREEN = new DisplayMode2(3);
            BORDERLESS = new DisplayMode2(4);
      }

      DisplayMode2(int id) {
      }

      public static void repaint(GameCanvas canvas, Graphics graphics) {
            canvas.target.update(graphics);
      }
}
