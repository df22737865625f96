package unnamed;

/**
 * Build type of this client: 33 is a release candidate and 34 a work-in-progress build; other
 * values are a live build. Stored multiplied; read as counter * -452342813.
 */
public class BuildInfo {
      /**
       * Compare counter * -452342813 with 33 and 34, never the raw field.
       */
      static int counter;
}
