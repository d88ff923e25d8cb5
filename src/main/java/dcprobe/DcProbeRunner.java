package dcprobe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs one probe per DC, each on its own thread, and waits for all of them (timeoutMillis <= 0:
 * no limit).
 */
public class DcProbeRunner {

    public static void runConcurrently(List dcs, Consumer<Object> probe, long timeoutMillis) {
        List<Thread> threads = new ArrayList<>();
        for (Object dc : dcs) {
            Thread t = new Thread(() -> probe.accept(dc), "dc-probe");
            t.start();
            threads.add(t);
        }
        long end = System.currentTimeMillis() + timeoutMillis;
        for (Thread t : threads) {
            try {
                if (timeoutMillis <= 0) {
                    t.join();
                } else {
                    t.join(Math.max(1, end - System.currentTimeMillis()));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
