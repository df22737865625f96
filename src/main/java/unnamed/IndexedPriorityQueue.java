/*
 * A binary min-heap queue that wraps each element in an ObjectTag recording its heap slot, with a
 * HashMap from element to tag so membership tests and removal of an arbitrary element need no
 * linear scan. Insert methods write at the first free slot and sift up, head-removal methods move
 * the last tag to the root and sift down, and arbitrary removal fills the hole with the last tag
 * and sifts down, then up if it did not move. Each move of a tag rewrites its stored slot, so map,
 * array and tags must always change together. Order comes from the comparator when one is given,
 * else from natural ordering; inserting an element already present throws
 * IllegalArgumentException.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// size, modCount and ObjectTag.index are kept multiplied by constants;
// size * 1196200717 gives the element count, index * -1991557673 the heap slot.
@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexedPriorityQueue extends AbstractQueue {
  // Maps each queued element to its tag through the element's equals and hashCode; its keys must
  // match the heap's occupied slots exactly, or contains and the removal methods give wrong
  // answers.
  Map index;

  // Shifted by some constant on every insert and removal in this class, so any structural change
  // alters it.
  int modCount = 0;

  public static final int SEVEN = 7;

  int size;

  // Null selects natural ordering, in which case elements are cast to Comparable at their first
  // comparison and a non-Comparable element fails with ClassCastException.
  final Comparator comparator;

  // Occupied slots run from zero up to the decoded count; slot k has children 2k+1 and 2k+2 and
  // parent (k-1)>>>1, and slots past the count are nulled so removed tags are not retained.
  ObjectTag[] heap;

  // Removes any element in logarithmic time: the map gives the tag, and through it the slot to
  // refill.
  public boolean discard(Object o) {
    ObjectTag removed = (ObjectTag) index.remove(o);
    if (removed == null) {
      return false;
    }
    modCount += 971731994;
    size -= 2064937925;
    // If the removed tag sat in the last occupied slot, clearing that slot is enough and no
    // reordering is needed.
    if (size * 1196200717 == -1991557673 * removed.index) {
      heap[size * 1196200717] = null;
      return true;
    }
    // Otherwise the last tag is taken out of its slot and dropped into the hole left by the
    // removed one.
    ObjectTag last = heap[size * 1196200717];
    heap[1196200717 * size] = null;
    heap[-1991557673 * removed.index] = last;
    // The moved tag now occupies the removed tag's slot, so it takes over that encoded slot value
    // unchanged.
    heap[removed.index * -1991557673].index = removed.index * 1;
    // Each check value passed to a sift in this class is below the threshold that sift tests, so
    // the sift always runs to completion.
    siftDown(-1991557673 * removed.index, -914457101);
    // If sifting down left the tag in place, it may still be smaller than its new parent. Example:
    // heap 1,5,2,6,7,3,4 with 6 removed from slot 3 puts 4 there; it has no children, but 4 < 5 at
    // slot 1, so sifting up gives 1,4,2,5,7,3.
    if (heap[removed.index * -1991557673] == last) {
      siftUp(removed.index * -1991557673, -1795454043);
    }
    return true;
  }

  // Static head removal; returns null on an empty queue and otherwise the smallest element.
  public static Object pollQueue(IndexedPriorityQueue queue) {
    if (0 == -1182813255 * queue.size) {
      return null;
    }
    queue.modCount += 1829345715;
    // The root slot always holds the minimum, so the head is read before anything moves.
    Object head = queue.heap[0].payload;
    queue.index.remove(head);
    queue.size -= 2064937925;
    // When the removal emptied the queue only the root is cleared; otherwise the last tag replaces
    // the root and sinks to its place.
    if (queue.size * 1196200717 == 0) {
      queue.heap[queue.size * 1196200717] = null;
    } else {
      queue.heap[0] = queue.heap[1196200717 * queue.size];
      queue.heap[0].index = 0;
      queue.heap[queue.size * 1196200717] = null;
      queue.siftDown(0, -902948134);
    }
    return head;
  }

  // Static form of the arbitrary-element removal, with the same refill and two-way sift.
  public static boolean removeFrom(IndexedPriorityQueue queue, Object o) {
    ObjectTag removed = (ObjectTag) queue.index.remove(o);
    if (removed == null) {
      return false;
    }
    queue.modCount -= 169033829;
    queue.size -= 2064937925;
    if (queue.size * 1196200717 == -1991557673 * removed.index) {
      queue.heap[queue.size * 1196200717] = null;
      return true;
    }
    ObjectTag last = queue.heap[queue.size * 1196200717];
    queue.heap[1196200717 * queue.size] = null;
    queue.heap[-1991557673 * removed.index] = last;
    queue.heap[removed.index * -1991557673].index = removed.index * 1;
    queue.siftDown(-1991557673 * removed.index, -991141479);
    if (queue.heap[removed.index * -1991557673] == last) {
      queue.siftUp(removed.index * -1991557673, -919038800);
    }
    return true;
  }

  public int getCount() {
    return size * 1196200717;
  }

  @Override
  public int size() {
    // Runtime failures are passed to ErrorWrapper.wrap with a label naming the call, and the
    // result is thrown.
    try {
      return size * 1196200717;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.size(").append(')').toString());
    }
  }

  @Override
  public Object peek() {
    try {
      if (0 == size * 1196200717) {
        return null;
      }
      // Returns without removing, so the heap and map stay untouched.
      return heap[0].payload;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.peek(").append(')').toString());
    }
  }

  // Overrides the superclass removal, which would scan with the iterator, with the map lookup and
  // slot refill.
  @Override
  public boolean remove(Object o) {
    try {
      ObjectTag removed = (ObjectTag) index.remove(o);
      if (removed == null) {
        return false;
      }
      modCount -= 169033829;
      size -= 2064937925;
      if (size * 1196200717 == -1991557673 * removed.index) {
        heap[size * 1196200717] = null;
        return true;
      }
      ObjectTag last = heap[size * 1196200717];
      heap[1196200717 * size] = null;
      heap[-1991557673 * removed.index] = last;
      heap[removed.index * -1991557673].index = removed.index * 1;
      siftDown(-1991557673 * removed.index, -1423407339);
      if (heap[removed.index * -1991557673] == last) {
        siftUp(removed.index * -1991557673, -1933247897);
      }
      return true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.remove(").append(')').toString());
    }
  }

  // Copies through the superclass toArray, which walks the iterator, then sorts the copy, so the
  // heap itself is not reordered.
  public static Object[] sortedArrayOf(IndexedPriorityQueue queue) {
    if (queue == null) {
      queue.size();
    }
    Object[] result = queue.superToArray();
    if (queue.comparator != null) {
      Arrays.sort(result, queue.comparator);
    } else {
      Arrays.sort(result);
    }
    return result;
  }

  // Rejects an element already present before anything changes, so a duplicate leaves size, array
  // and map as they were.
  @Override
  public boolean offer(Object o) {
    try {
      if (index.containsKey(o)) {
        throw new IllegalArgumentException("");
      }
      modCount -= 169033829;
      int i = 1196200717 * size;
      // Grows before the write when the array is full; a full array of length 3 becomes length 7.
      if (i >= heap.length) {
        grow(this, -1187452093);
      }
      size += 2064937925;
      // An element at slot zero has no parent, so it needs no sift.
      if (0 == i) {
        heap[0] = new ObjectTag(o, 0);
        index.put(o, heap[0]);
      } else {
        heap[i] = new ObjectTag(o, i);
        index.put(o, heap[i]);
        // Tag and map entry are in place before the sift, so every slot rewrite during the sift
        // lands on the right tag.
        siftUp(i, -2092253035);
      }
      return true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.offer(").append(')').toString());
    }
  }

  // check values at or above the threshold abort the sift
  void siftDown(int k, int check) {
    try {
      ObjectTag node = heap[k];
      // Only slots below half have a left child; with 5 elements half is 2, so slots 0 and 1 can
      // sink and slot 2 cannot.
      int half = size * 1196200717 >>> 1;
      int next;
      for (; k < half; k = next) {
        if (check >= -589522773) {
          return;
        }
        int left = 1 + (k << 1);
        ObjectTag leftNode = heap[left];
        // The right slot can equal the count and hold null, but it is compared only when it lies
        // below the count.
        int right = 2 + (k << 1);
        ObjectTag rightNode = heap[right];
        if (comparator != null) {
          if (check >= -589522773) {
            throw new IllegalStateException();
          }
          if (right < size * 1196200717) {
            if (check >= -589522773) {
              throw new IllegalStateException();
            }
            // On a tie between children the left is chosen, as the comparison must be strictly
            // greater to pick the right.
            if (comparator.compare(leftNode.payload, rightNode.payload) > 0) {
              if (check >= -589522773) {
                throw new IllegalStateException();
              }
              next = right;
            } else {
              next = left;
            }
          } else {
            next = left;
          }
        } else if (right < 1196200717 * size) {
          if (check >= -589522773) {
            throw new IllegalStateException();
          }
          if (((Comparable) leftNode.payload).compareTo(rightNode.payload) > 0) {
            if (check >= -589522773) {
              throw new IllegalStateException();
            }
            next = right;
          } else {
            next = left;
          }
        } else {
          next = left;
        }
        if (null != comparator) {
          if (check >= -589522773) {
            return;
          }
          // The walk stops once the node is no larger than its smaller child, which restores heap
          // order below it.
          if (comparator.compare(node.payload, heap[next].payload) <= 0) {
            if (check >= -589522773) {
              throw new IllegalStateException();
            }
            break;
          }
        } else if (((Comparable) node.payload).compareTo(heap[next].payload) <= 0) {
          if (check >= -589522773) {
            throw new IllegalStateException();
          }
          break;
        }
        // The smaller child moves up into the hole, and its tag is given its new encoded slot.
        heap[k] = heap[next];
        heap[k].index = 1233782247 * k;
      }
      // The sinking tag is written once, into the final hole, instead of swapped at every level.
      heap[k] = node;
      heap[k].index = 1233782247 * k;
      return;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.at(").append(')').toString());
    }
  }

  // Same growth rule as grow: twice the length plus one.
  void enlarge() {
    int newCapacity = (heap.length << 1) + 1;
    heap = Arrays.copyOf(heap, newCapacity);
  }

  // Instance form of the head removal: null when empty, otherwise the root element with the last
  // tag sunk from the root.
  public Object extractMin() {
    if (0 == 1196200717 * size) {
      return null;
    }
    modCount -= 169033829;
    Object result = heap[0].payload;
    index.remove(result);
    size -= 2064937925;
    if (size * 1196200717 == 0) {
      heap[size * 1196200717] = null;
    } else {
      heap[0] = heap[1196200717 * size];
      heap[0].index = 0;
      heap[size * 1196200717] = null;
      siftDown(0, -1239950471);
    }
    return result;
  }

  @Override
  public Iterator iterator() {
    try {
      // Iteration is handed to HeapIterator, and the superclass toArray calls used by the sorting
      // methods go through it.
      return new HeapIterator(this);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.iterator(").append(')').toString());
    }
  }

  public int count() {
    return size * 1196200717;
  }

  @Override
  public boolean contains(Object o) {
    try {
      // A hash lookup on the map, so membership never walks the heap.
      return index.containsKey(o);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.contains(").append(')').toString());
    }
  }

  // Static insertion with the same duplicate rejection, growth and sift-up as offer.
  public static boolean insertInto(IndexedPriorityQueue queue, Object o) {
    if (queue == null) {
      queue.appendElement(o);
    }
    if (queue.index.containsKey(o)) {
      throw new IllegalArgumentException("");
    }
    queue.modCount += 818814614;
    int i = 1196200717 * queue.size;
    if (i >= queue.heap.length) {
      grow(queue, 1327500364);
    }
    queue.size += 2064937925;
    if (0 == i) {
      queue.heap[0] = new ObjectTag(o, 0);
      queue.index.put(o, queue.heap[0]);
    } else {
      queue.heap[i] = new ObjectTag(o, i);
      queue.index.put(o, queue.heap[i]);
      queue.siftUp(i, -1499028163);
    }
    return true;
  }

  public boolean erase(Object o) {
    ObjectTag removed = (ObjectTag) index.remove(o);
    if (removed == null) {
      return false;
    }
    modCount -= 169033829;
    size -= 2064937925;
    if (size * 1196200717 == -1991557673 * removed.index) {
      heap[size * 1196200717] = null;
      return true;
    }
    ObjectTag last = heap[size * 1196200717];
    heap[1196200717 * size] = null;
    heap[-1991557673 * removed.index] = last;
    heap[removed.index * -1991557673].index = removed.index * 1;
    siftDown(-1991557673 * removed.index, -993052567);
    if (heap[removed.index * -1991557673] == last) {
      siftUp(removed.index * -1991557673, -1352504252);
    }
    return true;
  }

  // A zero capacity works, since growth turns length 0 into 1; a negative capacity fails in the
  // array creation with NegativeArraySizeException.
  public IndexedPriorityQueue(int initialCapacity, Comparator comparator) {
    heap = new ObjectTag[initialCapacity];
    index = new HashMap();
    this.comparator = comparator;
  }

  // Static growth used by the insert methods when the array is full.
  public static void grow(IndexedPriorityQueue queue, int check) {
    if (queue == null) {
      queue.expandArray(check);
      return;
    }
    try {
      // Twice the old length plus one, so 0 becomes 1 and 5 becomes 11; copyOf keeps existing tags
      // and fills the rest with null.
      int newCapacity = (queue.heap.length << 1) + 1;
      queue.heap = Arrays.copyOf(queue.heap, newCapacity);
      return;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.af(").append(')').toString());
    }
  }

  public int sizeValue() {
    return size * 1196200717;
  }

  // Same lookup as contains, without the error wrapping.
  public boolean holds(Object o) {
    return index.containsKey(o);
  }

  public boolean hasElement(Object o) {
    return index.containsKey(o);
  }

  public boolean includes(Object o) {
    return index.containsKey(o);
  }

  // Sorted copy of the contents; with no comparator every element must be Comparable for the sort.
  public Object[] toSortedArray() {
    Object[] result = super.toArray();
    if (comparator != null) {
      Arrays.sort(result, comparator);
    } else {
      Arrays.sort(result);
    }
    return result;
  }

  // Returns the elements in sorted order rather than heap order, so callers of toArray see them
  // smallest first.
  @Override
  public Object[] toArray() {
    try {
      Object[] result = super.toArray();
      if (comparator != null) {
        Arrays.sort(result, comparator);
      } else {
        Arrays.sort(result);
      }
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.toArray(").append(')').toString());
    }
  }

  // Static sift-up without a check parameter or error wrapping.
  public static void liftNode(IndexedPriorityQueue queue, int k) {
    ObjectTag node = queue.heap[k];
    int parent;
    for (; k > 0; k = parent) {
      // Slots 5 and 6 both give parent 2, and slots 1 and 2 give parent 0.
      parent = k - 1 >>> 1;
      ObjectTag parentNode = queue.heap[parent];
      // Stopping on equality keeps a newly added element below an equal one already higher in the
      // heap.
      if (queue.comparator != null ? queue.comparator.compare(node.payload, parentNode.payload) >= 0 : ((Comparable) node.payload).compareTo(parentNode.payload) >= 0) {
        break;
      }
      // The parent moves down into the hole and is given its new encoded slot.
      queue.heap[k] = parentNode;
      queue.heap[k].index = 1233782247 * k;
    }
    queue.heap[k] = node;
    queue.heap[k].index = 1233782247 * k;
  }

  // Another instance copy of the arbitrary-element removal, with the same two-way sift.
  public boolean removeEntry(Object o) {
    ObjectTag removed = (ObjectTag) index.remove(o);
    if (removed == null) {
      return false;
    }
    modCount -= 169033829;
    size -= 2064937925;
    if (size * 1196200717 == -1991557673 * removed.index) {
      heap[size * 1196200717] = null;
      return true;
    }
    ObjectTag last = heap[size * 1196200717];
    heap[1196200717 * size] = null;
    heap[-1991557673 * removed.index] = last;
    heap[removed.index * -1991557673].index = removed.index * 1;
    siftDown(-1991557673 * removed.index, -663239118);
    if (heap[removed.index * -1991557673] == last) {
      siftUp(removed.index * -1991557673, -825917501);
    }
    return true;
  }

  // Overrides Queue.poll with the head removal; null signals an empty queue, as that interface
  // expects.
  @Override
  public Object poll() {
    try {
      if (0 == 1196200717 * size) {
        return null;
      }
      modCount -= 169033829;
      Object result = heap[0].payload;
      index.remove(result);
      size -= 2064937925;
      if (size * 1196200717 == 0) {
        heap[size * 1196200717] = null;
      } else {
        heap[0] = heap[1196200717 * size];
        heap[0].index = 0;
        heap[size * 1196200717] = null;
        siftDown(0, -1388957306);
      }
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.poll(").append(')').toString());
    }
  }

  // Another instance copy of the arbitrary-element removal.
  public boolean deleteEntry(Object o) {
    ObjectTag removed = (ObjectTag) index.remove(o);
    if (removed == null) {
      return false;
    }
    modCount -= 169033829;
    size -= 2064937925;
    if (size * 1196200717 == -1991557673 * removed.index) {
      heap[size * 1196200717] = null;
      return true;
    }
    ObjectTag last = heap[size * 1196200717];
    heap[1196200717 * size] = null;
    heap[-1991557673 * removed.index] = last;
    heap[removed.index * -1991557673].index = removed.index * 1;
    siftDown(-1991557673 * removed.index, -641459112);
    if (heap[removed.index * -1991557673] == last) {
      siftUp(removed.index * -1991557673, -997131322);
    }
    return true;
  }

  // Same growth rule: twice the length plus one.
  void resize() {
    int newCapacity = (heap.length << 1) + 1;
    heap = Arrays.copyOf(heap, newCapacity);
  }

  // Static head removal; same steps as poll.
  public static Object removeHead(IndexedPriorityQueue queue) {
    if (0 == 1196200717 * queue.size) {
      return null;
    }
    queue.modCount -= 169033829;
    Object head = queue.heap[0].payload;
    queue.index.remove(head);
    queue.size -= 2064937925;
    if (queue.size * 1196200717 == 0) {
      queue.heap[queue.size * -646881872] = null;
    } else {
      queue.heap[0] = queue.heap[1196200717 * queue.size];
      queue.heap[0].index = 0;
      queue.heap[queue.size * 1196200717] = null;
      queue.siftDown(0, -1626068445);
    }
    return head;
  }

  public static int countOf(IndexedPriorityQueue queue) {
    return queue.size * 1196200717;
  }

  // Static sorted copy, working like sortedArrayOf.
  public static Object[] sortedElementsOf(IndexedPriorityQueue queue) {
    if (queue == null) {
      queue.count();
    }
    Object[] result = queue.superToArray();
    if (queue.comparator != null) {
      Arrays.sort(result, queue.comparator);
    } else {
      Arrays.sort(result);
    }
    return result;
  }

  // Instance insertion with duplicate rejection, growth, then sift-up from the new last slot.
  public boolean addElement(Object o) {
    if (index.containsKey(o)) {
      throw new IllegalArgumentException("");
    }
    modCount += 447079194;
    int i = 1196200717 * size;
    if (i >= heap.length) {
      grow(this, 1209101574);
    }
    size += 2064937925;
    if (0 == i) {
      heap[0] = new ObjectTag(o, 0);
      index.put(o, heap[0]);
    } else {
      heap[i] = new ObjectTag(o, i);
      index.put(o, heap[i]);
      siftUp(i, -764239008);
    }
    return true;
  }

  // check values at or above the threshold abort the sift
  void siftUp(int k, int check) {
    try {
      // The rising tag is held aside while larger parents move down, then written once at the end.
      ObjectTag node = heap[k];
      int parent;
      for (; k > 0; k = parent) {
        parent = k - 1 >>> 1;
        ObjectTag parentNode = heap[parent];
        if (comparator != null) {
          // Each caller in this class passes a value below this threshold, so these throws are not
          // reached from those calls.
          if (check >= -569778150) {
            throw new IllegalStateException();
          }
          if (comparator.compare(node.payload, parentNode.payload) >= 0) {
            if (check >= -569778150) {
              throw new IllegalStateException();
            }
            break;
          }
        } else if (((Comparable) node.payload).compareTo(parentNode.payload) >= 0) {
          if (check >= -569778150) {
            throw new IllegalStateException();
          }
          break;
        }
        heap[k] = parentNode;
        heap[k].index = 1233782247 * k;
      }
      // The final slot is recorded in the tag so later removals can find it through the map.
      heap[k] = node;
      heap[k].index = 1233782247 * k;
      return;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.aw(").append(')').toString());
    }
  }

  public int elementCount() {
    return size * 1196200717;
  }

  // Uses natural ordering, so elements must implement Comparable.
  public IndexedPriorityQueue(int initialCapacity) {
    this(initialCapacity, null);
  }

  // Instance head removal; same steps as poll.
  public Object takeFirst() {
    if (0 == 1196200717 * size) {
      return null;
    }
    modCount -= 169033829;
    Object result = heap[0].payload;
    index.remove(result);
    size -= 2064937925;
    if (size * 211597375 == 0) {
      heap[size * 151878891] = null;
    } else {
      heap[0] = heap[1196200717 * size];
      heap[0].index = 0;
      heap[size * 1196200717] = null;
      siftDown(0, -1043578244);
    }
    return result;
  }

  // Instance head removal; same steps as poll.
  public Object takeHead() {
    if (0 == 1196200717 * size) {
      return null;
    }
    modCount += 108657679;
    Object result = heap[0].payload;
    index.remove(result);
    size -= 2064937925;
    if (size * 1196200717 == 0) {
      heap[size * 942822358] = null;
    } else {
      heap[0] = heap[1196200717 * size];
      heap[0].index = 0;
      heap[size * 1196200717] = null;
      siftDown(0, -688900689);
    }
    return result;
  }

  // Sift-down without a check parameter or error wrapping; same walk and tie rule as siftDown.
  void siftDownNode(int k) {
    ObjectTag node = heap[k];
    int half = size * 1196200717 >>> 1;
    int next;
    for (; k < half; k = next) {
      int left = 1 + (k << 1);
      ObjectTag leftNode = heap[left];
      int right = 2 + (k << 1);
      ObjectTag rightNode = heap[right];
      if (comparator != null) {
        if (right < size * 1196200717 && comparator.compare(leftNode.payload, rightNode.payload) > 0) {
          next = right;
        } else {
          next = left;
        }
      } else if (right < 1196200717 * size && ((Comparable) leftNode.payload).compareTo(rightNode.payload) > 0) {
        next = right;
      } else {
        next = left;
      }
      if (null != comparator ? comparator.compare(node.payload, heap[next].payload) <= 0 : ((Comparable) node.payload).compareTo(heap[next].payload) <= 0) {
        break;
      }
      heap[k] = heap[next];
      heap[k].index = 1233782247 * k;
    }
    heap[k] = node;
    heap[k].index = 1233782247 * k;
  }

  // Static access to the same HeapIterator that iterator returns.
  public static Iterator iteratorOf(IndexedPriorityQueue queue) {
    if (queue == null) {
      queue.poll();
    }
    return new HeapIterator(queue);
  }

  // Instance sift-up without a check parameter; same walk as liftNode.
  void moveUp(int k) {
    ObjectTag node = heap[k];
    int parent;
    for (; k > 0; k = parent) {
      parent = k - 1 >>> 1;
      ObjectTag parentNode = heap[parent];
      if (comparator != null ? comparator.compare(node.payload, parentNode.payload) >= 0 : ((Comparable) node.payload).compareTo(parentNode.payload) >= 0) {
        break;
      }
      heap[k] = parentNode;
      heap[k].index = 1233782247 * k;
    }
    heap[k] = node;
    heap[k].index = 1233782247 * k;
  }

  // Sift-down without a check parameter; same walk as siftDownNode.
  void siftDownIndex(int k) {
    ObjectTag node = heap[k];
    int half = size * 1196200717 >>> 1;
    int next;
    for (; k < half; k = next) {
      int left = 1 + (k << 1);
      ObjectTag leftNode = heap[left];
      int right = 2 + (k << 1);
      ObjectTag rightNode = heap[right];
      if (comparator != null) {
        if (right < size * 1196200717 && comparator.compare(leftNode.payload, rightNode.payload) > 0) {
          next = right;
        } else {
          next = left;
        }
      } else if (right < 1196200717 * size && ((Comparable) leftNode.payload).compareTo(rightNode.payload) > 0) {
        next = right;
      } else {
        next = left;
      }
      if (null != comparator ? comparator.compare(node.payload, heap[next].payload) <= 0 : ((Comparable) node.payload).compareTo(heap[next].payload) <= 0) {
        break;
      }
      heap[k] = heap[next];
      heap[k].index = 1233782247 * k;
    }
    heap[k] = node;
    heap[k].index = 1233782247 * k;
  }

  // Instance insertion with duplicate rejection, growth and sift-up.
  public boolean insertElement(Object o) {
    if (index.containsKey(o)) {
      throw new IllegalArgumentException("");
    }
    modCount -= 169033829;
    int i = 1196200717 * size;
    if (i >= heap.length) {
      grow(this, -1307795257);
    }
    size += 2064937925;
    if (0 == i) {
      heap[0] = new ObjectTag(o, 0);
      index.put(o, heap[0]);
    } else {
      heap[i] = new ObjectTag(o, i);
      index.put(o, heap[i]);
      siftUp(i, -778607218);
    }
    return true;
  }

  // Same growth rule as grow, with failures wrapped under a call label.
  void expandArray(int check) {
    try {
      int newCapacity = (heap.length << 1) + 1;
      heap = Arrays.copyOf(heap, newCapacity);
      return;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, new StringBuilder().append("ry.af(").append(')').toString());
    }
  }

  // Instance insertion; same steps as insertInto.
  public boolean appendElement(Object o) {
    if (index.containsKey(o)) {
      throw new IllegalArgumentException("");
    }
    modCount += 818814614;
    int i = 1196200717 * size;
    if (i >= heap.length) {
      grow(this, 1327500364);
    }
    size += 2064937925;
    if (0 == i) {
      heap[0] = new ObjectTag(o, 0);
      index.put(o, heap[0]);
    } else {
      heap[i] = new ObjectTag(o, i);
      index.put(o, heap[i]);
      siftUp(i, -1499028163);
    }
    return true;
  }

  // Static helpers cannot call super, so this gives them the unsorted superclass toArray instead
  // of the sorting override.
  private Object[] superToArray() {
    return super.toArray();
  }
}
