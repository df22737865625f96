package unnamed;

/**
 * Lays out interface components against the canvas: the top-level pass that the group's own
 * components get once the group is loaded.
 */
public class ComponentLayout {

	/**
	 * Lays out components[from..to] (to inclusive) whose parent is parentId and parentIndex (-1
	 * and -1 for a group's roots), sized against the whole canvas, and their children with them.
	 */
	static void layout(ArrayUtil[] components, int from, int to, int parentId, int parentIndex, int guard) {
		// A null array means nothing to lay out, so the canvas size is never read.
		if (components == null) {
			return;
		}

		int width = ClientApplet.canvasWidth * 1240233703;
		int height = ClientConfig.canvasHeight * 948767385;
		// Roots are sized against the whole canvas, not against any parent's box.
		ModelRenderer2.layoutChildren(components, from, to, parentId, parentIndex, width, height, false, -2146630711);
	}
}
