/*
 * Receives histogram samples by name: enum values, booleans, and range or sample values with
 * bounds and a bucket count.
 */
package app.metrics;

public interface HistogramSink {
  public void recordEnum(String histogram, int value);
  public void recordBoolean(String histogram, boolean value);
  public void recordRange(String histogram, int v, int l, int h, int buckets);
  public void recordSample(String histogram, int v, int l, int h, int buckets);
}
