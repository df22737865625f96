package unnamed;

/**
 * The component a running script found last (the "dot" component of the cc_ opcodes), which
 * opcodes given the second-component flag act on.
 */
public class DefaultScripts {

	static ArrayUtil defaultComponent;
}
