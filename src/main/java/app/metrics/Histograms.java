/*
 * Sends a boolean sample to the shared sink from HistogramRegistry.
 */
package app.metrics;

public class Histograms {
  public static void logBoolean(String histogram, boolean value) {
    HistogramRegistry.getSink().recordBoolean(histogram, value);
  }
}
