/*
 * Stand-in backend (not the real service): a grid backtest over the strategy quote history. The
 * grid buys each line crossed downwards and sells it one line higher; the equity curve is the
 * balance plus the open lines' value at each bar's close.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localbackend.BackendServer.ApiError;

final class Backtest {
    private Backtest() {
    }

    static JsonObject run(Store store, Req r) throws ApiError {
        double lower = r.doubleOf("lower_price", 0), upper = r.doubleOf("upper_price", 0);
        int grids = r.intOf("grid_count", 0);
        if (upper <= lower || grids < 2) {
            throw new ApiError("param_error", "the upper price must be above the lower price, with 2 grids or more");
        }
        long start = r.longOf("start_time", 0), end = r.longOf("end_time", System.currentTimeMillis() / 1000);
        int timeframe = Math.max(1, r.intOf("timeframe", 60));
        double balance = r.doubleOf("initial_balance", 10000);
        // volume in hundredths of a lot; one lot = 100000 units
        double units = r.doubleOf("volume", 1) / 100.0 * 100000;
        String symbol = r.need("symbol");
        int count = (int) Math.min(2000, Math.max(1, (end - start) / (timeframe * 60L)));
        JsonArray bars = StrategyRoutes.bars(store, symbol, timeframe, end, count);
        double scale = Math.pow(10, StrategyRoutes.symbolSeed(store, symbol)[0]);
        double step = (upper - lower) / grids;
        boolean[] holding = new boolean[grids];
        double cash = balance, peak = balance, maxDrawdown = 0, prev = Double.NaN;
        JsonArray points = new JsonArray();
        for (JsonElement e : bars) {
            JsonObject bar = e.getAsJsonObject();
            double open = bar.get("open").getAsDouble();
            double close = (open + bar.get("close").getAsDouble()) / scale;
            if (!Double.isNaN(prev)) {
                for (int i = 0; i < grids; i++) {
                    double line = lower + i * step;
                    if (!holding[i] && prev > line && close <= line) {
                        holding[i] = true;
                        cash -= line * units;
                    } else if (holding[i] && close >= line + step) {
                        holding[i] = false;
                        cash += (line + step) * units;
                    }
                }
            }
            prev = close;
            double equity = cash;
            for (int i = 0; i < grids; i++) {
                if (holding[i]) {
                    equity += close * units;
                }
            }
            peak = Math.max(peak, equity);
            maxDrawdown = Math.max(maxDrawdown, peak == 0 ? 0 : (peak - equity) / peak * 100);
            JsonObject p = new JsonObject();
            p.addProperty("time", bar.get("id").getAsLong());
            p.addProperty("equity", equity);
            points.add(p);
        }
        double last = points.size() == 0 ? balance : points.get(points.size() - 1).getAsJsonObject().get("equity").getAsDouble();
        JsonObject summary = new JsonObject();
        summary.addProperty("net_profit", last - balance);
        summary.addProperty("return_pct", (last - balance) / balance * 100);
        summary.addProperty("max_drawdown_pct", maxDrawdown);
        JsonObject result = new JsonObject();
        result.add("summary", summary);
        result.add("points", points);
        return result;
    }
}
