package unnamed;

/**
 * The source colours of a player's recolourable body parts: index i is the colour that palette i
 * of PlayerAppearance.colorPalettes replaces.
 */
public class SpriteCompositor {
      /**
       * One table for all players, indexed by palette number.
       */
      public static short[] sourceColors;
}
