package watt.app.android.tradeSdk.common.utils;

import app.model.BarReply;
import app.model.BarRequest;

/**
 * Matching of MT4 bar replies to their requests: a request and its reply header carry the same
 * symbol, period and end time; the last reply of a request carries no bars.
 */
public class OrderKeys {

    public static String keyOf(BarRequest request) {
        return request.getName() + "|" + request.getPeriod() + "|" + (request.getTimestamp() & 0xFFFFFFFFL);
    }

    public static boolean isFinished(BarReply reply) {
        return reply.getBars() == null || reply.getBars().length == 0;
    }
}
