package unnamed;

public final class SceneTilePaintImpl {
}
