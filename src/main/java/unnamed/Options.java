package unnamed;

/**
 * A setting that is on or off.
 */
public class Options {
      /**
       * Off until set, since a boolean field starts false.
       */
      boolean enabled;
}
