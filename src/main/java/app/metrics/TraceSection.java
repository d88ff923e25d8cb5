/*
 * Opens an Android trace section on begin and ends it on close, for use with try-with-resources.
 */
package app.metrics;

import android.os.Trace;

public class TraceSection implements AutoCloseable {
  private TraceSection(String name) {
    Trace.beginSection(cap(name, 127));
  }

  /**
   * Cuts longer names to length-3 characters plus "...", so the result never exceeds length.
   */
  private static String cap(String name, int length) {
    if (name.length() > length) {
      return name.substring(0, length - 3) + "...";
    }
    return name;
  }

  public static TraceSection begin(String name) {
      return new TraceSection(name);
  }

  @Override
  public void close() {
    Trace.endSection();
  }
}
