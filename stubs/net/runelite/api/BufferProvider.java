// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface BufferProvider {
	int[] getPixels();
	int getWidth();
	int getHeight();
}
