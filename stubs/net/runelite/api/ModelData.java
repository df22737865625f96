// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface ModelData extends Mesh {
	short[] getFaceColors();
	short[] getFaceTextures();
	Model light();
	Model light(int ambient, int contrast, int x, int y, int z);
	ModelData recolor(short oldColor, short newColor);
	ModelData retexture(short oldId, short newId);
	ModelData translate(int x, int y, int z);
	ModelData scale(int x, int y, int z);
	ModelData rotateY90Ccw();
	ModelData rotateY180Ccw();
	ModelData rotateY270Ccw();
	ModelData shallowCopy();
	ModelData cloneVertices();
	ModelData cloneColors();
	ModelData cloneTextures();
	ModelData cloneTransparencies();
	ModelData cloneTransparencies(boolean createIfMissing);
}
