package unnamed;

/**
 * Session token that web addresses carry when it is set.
 */
public class SessionInfo {
      /**
       * A static shared by the whole client; it stays null until something sets it.
       */
      static String token;
}
