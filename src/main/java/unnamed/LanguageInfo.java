package unnamed;

/**
 * Id of the client language that web addresses carry.
 */
public class LanguageInfo {
      /**
       * Starts at 0 until a language id is stored.
       */
      static int languageId;
}
