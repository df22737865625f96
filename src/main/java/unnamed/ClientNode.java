package unnamed;

/**
 * A node of client.clientNodeList; CameraUtil.flushQueue empties that list.
 */
public class ClientNode extends ListNode2 {
}
