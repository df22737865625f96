package unnamed;

import java.awt.Font;

/**
 * The font of the applet's own progress bar, and the base-10 number parser that goes with
 * FriendListManager.isValidInteger.
 */
public class IntParser {
      static Font progressFont;

      /**
       * The view Notifier.render draws models with: angles about the x, y and z axes in 2048ths of
       * a turn, the scale the distance is divided by, the offset of the projection centre from the
       * box's centre and the distance of the model from the eye.
       */
      static float viewAngleX;
      static float viewAngleY;
      static float viewAngleZ;
      /**
       * This starts at 1, so dividing by it is defined before setView runs.
       */
      static float viewScale = 1.0F;
      static int viewOffsetX;
      static int viewOffsetY;
      static int viewDistance;

      static void setView(float angleX, float angleY, float angleZ, float scale, int offsetX, int offsetY, int distance, byte guard) {
            viewAngleX = angleX;
            viewAngleY = angleY;
            viewAngleZ = angleZ;
            viewScale = scale;
            viewOffsetX = offsetX;
            viewOffsetY = offsetY;
            viewDistance = distance;
      }

      /**
       * A view angle as a sine-table index (0 to 2047).
       */
      static int toAngle(float angle) {
            // The angle is rounded before wrapping. For example, 2047.6 rounds to 2048, which
            // wraps to 0, and -1 wraps to 2047.
            return Math.round(angle) & 2047;
      }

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
                  // A sign is accepted only as the first char. "+-1" throws at the '-'.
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
                  // A wrap shows as a changed quotient. "2147483648" wraps to -2147483648, whose
                  // tenth is not 214748364, so it throws. "-2147483648" stays exact.
                  if (next / 10 != value) {
                        throw new NumberFormatException();
                  }

                  value = next;
                  hasDigit = true;
            }

            // Empty text, or a sign on its own, throws.
            if (!hasDigit) {
                  throw new NumberFormatException();
            }

            return value;
      }
}
