package unnamed;

public class SceneRenderer implements IndexedValue {
}
