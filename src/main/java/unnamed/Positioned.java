/*
 * Spatial subtype with one static helper scaling an editor's cursorLine.
 */
package unnamed;

public interface Positioned extends Spatial {

   static int sizeOf(TextEditor editor) {
      return 2100154115 * editor.cursorLine;
   }
}
