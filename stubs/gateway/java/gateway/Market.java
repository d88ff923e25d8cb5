package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the trading gateway (not the real service): the price feed. Each symbol's mid
 * price takes a small random step on every tick; bid/ask sit half the symbol spread around it;
 * one-minute bars are built from the same prices (the 30 days before start are walked the same
 * way so charts have history to page back through, more than 500 hourly bars), and longer periods
 * are folded from the minute bars.
 */
public class Market {

    public static class Sym {
        public final int index;
        public final Seed.SymbolSeed seed;
        public final double point;
        volatile double mid;
        volatile int time;
        final List<double[]> minuteBars = new ArrayList<>(); // {time, open, high, low, close, ticks}

        Sym(int index, Seed.SymbolSeed seed) {
            this.index = index;
            this.seed = seed;
            this.point = Math.pow(10, -seed.digits);
            this.mid = seed.price;
        }

        public String name() { return seed.name; }
        public int digits() { return seed.digits; }
        public synchronized double bid() { return round(mid - seed.spread * point / 2); }
        public synchronized double ask() { return round(mid + seed.spread * point / 2); }
        public int time() { return time; }

        double round(double v) {
            double f = Math.pow(10, seed.digits);
            return Math.round(v * f) / f;
        }
    }

    public interface TickListener {
        void onTick(Sym sym);
    }

    private final List<Sym> symbols = new ArrayList<>();
    private final List<TickListener> listeners = new CopyOnWriteArrayList<>();
    private final Random random;
    private Thread ticker;
    private volatile boolean running;

    public Market(Seed seed, long randomSeed) {
        random = new Random(randomSeed);
        for (Seed.SymbolSeed s : seed.symbols) {
            symbols.add(new Sym(symbols.size(), s));
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        for (Sym s : symbols) {
            // walk backwards from the seed price so that the last minute ends at the seed price
            int minutes = 30 * 24 * 60;
            double[] closes = new double[minutes];
            double p = s.mid;
            for (int i = minutes - 1; i >= 0; i--) {
                closes[i] = p;
                p -= step(s) * 4;
            }
            int first = (now / 60 - minutes) * 60;
            double open = p;
            for (int i = 0; i < minutes; i++) {
                double close = closes[i];
                double high = Math.max(open, close) + Math.abs(step(s));
                double low = Math.min(open, close) - Math.abs(step(s));
                s.minuteBars.add(new double[]{first + i * 60, open, high, low, close, 4});
                open = close;
            }
            s.time = now;
        }
    }

    private double step(Sym s) {
        return random.nextGaussian() * s.seed.spread * s.point * 0.3;
    }

    public List<Sym> symbols() { return symbols; }

    public Sym find(String name) {
        for (Sym s : symbols) {
            if (s.name().equals(name)) {
                return s;
            }
        }
        return null;
    }

    public void addListener(TickListener l) { listeners.add(l); }
    public void removeListener(TickListener l) { listeners.remove(l); }

    /** Moves every price one step and records it in the bars. */
    public void tick() {
        int now = (int) (System.currentTimeMillis() / 1000);
        for (Sym s : symbols) {
            synchronized (s) {
                s.mid = s.round(s.mid + step(s));
                s.time = now;
                record(s, now, s.bid());
            }
            for (TickListener l : listeners) {
                l.onTick(s);
            }
        }
    }

    private void record(Sym s, int now, double price) {
        int minute = now / 60 * 60;
        double[] last = s.minuteBars.isEmpty() ? null : s.minuteBars.get(s.minuteBars.size() - 1);
        if (last != null && (int) last[0] == minute) {
            last[2] = Math.max(last[2], price);
            last[3] = Math.min(last[3], price);
            last[4] = price;
            last[5]++;
        } else {
            double open = last != null ? last[4] : price;
            s.minuteBars.add(new double[]{minute, open, Math.max(open, price), Math.min(open, price), price, 1});
        }
    }

    /**
     * Bars of periodMinutes folded from the minute bars, oldest first, at most count of them,
     * ending at or before endTime (0 = now).
     */
    public List<double[]> bars(Sym s, int periodMinutes, int endTime, int count) {
        List<double[]> out = new ArrayList<>();
        int period = Math.max(1, periodMinutes) * 60;
        synchronized (s) {
            for (double[] m : s.minuteBars) {
                if (endTime > 0 && m[0] > endTime) {
                    break;
                }
                int start = (int) m[0] / period * period;
                double[] cur = out.isEmpty() ? null : out.get(out.size() - 1);
                if (cur != null && (int) cur[0] == start) {
                    cur[2] = Math.max(cur[2], m[2]);
                    cur[3] = Math.min(cur[3], m[3]);
                    cur[4] = m[4];
                    cur[5] += m[5];
                } else {
                    out.add(new double[]{start, m[1], m[2], m[3], m[4], m[5]});
                }
            }
        }
        if (count > 0 && out.size() > count) {
            return new ArrayList<>(out.subList(out.size() - count, out.size()));
        }
        return out;
    }

    public void start(int periodMillis) {
        running = true;
        ticker = new Thread(() -> {
            while (running) {
                try {
                    Thread.sleep(periodMillis);
                    tick();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "gateway-market");
        ticker.setDaemon(true);
        ticker.start();
    }

    public void stop() {
        running = false;
        if (ticker != null) {
            ticker.interrupt();
        }
    }
}
