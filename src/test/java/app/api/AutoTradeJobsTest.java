/*
 * Runs the grid bot lifecycle through AutoTradeRepository: a user links MT account 100001, fetches
 * an auth token, starts a grid, pauses it, is refused a second pause, stops it and then can't
 * resume it. A grid on an account the user never linked is refused with account_not_linked.
 * Repository methods report through a callback taking an AutoTradeResult; await turns that
 * callback into a CompletableFuture, so the test thread blocks until the answer arrives.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;

import api.PasswordApi;
import app.currency.AutoTradeRepository;
import app.zenledor.AutoTradeResult;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The grid bot job through the app's AutoTradeRepository against the backend stand-in: a grid
 * starts on a linked MT account, pauses, refuses a second pause, and stops.
 */
public class AutoTradeJobsTest extends BackendTestBase {

    /** The repository as the app builds it, with the user's key and secret and callbacks run inline. */
    private static AutoTradeRepository repository(UserInfo user) {
        // The supplier returns the user's key and secret as a Pair each time it is asked; the
        // function key -> key hands its argument back unchanged.
        return new AutoTradeRepository(null, null,
                () -> new Pair<>(user.getUserKey(), user.getUserSecret()),
                key -> key,
                Executors.newSingleThreadExecutor(),
                runnable -> {
                    // The runnable runs at once on the calling thread, so results reach the
                    // callback without a main looper; Unit.INSTANCE satisfies the Kotlin function
                    // type.
                    runnable.run();
                    return Unit.INSTANCE;
                },
                message -> Unit.INSTANCE);
    }

    private static AutoTradeResult await(Consumer<Function1<AutoTradeResult, Unit>> call) throws Exception {
        CompletableFuture<AutoTradeResult> done = new CompletableFuture<>();
        call.accept(result -> {
            done.complete(result);
            return Unit.INSTANCE;
        });
        // Waits at most 20 seconds; a callback that never fires ends in a TimeoutException that
        // fails the test.
        return done.get(20, TimeUnit.SECONDS);
    }

    private static AutoTradeResult startGrid(AutoTradeRepository repo, String token, String mtId) throws Exception {
        return await(cb -> repo.startGrid2(mtId, "LocalTrade-Demo", "1", "EURUSD", "10", "1", "5",
                "1.2000", "1.1000", token, "5", "0", "0", "0", "0", "0", "0", "0", "0", null, cb));
    }

    @Test
    public void gridBotStartsPausesAndStops() throws Exception {
        UserInfo user = newUser("gridbot@example.org", "secret1");
        // The account is linked first; the second test shows a start on an account the user never
        // linked is refused.
        assertTrue(ok(o -> PasswordApi.requestLogin(1, "LocalTrade-Demo", 100001L, user.getUserKey(), user.getUserSecret(), o)));
        ok(o -> PasswordApi.requestRemoteData(false, "encrypted", 100001L, "localtrade", "LocalTrade-Demo",
                user.getUserKey(), user.getUserSecret(), 1, "demo", "USD", o));
        String token = token(user);
        AutoTradeRepository repo = repository(user);

        AutoTradeResult started = startGrid(repo, token, "100001");
        assertTrue(started.getMessage(), started.isSuccess());
        // The result of a successful start is a JSONObject; its grid_id names the grid in the
        // pause, stop and resume calls.
        long gridId = ((JSONObject) started.getResult()).getLong("grid_id");

        assertTrue(await(cb -> repo.pauseGrid2(gridId, token, false, cb)).isSuccess());
        // Pausing a grid that is already paused fails with message code status_error.
        AutoTradeResult again = await(cb -> repo.pauseGrid2(gridId, token, false, cb));
        assertFalse(again.isSuccess());
        assertEquals("status_error", again.getMessageCode());

        assertTrue(await(cb -> repo.stopGrid2(gridId, token, cb)).isSuccess());
        // Once stopped, the grid can't be resumed.
        assertFalse(await(cb -> repo.resumeGrid2(gridId, token, cb)).isSuccess());
    }

    @Test
    public void gridOnAnUnlinkedAccountIsRefused() throws Exception {
        UserInfo user = newUser("nolink@example.org", "secret1");
        // 424242 was never linked for this user.
        AutoTradeResult refused = startGrid(repository(user), token(user), "424242");
        assertFalse(refused.isSuccess());
        assertEquals("account_not_linked", refused.getMessageCode());
    }
}
