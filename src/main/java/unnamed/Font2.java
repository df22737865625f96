package unnamed;

public final class Font2 extends FontMetrics2 {
}
