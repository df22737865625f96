package unnamed;

/**
 * The groups a named resource is loaded from in stages (ResourceState): the resource is the file
 * of its name in PRIMARY, in ALTERNATE and, when listed, in OPTIONAL; its last part is the file
 * LAST.groupName of the group of its name.
 */
public class ResourceGroup {

	/**
	 * Each groupName names files in the cache (LAST's is read as a file of a group), so changing a
	 * string changes what is loaded.
	 */
	static final ResourceGroup PRIMARY = new ResourceGroup("primary");
	static final ResourceGroup ALTERNATE = new ResourceGroup("secondary");
	static final ResourceGroup OPTIONAL = new ResourceGroup("overview");
	static final ResourceGroup LAST = new ResourceGroup("details");

	public final String groupName;

	ResourceGroup(String groupName) {
		this.groupName = groupName;
	}
}
