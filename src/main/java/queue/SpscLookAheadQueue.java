/*
 * Bounded ring buffer for one offering thread and one polling thread, where a null slot is free
 * and a non-null slot holds an element. offer fills the slot and then publishes the producer
 * index, while poll takes the slot, nulls it and publishes the consumer index. isEmpty and size
 * compare the two indices.
 */
package queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscLookAheadQueue extends SpscQueueBase {

	private static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

	/**
	 * Plain field touched only by offer, so offer must not run on two threads at once; the
	 * producer writes slots below this index without rereading the buffer.
	 */
	long producerLimit;
	final AtomicLong producerIndex = new AtomicLong();
	final AtomicLong consumerIndex = new AtomicLong();

	final int lookAheadStep;

	public SpscLookAheadQueue(final int n) {
		super(n);
		// Uses the requested n, not the rounded size: n = 1000 gives 250, while n below 4 gives 0,
		// so every offer probes its own slot.
		lookAheadStep = Math.min(n / 4, maxLookAheadStep);
	}

	private long lvConsumerIndex() {
		return consumerIndex.get();
	}

	private long lvProducerIndex() {
		return producerIndex.get();
	}

	private void soConsumerIndex(final long n) {
		consumerIndex.lazySet(n);
	}

	private void soProducerIndex(final long n) {
		producerIndex.lazySet(n);
	}

	@Override
	public boolean isEmpty() {
		return lvProducerIndex() == lvConsumerIndex();
	}

	public boolean offer(final Object e) {
		if (e == null)
			throw new NullPointerException("Null is not a valid element");
		final AtomicReferenceArray buffer = this.buffer;
		final int mask = this.mask;
		final long pi = producerIndex.get();
		{
			final int offset = calcWrappedIndex(pi, mask);
			if (pi >= producerLimit) {
				final long lookAheadElementOffset = pi + lookAheadStep;
				// The consumer frees slots in order, so an empty slot one step ahead lets the next
				// offers skip this check; otherwise an occupied current slot means the queue is
				// full.
				if (loadElement(buffer, calcWrappedIndex(lookAheadElementOffset, mask)) == null) {
					producerLimit = lookAheadElementOffset;
				} else if (loadElement(buffer, offset) != null) {
					return false;
				}
			}
			storeElement(buffer, offset, e);
			// Publishing after the store keeps isEmpty and size from counting an element whose
			// slot is still empty.
			soProducerIndex(pi + 1);
			return true;
		}
	}

	public Object peek() {
		return elementAt(calcElementIndex(consumerIndex.get()));
	}

	public Object poll() {
		final long ci = consumerIndex.get();
		final int offset = calcElementIndex(ci);
		final AtomicReferenceArray buffer = this.buffer;
		final Object e = loadElement(buffer, offset);
		if (e == null)
			return null;
		storeElement(buffer, offset, null);
		soConsumerIndex(ci + 1);
		return e;
	}

	@Override
	public int size() {
		long after = lvConsumerIndex();
		while (true) {
			final long before = after;
			final long currentProducerIndex = lvProducerIndex();
			after = lvConsumerIndex();
			if (before == after)
				return (int)(currentProducerIndex - after);
		}
	}
}
