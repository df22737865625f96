/*
 * Defines an event handler holding one delay value, read as an unsigned short by each of its three
 * input readers. Every event callback forwards the delay to ClanData.setTarget, and the calls
 * differ only in the last argument. The static helpers clear two update flags and assign a tile to
 * a PlayerEntity.
 */
package unnamed;

public class TargetEntry extends AbstractEventHandler {
    
    final RegionData outer;
    
    int delay;
    
    static Archive cache;

    public static final int FLAG = 1;
        
    /**
     * Clears the scene's update flag and the client's update flag together.
     */
    static final void resetFlags(byte arg0) {
	    try {
	        FileStore2.scene.updateFlag = false;
	        client.updateFlag = false;
	    } catch (RuntimeException exception) {
	      throw ErrorWrapper.wrap(exception, "gw.hj(" + ')');
	    }
	}

    TargetEntry(final RegionData outer) {
        // The delay starts at a fixed default until beginInput, processInput or endInput reads a
        // value from the buffer.
        this.delay = -1842129301;
        this.outer = outer;
    }

    @Override
    void processInput(final ByteBuffer2 buf, final int guard) {
        try {
            this.delay = buf.readUnsignedShort(-1445882744) * 1842129301;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gw.af(" + ')');
        }
    }
    
    public static void assignTarget(PlayerEntity npc, Orientation3 tile) {
        if (npc == null) {
        	npc.getBaseHeight();
        }
        // Replaces the entity's tile reference with the given Orientation3 directly, without
        // copying it.
        npc.tile = tile;
    }

    @Override
    void handleEvent(ClanData ev, final int guard) {
        try {
            // The stored delay passes through a multiplier before setTarget receives it. Every
            // callback below does the same.
            ClanData.setTarget(ev, this.delay * 2091538877, -476088721);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gw.aw(" + ')');
        }
    }
    
    @Override
    void onEventRepeat(ClanData ev) {
        ClanData.setTarget(ev, this.delay * 2091538877, -1328227296);
    }

    @Override
    void beginInput(ByteBuffer2 buf) {
        this.delay = buf.readUnsignedShort(179965814) * 1842129301;
    }

    @Override
    void onEventStart(ClanData ev) {
        ClanData.setTarget(ev, this.delay * 2091538877, 569156216);
    }

    @Override
    void onEventEnd(ClanData ev) {
        ClanData.setTarget(ev, this.delay * 2091538877, -1966031418);
    }

    @Override
    void onEventCancel(ClanData ev) {
        ClanData.setTarget(ev, this.delay * 2091538877, -2044178278);
    }

    @Override
    void endInput(ByteBuffer2 buf) {
        this.delay = buf.readUnsignedShort(-1826921736) * 1842129301;
    }
    
}
