/*
 * Keeps a static, never-instantiated registry of Element nodes grouped by integer id. Each add
 * method finds or creates the EntryRegistry for the id in the entries map and asks it for a new
 * Element. It then files that node in nodeCache under a key computed from the node's id, appends
 * it to the nullNode ring, and stamps client.messageCycle from client.cycle. Count and index
 * lookups go through entries, while the getLinkedId methods find a node through nodeCache. They
 * then read the id of its prev or next2 neighbour and return -1 when that neighbour is the ring's
 * sentinel.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache {

   static final int MASK_BITS = 7;
   static final int SHIFT_BITS = 8;
   static final int KEY_BITS = 12;
   static int[] ids;
   /**
    * Raw map from the boxed int id to the EntryRegistry that owns every Element added under that
    * id; created lazily by the add methods.
    */
   final static Map entries = new HashMap();
   final static NodeHashTable nodeCache = new NodeHashTable(1024);
   final static NodeRing nullNode = new NodeRing();
   static int counter = 0;

   static void sendMessage(int msgCode, String sender, String recipient) {
      addEntry(msgCode, sender, recipient, null);
   }

   /**
    * Order matters: the registry must exist before add, and the node it returns is put into both
    * nodeCache and the ring, so it is reachable both by id lookup and by ring neighbour lookups.
    */
   static void addEntry(int id, String name, String displayName, String category) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      if (registry == null) {
         registry = new EntryRegistry();
         entries.put(id, registry);
      }

      // registry.add creates the Element; the node's id field is then used to compute the
      // nodeCache key, and the key is the id times a constant rather than the raw id.
      Element node = registry.add(id, name, displayName, category, 1293446909);
      nodeCache.putToBucket(node, 1963197515 * node.id);
      nullNode.addLast(node);
      // Records the current client.cycle, scaled by a constant, as the message cycle after every
      // add.
      client.messageCycle = -1124218243 * client.cycle;
   }

   static Element getEntry(int id) {
      return (Element)nodeCache.find(id);
   }

   static Element getEntryAt(int id, int index) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      // Requires that something was added under this id: unlike getCount there is no fallback when
      // entries has no registry for it.
      return registry.get(index, (byte)-41);
   }

   static int getCount(int id) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      // An id with no registry counts as 0 entries instead of failing.
      return null == registry ? 0 : registry.size((short)-28374);
   }

   static int getCountB(int id) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      return null == registry ? 0 : registry.size((short)-163);
   }

   public static int lookupIndex(ClanData clanData, String name, byte check) {
      if (null == clanData) {
         clanData.findIndex(name, check);
      }

      return clanData.indexOf(name);
   }

   /**
    * Returns -1 both when the id is not in nodeCache and when the node's next2 link is the ring
    * sentinel; otherwise it returns the neighbour's id times a constant.
    */
   static int getLinkedIdA(int id) {
      Element node = (Element)nodeCache.find(id);
      if (null == node) {
         return -1;
      } else {
         return nullNode.sentinel == node.next2 ? -1 : 1663723909 * ((Element)node.next2).id;
      }
   }

   static void addEntryAlt(int id, String name, String displayName, String category) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      if (registry == null) {
         registry = new EntryRegistry();
         entries.put(id, registry);
      }

      Element node = registry.add(id, name, displayName, category, 1293446909);
      nodeCache.putToBucket(node, 1963197515 * node.id);
      nullNode.addLast(node);
      client.messageCycle = -1124218243 * client.cycle;
   }

   /**
    * Same lookup as getLinkedIdA but through the prev link.
    */
   static int getLinkedIdB(int id) {
      Element node = (Element)nodeCache.find(id);
      if (node == null) {
         return -1;
      } else {
         return node.prev == nullNode.sentinel ? -1 : 528319592 * ((Element)node.prev).id;
      }
   }

   static int getLinkedIdC(int id) {
      Element node = (Element)nodeCache.find(id);
      if (node == null) {
         return -1;
      } else {
         return node.prev == nullNode.sentinel ? -1 : 1963197515 * ((Element)node.prev).id;
      }
   }

   static void addEntryB(int id, String name, String displayName, String category) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      if (registry == null) {
         registry = new EntryRegistry();
         entries.put(id, registry);
      }

      Element node = registry.add(id, name, displayName, category, 1293446909);
      nodeCache.putToBucket(node, 1963197515 * node.id);
      nullNode.addLast(node);
      client.messageCycle = 381186081 * client.cycle;
   }

   static void sendMessageAlt(int msgCode, String sender, String recipient) {
      addEntry(msgCode, sender, recipient, null);
   }

   static Element getEntryAtB(int id, int index) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      return registry.get(index, (byte)-35);
   }

   static int getCountAlt(int id) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      return null == registry ? 0 : registry.size((short)-32494);
   }

   static Element getEntryAtAlt(int id, int index) {
      EntryRegistry registry = (EntryRegistry)entries.get(id);
      return registry.get(index, (byte)-100);
   }

   static int getLinkedIdD(int id) {
      Element node = (Element)nodeCache.find(id);
      if (node == null) {
         return -1;
      } else {
         return node.prev == nullNode.sentinel ? -1 : -493846653 * ((Element)node.prev).id;
      }
   }

   static int getLinkedIdE(int id) {
      Element node = (Element)nodeCache.find(id);
      if (null == node) {
         return -1;
      } else {
         return nullNode.sentinel == node.next2 ? -1 : 276671282 * ((Element)node.next2).id;
      }
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ObjectCache() throws Throwable {
      throw new Error();
   }

   static int getLinkedIdF(int id) {
      Element node = (Element)nodeCache.find(id);
      if (null == node) {
         return -1;
      } else {
         return nullNode.sentinel == node.next2 ? -1 : 1963197515 * ((Element)node.next2).id;
      }
   }
}
