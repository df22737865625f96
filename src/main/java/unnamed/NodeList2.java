/*
 * Circular doubly linked list built around one sentinel whose next is the head and whose previous
 * is the tail; the list is empty when sentinel.next == sentinel. It links the caller's nodes
 * themselves, and each linking method first detaches the node from any list it is in. Traversal
 * goes through the cursor field: nextFrom and its copies start at the head and leave cursor on the
 * following node, and pollFirst, nextCursor and pollStatic carry on from there, so one of the
 * starters must run first. Size and array conversion walk the whole chain on each call, while
 * searching, single-object removal and the bulk operations throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class NodeList2 implements Iterable, Collection
{

	/**
	 * Never handed out by traversal; every walk stops when it reaches this node.
	 */
	DoublyLinkedNode sentinel;
	/**
	 * Next node to hand out; set to null once a walk reaches the sentinel.
	 */
	DoublyLinkedNode cursor;

	/**
	 * Like the search and bulk methods that follow, this throws unconditionally, so none of them
	 * can be used to query or change the list.
	 */
	public boolean rejectObject(Object object) {
		throw new RuntimeException();
	}

	public boolean rejectCollection(Collection collection) {
		throw new RuntimeException();
	}

	public boolean removeNode(Object object) {
		throw new RuntimeException();
	}

	public boolean containsNode(Object object) {
		throw new RuntimeException();
	}

	public boolean removeObject(Object object) {
		throw new RuntimeException();
	}

	public boolean containsObject(Object object) {
		throw new RuntimeException();
	}

	public boolean removeElement(Object object) {
		throw new RuntimeException();
	}

	public boolean containsAllOf(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addAllOf(Collection collection) {
		throw new RuntimeException();
	}

	public boolean removeAllOf(Collection collection) {
		throw new RuntimeException();
	}

	public boolean retainAllOf(Collection collection) {
		throw new RuntimeException();
	}

	public boolean containsEvery(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addEvery(Collection collection) {
		throw new RuntimeException();
	}

	public boolean removeEvery(Collection collection) {
		throw new RuntimeException();
	}

	public boolean retainEvery(Collection collection) {
		throw new RuntimeException();
	}

	/**
	 * Found by walking the chain, so it costs time in proportion to the length; an empty list
	 * gives 0.
	 */
	public int sizeInternal() {
		return this.countNodes();
	}

	/**
	 * Constant time, unlike the counting methods.
	 */
	public boolean isEmptyCheck() {
		return this.sentinel.next == this.sentinel;
	}

	/**
	 * The loop ends only because each unlinkSelf call takes the current head out of the chain.
	 */
	public void clearAllNodes() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkSelf();
		}

	}

	/**
	 * Object's identity hash, reached directly instead of through the overriding hashCode.
	 */
	public int identityHash() {
		return super.hashCode();
	}

	public int identityHash2()
	{
		return super.hashCode();
	}

	@Override
	public int size() {
		return this.countNodes();
	}

	@Override
	public boolean remove(Object object) {
		throw new RuntimeException();
	}

	@Override
	public boolean isEmpty() {
		return this.isEmptyNow();
	}

	@Override
	public boolean contains(Object object) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		return this.toNodeArray();
	}

	/**
	 * Fills the given array from index 0 without checking its length or allocating a new one, so
	 * it needs at least size() slots or an ArrayIndexOutOfBoundsException is thrown; slots past
	 * the last node are left as they were.
	 */
	@Override
	public Object[] toArray(Object[] array) {
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}

		return array;
	}

	boolean addNodeA(DoublyLinkedNode node) {
		this.linkLast(node);
		return true;
	}

	boolean addNodeB(DoublyLinkedNode node) {
		this.linkLast(node);
		return true;
	}

	boolean addNodeC(DoublyLinkedNode node) {
		this.linkLast(node);
		return true;
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.unlinkAll();
	}

	/**
	 * Equality is identity from Object; any RuntimeException is rethrown through ErrorWrapper.wrap
	 * with a label naming the method.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.equals(").append(')').toString());
		}
	}

	@Override
	public int hashCode() {
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.hashCode(").append(')').toString());
		}
	}

	/**
	 * The node is spliced between the sentinel and the old head, so it becomes the first node, not
	 * the last.
	 */
	public void addLast(DoublyLinkedNode node) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	boolean addNodeLast(DoublyLinkedNode node) {
		this.linkLast(node);
		return true;
	}

	/**
	 * Splices the node between the old tail and the sentinel: with [A, B], linkLast(C) sets
	 * C.previous = B and C.next = sentinel, giving [A, B, C].
	 */
	public void linkLast(DoublyLinkedNode node) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the head and, as a side effect, moves cursor to the second node.
	 */
	public static DoublyLinkedNode peekFirst(NodeList2 list) {
		if (list == null) {
			list.clearFromDrain();
		}

		return list.nextFrom(null);
	}

	/**
	 * A null argument means start at the head. The returned node's successor is stored as cursor,
	 * and reaching the sentinel clears cursor and returns null; a non-null argument must already
	 * be in this list.
	 */
	DoublyLinkedNode nextFrom(DoublyLinkedNode node) {
		if (node == null) {
			node = this.sentinel.next;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Despite the name, the node goes directly after the second argument.
	 */
	public static void linkBeforeStatic(DoublyLinkedNode node, DoublyLinkedNode doublyLinkedNode)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}
		node.previous = doublyLinkedNode;
		node.next = doublyLinkedNode.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void insertAfter(DoublyLinkedNode node, DoublyLinkedNode anchor)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}
		node.previous = anchor;
		node.next = anchor.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Head insertion, the same as addLast.
	 */
	public void linkLastNode(DoublyLinkedNode node)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}
		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void linkLastNode2(DoublyLinkedNode node)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}
		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean addNode(Object object) {
		return this.addNodeLast((DoublyLinkedNode) object);
	}

	@Override
	public boolean add(Object object) {
		return this.addNodeLast((DoublyLinkedNode) object);
	}

	/**
	 * Despite the name, this appends at the tail.
	 */
	public void linkFirst(DoublyLinkedNode node) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void appendNode(DoublyLinkedNode node) {
		if (node.previous != null) {
			node.unlinkSelf();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns cursor and moves it one step forward. A cursor of null, from a walk never started or
	 * already finished, makes cursor.next throw NullPointerException.
	 */
	public DoublyLinkedNode pollFirst() {
		DoublyLinkedNode cursor = this.cursor;
		if (cursor == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = cursor.next;
			return cursor;
		}
	}

	public DoublyLinkedNode nextCursor() {
		DoublyLinkedNode cursor = this.cursor;
		if (cursor == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = cursor.next;
			return cursor;
		}
	}

	public static DoublyLinkedNode pollStatic(NodeList2 list)
	{
		DoublyLinkedNode cursor = list.cursor;
		if (cursor == list.sentinel)
		{
			list.cursor = null;
			return null;
		}
		else
		{
			list.cursor = cursor.next;
			return cursor;
		}
	}

	public DoublyLinkedNode pollNext2()
	{
		return this.nextFrom(null);
	}

	/**
	 * Steps backward, storing the returned node's predecessor as cursor, so repeated calls go
	 * toward the head.
	 */
	public DoublyLinkedNode takeCursor() {
		DoublyLinkedNode sentinel = this.cursor;
		if (sentinel == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = sentinel.previous;
			return sentinel;
		}
	}

	/**
	 * Moves forward exactly like nextFrom, despite its name.
	 */
	DoublyLinkedNode nextBefore(DoublyLinkedNode node) {
		if (node == null) {
			node = this.sentinel.next;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public int count() {
		return this.countNodes();
	}

	public boolean isEmptyAgain()
	{
		return this.sentinel.next == this.sentinel;
	}

	public boolean isEmptyNow()
	{
		return this.sentinel.next == this.sentinel;
	}

	public DoublyLinkedNode getSentinel()
	{
		return this.sentinel;
	}

	/**
	 * A self-linked sentinel means the first insertion finds non-null neighbours and an empty list
	 * needs no special case.
	 */
	public NodeList2()
	{
		this.sentinel = new DoublyLinkedNode();
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public static boolean isEmptyOf(NodeList2 list) {
		if (list == null) {
			list.toNodeArray();
		}

		return list.sentinel.next == list.sentinel;
	}

	DoublyLinkedNode nextAfter(DoublyLinkedNode node) {
		if (node == null) {
			node = this.sentinel.next;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	DoublyLinkedNode stepFrom(DoublyLinkedNode node) {
		if (node == null) {
			node = this.sentinel.next;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	DoublyLinkedNode advanceFrom(DoublyLinkedNode node) {
		if (node == null) {
			node = this.sentinel.next;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public DoublyLinkedNode pollNext() {
		return this.nextFrom(null);
	}

	public DoublyLinkedNode firstNode() {
		return this.pollNext();
	}

	public static boolean addAllTo(NodeList2 list, Collection collection) {
		if (list == null) {
			list.clearAll();
		}

		throw new RuntimeException();
	}

	public static boolean containsStatic(NodeList2 list, Object object) {
		if (list == null) {
			return list.isEmptyAgain();
		}

		throw new RuntimeException();
	}

	public static int sizeStatic(NodeList2 list) {
		if (list == null) {
			list.toNodeArrayA();
		}

		return list.countNodes();
	}

	public static boolean rejectStatic(NodeList2 list, Object object) {
		if (list == null) {
			list.toObjectArray3();
		}

		throw new RuntimeException();
	}

	public static boolean clearStaticAll(NodeList2 list, Collection collection) {
		if (list == null) {
			list.toNodeArray();
		}

		throw new RuntimeException();
	}

	public Iterator nodeIterator()
	{
		return new SentinelIterator(this);
	}

	@Override
	public Iterator iterator() {
		return new SentinelIterator(this);
	}

	/**
	 * Walks from the head to the sentinel; an empty list returns 0.
	 */
	int countNodes() {
		int count = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	int countNodes2() {
		int count = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	public int sizeOf() {
		return this.countNodes();
	}

	/**
	 * Counts first so the array fits exactly, then makes a second pass to fill it in list order.
	 */
	DoublyLinkedNode[] toNodeArray() {
		DoublyLinkedNode[] nodes = new DoublyLinkedNode[this.countNodes()];
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	DoublyLinkedNode[] toNodeArrayA()
	{
		DoublyLinkedNode[] nodes = new DoublyLinkedNode[this.countNodes()];
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	DoublyLinkedNode[] toNodeArrayB()
	{
		DoublyLinkedNode[] nodes = new DoublyLinkedNode[this.countNodes()];
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	DoublyLinkedNode[] toNodeArrayC()
	{
		DoublyLinkedNode[] nodes = new DoublyLinkedNode[this.countNodes()];
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	public Object[] toObjectArray()
	{
		return this.toNodeArray();
	}

	public Object[] toObjectArray2()
	{
		return this.toNodeArray();
	}

	public Object[] toObjectArray3()
	{
		return this.toNodeArray();
	}

	public Object[] fillArray(Object[] array) {
		int index = 0;

		DoublyLinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}

		return array;
	}

	/**
	 * Same filling rule as toArray(Object[]): the array must already have room for every node.
	 */
	public static Object[] toArrayOf(NodeList2 nodeList2, Object[] array) {
		if (nodeList2 == null) {
			nodeList2.identityHash();
		}

		int index = 0;

		DoublyLinkedNode node;
		for (node = nodeList2.sentinel.next; node != nodeList2.sentinel; node = node.next) {
			array[index++] = node;
		}

		return array;
	}

	public void clearFromDrain()
	{
		this.unlinkAll();
	}

	public static DoublyLinkedNode pollCursor(NodeList2 list)
	{
		if (list == null)
		{
			return list.takeCursor();
		}
		else
		{
			DoublyLinkedNode cursor = list.cursor;
			if (cursor == list.sentinel)
			{
				list.cursor = null;
				return null;
			}
			else
			{
				list.cursor = cursor.next;
				return cursor;
			}
		}
	}

	/**
	 * For a non-null list this is the Object identity hash.
	 */
	public static int hashCodeOf(NodeList2 list)
	{
		if (list == null)
		{
			return list.sizeInternal();
		}
		else
		{
			return list.identityHash();
		}
	}

	public static boolean containsNoneOf(NodeList2 list, Collection collection)
	{
		if (list == null)
		{
			return list.rejectCollection(collection);
		}
		else
		{
			throw new RuntimeException();
		}
	}

	public boolean identityEquals(Object o)
	{
		return super.equals(o);
	}

	/**
	 * Appends at the tail and always reports success.
	 */
	public static boolean addNodeStatic(NodeList2 list, DoublyLinkedNode doublyLinkedNode)
	{
		if (list == null)
		{
			list.isEmptyAgain();
		}
		list.linkLast(doublyLinkedNode);
		return true;
	}

	public boolean isEmptyFlag()
	{
		return this.isEmptyNow();
	}

	public boolean isEmptyFlag2() {
		return this.isEmptyNow();
	}

	public void removeAllNodes()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlinkSelf();
		}
	}

	public void unlinkAllNodes()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlinkSelf();
		}
	}

	public void clearNodes()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlinkSelf();
		}
	}

	public void emptyNodes()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlinkSelf();
		}
	}

	public void clearAll()
	{
		this.unlinkAll();
	}

	public boolean isEmptyList()
	{
		return this.sentinel.next == this.sentinel;
	}

	/**
	 * clear, clearAll and clearFromDrain delegate here; it keeps detaching the head until the
	 * sentinel points back to itself.
	 */
	public void unlinkAll()
	{
		while (this.sentinel.next != this.sentinel)
		{
			this.sentinel.next.unlinkSelf();
		}
	}

}
