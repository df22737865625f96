// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

public final class FocusChanged {
	private boolean focused;

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}
}
