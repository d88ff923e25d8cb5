/*
 * Gives the trailing-stop list request two public names; fetchTrackPoints and query both forward
 * their arguments in the same order to fetchTailSLList, so they send identical requests.
 */
package api;

import io.reactivex.Observer;

import app.api.trade.TailSLApi;

/**
 * The trailing stops of a trading account: the TailSLApi calls.
 */
public class TrackingPointsApi extends TailSLApi {
    public static void fetchTrackPoints(String userKey, String userSecret, String serverName, String accountId, int mtType, Observer observer) {
        fetchTailSLList(userKey, userSecret, serverName, accountId, mtType, observer);
    }

    public static void query(String userKey, String userSecret, String serverName, String accountId, int mtType, Observer observer) {
        fetchTailSLList(userKey, userSecret, serverName, accountId, mtType, observer);
    }
}
