package unnamed;

public abstract class FontMetrics2 extends ClipBounds {
}
