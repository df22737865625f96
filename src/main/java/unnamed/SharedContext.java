package unnamed;

/** Type of Mat4.sharedContext, a static that nothing reads or writes. */
public class SharedContext {
}
