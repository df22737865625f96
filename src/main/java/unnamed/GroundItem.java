package unnamed;

/**
 * An item lying on a tile. itemId is stored times -1179935983 (read times -1278167567) and
 * quantity times 1520256255 (read times -1278625025), like the fields around its users.
 */
public final class GroundItem extends ModelBase implements net.runelite.api.TileItem {
	int itemId;
	int quantity;
	int ownership;
	int startCycle;
	int endCycle;
	int variant;
	boolean visible;
	/**
	 * Starts at -1, unlike the other fields' 0.
	 */
	int worldViewId = -1;
	int tileX;
	int tileY;
	ItemOverride override;

	GroundItem() {
	}

	/**
	 * Finds the client script stored under key (a hashed script key), from the script cache or
	 * the script archive; scriptId is the script that was asked for.
	 */
	static ClientScript findScript(int key, int scriptId, byte guard) {
		// The guard is ignored.
		return ClientScript.loadCachedScriptB(key, scriptId);
	}

	/**
	 * Sets the quantity, encoded the same way as setQuantity.
	 */
	void setType(int quantity) {
		this.quantity = quantity * 1520256255;
	}

	void setQuantity(int quantity, int guard) {
		this.quantity = quantity * 1520256255;
	}

	/** Who may see the item: 0 everyone, else the owner's kind. */
	void setCount(int ownership, int guard) {
		this.ownership = ownership;
	}

	void setTileX(int x) {
		this.tileX = x;
	}

	void setTileY(int y) {
		this.tileY = y;
	}

	ItemOverride getOverride(int guard) {
		return this.override;
	}

	void setOverride(ItemOverride override, byte guard) {
		this.override = override;
	}

	/** The item's model for its quantity (stacks show bigger piles). */
	@Override
	protected ModelData2 findModelData(int key) {
		ItemDef definition = EnumValue.loadItemDefinition(this.itemId * -1278167567, 0);
		// The quantity is decoded before the lookup; a missing definition gives no model.
		return definition == null ? null : definition.getModel(this.quantity * -1278625025, (byte) 76);
	}
}
