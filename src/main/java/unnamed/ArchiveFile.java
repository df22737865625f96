package unnamed;

/** Type of ShapeMaskTable.instanceCache, a static that nothing reads or writes. */
public class ArchiveFile {
}
