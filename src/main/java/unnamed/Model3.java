package unnamed;

/**
 * Text label of a world-map element: its text, the width of its widest line, half the height of
 * its lines, and the key of the font it is drawn in. Also holds the camera yaw.
 */
public class Model3 {
      /**
       * Camera yaw, 0 to 2047; read as cameraYaw * 2107040277, written times 1650515261.
       */
      static int cameraYaw;
      final String text;
      /**
       * Stored multiplied; read as width * 1305762797.
       */
      final int width;
      /**
       * Stored multiplied; read as height * 1015778207.
       */
      final int height;
      final MenuAlignment fontKey;

      Model3(String text, int width, int height, MenuAlignment fontKey) {
            this.text = text;
            // Stored multiplied by 2090482149; read back times 1305762797.
            this.width = width * 2090482149;
            // Stored multiplied by 1132122207; read back times 1015778207.
            this.height = height * 1132122207;
            this.fontKey = fontKey;
      }
}
