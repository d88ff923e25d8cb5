/*
 * Shared ring-buffer storage: a power-of-two AtomicReferenceArray whose mask maps ever-growing
 * sequence numbers to slots, with volatile reads and ordered lazySet writes.
 */
package queue;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import rx.internal.util.unsafe.Pow2;

abstract class SpscQueueBase extends AbstractQueue {
	protected final AtomicReferenceArray buffer;
	protected final int mask;

	public SpscQueueBase(final int bufferSize) {
		int size = Pow2.roundToPowerOfTwo(bufferSize);
		// With size 1024 the mask is 1023, so sequence 1025 maps to slot 1.
		mask = size - 1;
		buffer = new AtomicReferenceArray(size);
	}

	protected final int calcElementIndex(final long sequence) {
		return (int)sequence & mask;
	}

	protected final int calcWrappedIndex(final long sequence, final int mask) {
		return (int)sequence & mask;
	}

	@Override
	public void clear() {
		// Keeps polling until poll yields null and the indices also agree the queue is empty.
		while (poll() != null || !isEmpty())
			;
	}

	protected final Object elementAt(final int index) {
		return loadElement(buffer, index);
	}

	protected final Object loadElement(final AtomicReferenceArray buffer, final int index) {
		return buffer.get(index);
	}

	public Iterator iterator() {
		throw new UnsupportedOperationException();
	}

	protected final void storeElement(final AtomicReferenceArray buffer, final int index, final Object value) {
		buffer.lazySet(index, value);
	}
}
