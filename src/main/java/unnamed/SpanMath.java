/*
 * Holds entry and listener lists, a changed flag and a size; spanDelta returns Scene.valueAt at
 * the first x, y, z point minus its value at the second.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class SpanMath {
    public List entries;
    public boolean changed;
    public List listeners;
    public int width;
    public int height;

    public static int spanDelta(Scene scene, int x1, int y1, int z1, int x2, int y2, int z2) {
        // deliberately fails with a NullPointerException on a missing scene
        if (scene == null) {
            scene.getWorldViewId();
        }
        return Scene.valueAt(scene, x1, y1, z1) - Scene.valueAt(scene, x2, y2, z2);
    }

    public SpanMath() {
        this.entries = new ArrayList();
        this.listeners = new ArrayList();
    }
}
