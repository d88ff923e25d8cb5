/*
 * Hands out one shared HistogramBuffer, created at class load, as the sink.
 */
package app.metrics;

public abstract class HistogramRegistry {
  private static HistogramBuffer instance = new HistogramBuffer();

  private static boolean enabled = true;

  public static HistogramSink getSink() {
      return instance;
  }
}
