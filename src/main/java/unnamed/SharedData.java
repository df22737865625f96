package unnamed;

/**
 * Type of ModeFlags.sharedData, a static no code reads or writes; it carries nothing.
 */
public class SharedData {
}
