package unnamed;

public class Orientation implements IndexedValue {
}
