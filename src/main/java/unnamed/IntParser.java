package unnamed;

import java.awt.Font;

/**
 * The font of the applet's own progress bar, and the base-10 number parser that goes with
 * FriendListManager.isValidInteger.
 */
public class IntParser {
      static Font progressFont;

      /**
       * Parses an optionally signed base-10 int. Text that isValidInteger rejects throws
       * NumberFormatException.
       */
      public static int parseInt(CharSequence text, int guard) {
            int length = text.length();
            boolean negative = false;
            boolean hasDigit = false;
            int value = 0;

            for (int index = 0; index < length; ++index) {
                  char c = text.charAt(index);
                  if (index == 0) {
                        if (c == '-') {
                              negative = true;
                              continue;
                        }

                        if (c == '+') {
                              continue;
                        }
                  }

                  if (c < '0' || c > '9') {
                        throw new NumberFormatException();
                  }

                  int digit = c - '0';
                  // Built as a negative for a leading '-', so the int range is covered exactly.
                  if (negative) {
                        digit = -digit;
                  }

                  int next = value * 10 + digit;
                  if (next / 10 != value) {
                        throw new NumberFormatException();
                  }

                  value = next;
                  hasDigit = true;
            }

            if (!hasDigit) {
                  throw new NumberFormatException();
            }

            return value;
      }
}
