/*
 * Keeps DoublyLinkedNode objects in a circular list closed by one sentinel node, plus a cursor for
 * stepwise walks. The list is empty when the sentinel links to itself. Insert methods put a node
 * right after the sentinel (its next side) or right before it (its previous side), first detaching
 * the node if its previous link is set. Removal methods unlink the node at either side. Traversal
 * methods return the node at one side and park the cursor on its neighbour; step methods then keep
 * moving the cursor the same way until it returns to the sentinel, where they return null and
 * reset it. Many methods repeat the same steps under different names.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class LinkedDeque implements Deque
{
	/**
	 * Holds no element of its own. sentinel.next and sentinel.previous are the two ends of the
	 * list, and swapContents may replace the sentinel.
	 */
	public DoublyLinkedNode sentinel = new DoublyLinkedNode();
	/**
	 * The node the next step call will return; it is null before a walk starts and after one ends.
	 * Step methods read it directly, so a start method such as head or getFirst must set it first.
	 */
	DoublyLinkedNode cursor;

	/**
	 * Continues a walk toward the previous side: returns the cursor node and moves the cursor to
	 * its previous neighbour. Example with sentinel.next = A and A.next = B: getFirst returns B
	 * and parks on A, getNext returns A, and the next call finds the sentinel and returns null.
	 */
	public DoublyLinkedNode getNext()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	public DoublyLinkedNode pollLast()
	{
		return pollLastOf(this);
	}

	/**
	 * Same step as getNext.
	 */
	public DoublyLinkedNode nextAlt()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Unlinks the sentinel.next node until the sentinel links to itself, then clears the cursor so
	 * no walk resumes on a detached node.
	 */
	public void unlinkAll()
	{
		while (true)
		{
			DoublyLinkedNode node = this.sentinel.next;
			if (node == this.sentinel)
			{
				this.cursor = null;
				return;
			}

			node.unlinkSelf();
		}
	}

	/**
	 * Does not remove anything. For a deque it starts a walk at sentinel.previous, returning that
	 * node and parking the cursor on its previous neighbour, or it returns null on an empty list.
	 */
	public static DoublyLinkedNode pollFirstOf(LinkedDeque deque)
	{
		if (deque == null)
		{
			return deque.cursorForwardStepOther();
		}
		else
		{
			DoublyLinkedNode node = deque.sentinel.previous;
			if (node == deque.sentinel)
			{
				deque.cursor = null;
				return null;
			}
			else
			{
				deque.cursor = node.previous;
				return node;
			}
		}
	}

	/**
	 * Same loop as unlinkAll.
	 */
	public void clearObjects(int guard)
	{
		while (true)
		{
			DoublyLinkedNode node = this.sentinel.next;
			if (node == this.sentinel)
			{
				this.cursor = null;
				return;
			}

			node.unlinkSelf();
		}
	}

	/**
	 * Puts node directly after the sentinel, so it becomes sentinel.next and is what head and
	 * first return. The last two assignments close the ring from both sides, and they need the
	 * node's own links set just before them.
	 */
	public void appendNode(DoublyLinkedNode node)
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

	/**
	 * Same loop as unlinkAll.
	 */
	public void clearAllNodes()
	{
		while (true)
		{
			DoublyLinkedNode node = this.sentinel.next;
			if (node == this.sentinel)
			{
				this.cursor = null;
				return;
			}

			node.unlinkSelf();
		}
	}

	/**
	 * Exchanges sentinels and cursors, moving whole lists between the two deques in constant time
	 * without touching any node.
	 */
	public void swapContents(LinkedDeque deque)
	{
		DoublyLinkedNode oldSentinel = this.sentinel;
		DoublyLinkedNode oldCursor = this.cursor;
		this.sentinel = deque.sentinel;
		this.cursor = deque.cursor;
		deque.sentinel = oldSentinel;
		deque.cursor = oldCursor;
	}

	public DoublyLinkedNode pollFirst()
	{
		return pollFirstOf(this);
	}

	/**
	 * Starts a walk at the next side: returns sentinel.next and parks the cursor on its next
	 * neighbour, or returns null on an empty list.
	 */
	public DoublyLinkedNode advanceCursorBackward()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Continues a walk toward the next side: returns the cursor node and moves the cursor to
	 * node.next. It returns null once the cursor is back at the sentinel.
	 */
	public DoublyLinkedNode stepCursorBackward()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Same previous-side step as getNext.
	 */
	public DoublyLinkedNode cursorForwardStep()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Adds at the previous side through addFirstOf, so node becomes sentinel.previous.
	 */
	public void addLastNode(DoublyLinkedNode node)
	{
		addFirstOf(this, node);
	}

	/**
	 * Links node immediately before anchor, between anchor.previous and anchor. With the sentinel
	 * as anchor, this adds at the previous side.
	 */
	public static void linkAfterNode(DoublyLinkedNode node, DoublyLinkedNode anchor)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void addFirstOf(LinkedDeque deque, DoublyLinkedNode node)
	{
		if (deque == null)
		{
			deque.linkLastNode(node);
		}
		else
		{
			if (node.previous != null)
			{
				node.unlinkSelf();
			}

			node.previous = deque.sentinel.previous;
			node.next = deque.sentinel;
			node.previous.next = node;
			node.next.previous = node;
		}
	}

	/**
	 * Removes and returns sentinel.previous, or returns null when the list is empty; the cursor is
	 * not changed.
	 */
	public DoublyLinkedNode pollHead()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	public DoublyLinkedNode cursorBackwardPoll()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Same links as linkAfterNode: node ends up just before anchor.
	 */
	public static void insertAfterNode(DoublyLinkedNode node, DoublyLinkedNode anchor)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Adds at the previous side, setting the same links as addFirstOf.
	 */
	public void prependNode(DoublyLinkedNode node)
	{
		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same links as appendNode.
	 */
	public void appendNodeCopy(DoublyLinkedNode node)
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

	public DoublyLinkedNode takeFirst()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	/**
	 * Removes and returns sentinel.next, or returns null when the list is empty.
	 */
	public DoublyLinkedNode takeLast()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	@Override
	public void clear()
	{
		unlinkAll();
	}

	/**
	 * Same links as appendNode.
	 */
	public void appendNodeAgain(DoublyLinkedNode node)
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

	/**
	 * Same removal as pollHead.
	 */
	public DoublyLinkedNode pollFirstNode()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	public DoublyLinkedNode following()
	{
		return stepCursorBackward();
	}

	/**
	 * Same walk start as advanceCursorBackward.
	 */
	public DoublyLinkedNode head()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public static void addFirstNodeOf(LinkedDeque deque, DoublyLinkedNode node)
	{
		if (deque == null)
		{
			deque.pollFirst();
		}

		if (node.previous != null)
		{
			node.unlinkSelf();
		}

		node.previous = deque.sentinel.previous;
		node.next = deque.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Removes sentinel.next through unlinkSelf, leaving the cursor untouched.
	 */
	public static DoublyLinkedNode pollLastOf(LinkedDeque deque)
	{
		if (deque == null)
		{
			deque.removeLastNode();
		}

		DoublyLinkedNode node = deque.sentinel.next;
		if (node == deque.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	public DoublyLinkedNode first()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Starts a walk at the previous side, like getFirst.
	 */
	public DoublyLinkedNode cursorForwardTake()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	@Override
	public Iterator iterator()
	{
		return new DequeIterator(this);
	}

	public DoublyLinkedNode firstAlt()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	public DoublyLinkedNode next()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	public DoublyLinkedNode peekFirst()
	{
		return advanceCursorBackward();
	}

	/**
	 * Same walk start as pollFirstOf, with no check on deque.
	 */
	public static DoublyLinkedNode pollFirstNodeOf(LinkedDeque deque)
	{
		DoublyLinkedNode node = deque.sentinel.previous;
		if (node == deque.sentinel)
		{
			deque.cursor = null;
			return null;
		}
		else
		{
			deque.cursor = node.previous;
			return node;
		}
	}

	@Override
	public void addLast(Object o)
	{
		addLastNode((DoublyLinkedNode)o);
	}

	/**
	 * For a deque, performs the next-side step of stepCursorBackward.
	 */
	public static DoublyLinkedNode cursorStepOf(LinkedDeque deque)
	{
		if (deque == null)
		{
			return deque.getFirst();
		}
		else
		{
			DoublyLinkedNode node = deque.cursor;
			if (node == deque.sentinel)
			{
				deque.cursor = null;
				return null;
			}
			else
			{
				deque.cursor = node.next;
				return node;
			}
		}
	}

	/**
	 * Static form of the unlinkAll loop.
	 */
	public static void clearAllOf(LinkedDeque deque)
	{
		while (true)
		{
			DoublyLinkedNode node = deque.sentinel.next;
			if (node == deque.sentinel)
			{
				deque.cursor = null;
				return;
			}

			node.unlinkSelf();
		}
	}

	/**
	 * Self-links the sentinel so that every end check, node == sentinel, holds on an empty list.
	 */
	public LinkedDeque()
	{
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public DoublyLinkedNode advance()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Same removal as takeLast.
	 */
	public DoublyLinkedNode takeLastNode()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.unlinkSelf();
			return node;
		}
	}

	public DoublyLinkedNode cursorForwardNextPoll()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Adds right after the sentinel like appendNode, but detaches an already linked node through
	 * onUnlink rather than unlinkSelf.
	 */
	public void linkLastNode(DoublyLinkedNode node)
	{
		if (node.previous != null)
		{
			node.onUnlink();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.next.previous = node;
		node.previous.next = node;
	}

	public DoublyLinkedNode cursorForwardStepOther()
	{
		DoublyLinkedNode node = this.cursor;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Same walk start as head, applied to the given deque.
	 */
	public static DoublyLinkedNode pollLastCursorOf(LinkedDeque deque)
	{
		DoublyLinkedNode node = deque.sentinel.next;
		if (node == deque.sentinel)
		{
			deque.cursor = null;
			return null;
		}
		else
		{
			deque.cursor = node.next;
			return node;
		}
	}

	/**
	 * Starts a walk at the previous side: returns sentinel.previous and parks the cursor on its
	 * previous neighbour.
	 */
	public DoublyLinkedNode getFirst()
	{
		DoublyLinkedNode node = this.sentinel.previous;
		if (node == this.sentinel)
		{
			this.cursor = null;
			return null;
		}
		else
		{
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Takes sentinel.next out through removeFromList instead of unlinkSelf.
	 */
	public DoublyLinkedNode removeLastNode()
	{
		DoublyLinkedNode node = this.sentinel.next;
		if (node == this.sentinel)
		{
			return null;
		}
		else
		{
			node.removeFromList();
			return node;
		}
	}
}
