/*
 * Buffers histogram samples per name until a downstream sink is present, then forwards each sample
 * straight to that sink. Every public record call funnels into record, which first tries
 * tryRecordExisting under the read lock and takes the write lock only when no sink is set and the
 * name has no bucket yet. The read-write lock guards both the sink reference and the bucket map,
 * while values inside a bucket are guarded by that bucket's own monitor. Samples that exceed
 * either cap are counted in droppedCount instead of being stored.
 */
package app.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class HistogramBuffer implements HistogramSink {
  private HistogramSink sink;

  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(/*fair=*/false);
  /**
   * Keyed by histogram name and holding at most 256 names; it is only changed while the write lock
   * is held.
   */
  private Map buckets = new HashMap<String, Bucket>();
  private final AtomicInteger droppedCount = new AtomicInteger();
  private List pending = new ArrayList<Bucket>();

  static class Bucket {

      private final int type;
    private final String name;
    private final int min;
    private final int max;
    private final int numBuckets;
    private final List values;

      Bucket(int type, String name, int min, int max, int numBuckets) {
          this.type = type;
          this.name = name;
          this.min = min;
          this.max = max;
          this.numBuckets = numBuckets;
          values = new ArrayList(1);
      }

      /**
       * Keeps at most 256 values per bucket and returns false from the 257th value on, so the
       * caller counts a drop. It is synchronized because several threads may add values at once
       * while sharing the read lock.
       */
      synchronized boolean addValue(int type, String name, int value, int min, int max, int numBuckets) {
          if (values.size() >= 256) {
              return false;
          }
          values.add(Integer.valueOf(value));
          return true;
      }
  }

  private void recordToBucket(
      int type, String name, int value, int min, int max, int numBuckets) {
    // Looks the name up again because another thread may have created this bucket between the
    // read-lock probe and taking the write lock.
    Bucket bucket = (Bucket) buckets.get(name);
    if (bucket == null) {
      if (buckets.size() >= 256) {
        droppedCount.incrementAndGet();
        return;
      }
      bucket = new Bucket(type, name, min, max, numBuckets);
      buckets.put(name, bucket);
    }
    if (!bucket.addValue(type, name, value, min, max, numBuckets)) {
      droppedCount.incrementAndGet();
    }
  }

  private void record(int type, String name, int value, int min, int max, int numBuckets) {
    if (tryRecordExisting(type, name, value, min, max, numBuckets)) {
      return;
    }
    this.lock.writeLock().lock();
    try {
      if (sink == null) {
        recordToBucket(type, name, value, min, max, numBuckets);
        return;
      }
      // Downgrade the write lock to a read lock.
      this.lock.readLock().lock();
    } finally {
      // The read lock was taken before this release, so the sink cannot change while forwarding,
      // yet other readers are not blocked.
      this.lock.writeLock().unlock();
    }
    try {
      forwardToSink(type, name, value, min, max, numBuckets);
    } finally {
      this.lock.readLock().unlock();
    }
  }

  private void forwardToSink(int type, String name, int value, int min, int max, int numBuckets) {
    // Type codes are 1 boolean (nonzero means true), 2 range, 3 sample and 4 enum, matching the
    // public methods; any other code throws.
    switch (type) {
      case 1:
        sink.recordBoolean(name, value != 0);
        return;
      case 2:
        sink.recordRange(name, value, min, max, numBuckets);
        return;
      case 3:
        sink.recordSample(name, value, min, max, numBuckets);
        return;
      case 4:
        sink.recordEnum(name, value);
        return;
      default:
        throw new UnsupportedOperationException("Unknown histogram type " + type);
    }
  }

  private boolean tryRecordExisting(
      int type, String name, int value, int min, int max, int numBuckets) {
    this.lock.readLock().lock();
    try {
      // With a sink present nothing is buffered. This method returns false only when there is no
      // sink and no bucket, which sends the caller to the write-lock path.
      if (sink != null) {
        forwardToSink(type, name, value, min, max, numBuckets);
        return true;
      }
      Bucket bucket = (Bucket) buckets.get(name);
      if (bucket != null) {
        if (!bucket.addValue(type, name, value, min, max, numBuckets)) {
          droppedCount.incrementAndGet();
        }
        return true;
      }
      return false;
    } finally {
      this.lock.readLock().unlock();
    }
  }

  @Override
  public void recordSample(String histogram, int v, int l, int h, int buckets) {
    record(3, histogram, v, l, h, buckets);
  }

  @Override
  public void recordEnum(String histogram, int value) {
    record(4, histogram, value, 0, 0, 0);
  }

  @Override
  public void recordBoolean(String histogram, boolean value) {
    record(1, histogram, value ? 1 : 0, 0, 0, 0);
  }

  @Override
  public void recordRange(String histogram, int v, int l, int h, int buckets) {
    record(2, histogram, v, l, h, buckets);
  }
}
