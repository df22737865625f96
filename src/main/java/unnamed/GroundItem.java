package unnamed;

public final class GroundItem extends ModelBase {
}
