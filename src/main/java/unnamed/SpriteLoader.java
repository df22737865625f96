package unnamed;

/**
 * Holds the alternate offset table that SceneSnapshot saves and restores.
 */
public class SpriteLoader {
      public static int[] freeIds;
}
