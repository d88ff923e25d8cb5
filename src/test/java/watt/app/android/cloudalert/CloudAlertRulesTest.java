/*
 * Checks CloudAlertRules as the alert editor uses it, with no network. buildTree turns edited
 * drafts, plus the template they came from, into either a scene selection or a plain condition
 * tree. validateFields and apiErrorMessage turn bad settings and server errors into the app's
 * string resources. Robolectric supplies the Context that resolves those strings.
 */
package watt.app.android.cloudalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.pelrivio.R;

/**
 * The editor's rules: a template stays a scene only while its conditions keep their shape, and the
 * checks before a save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudAlertRulesTest {

    @Test
    public void editedTemplateIsSentAsSceneWithChangedParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fast_period", 5);
        params.put("slow_period", 20);
        AlertTree template = new AlertTree("AND", Collections.singletonList(new AlertNode("indicator", "MA", "golden_cross", params)));
        // toDraft turns the template's only node into an editable spec, and the fast period is
        // then changed to the text "10".
        AlertSpec draft = CloudAlertRules.INSTANCE.toDraft(template.getChildren().get(0));
        draft.setParam1("10");

        // Same logic and same single condition as the template, with only a parameter changed, so
        // the selection stays the scene. Its changed parameters sit under the key
        // "ma.golden_cross", and the text "10" arrives as the number 10.
        AlertCreateSelection scene = CloudAlertRules.INSTANCE.buildTree("trend_start", "AND", Collections.singletonList(draft), template);
        assertTrue(scene.getUsesScene());
        assertEquals("trend_start", scene.getScene());
        assertEquals(10, ((Map<?, ?>) scene.getSceneParams().get("ma.golden_cross")).get("fast_period"));

        // Another logic operator makes it a rule of its own, sent as a condition tree.
        AlertCreateSelection own = CloudAlertRules.INSTANCE.buildTree("trend_start", "OR", Collections.singletonList(draft), template);
        assertFalse(own.getUsesScene());
        assertNull(own.getScene());
        assertEquals("OR", own.getConditionTree().getLogic());
    }

    @Test
    public void saveChecksRefuseBadSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The rules read their messages through this wrapper around the application context.
        CloudAlertContext copy = new CloudAlertContext(context);
        CloudAlertRules rules = CloudAlertRules.INSTANCE;
        // Only the second argument differs from the passing call below: 101 gets the
        // cooldown-maximum message, while 3 gets no complaint.
        assertEquals(context.getString(R.string.cloud_alert_v2_err_cooldown_max),
                rules.validateFields(copy, 15, 101, 0.0, "close", null, null, null, "AND", 1, true));
        // The three-condition cap holds for plain rules, not for scenes.
        assertEquals(context.getString(R.string.cloud_alert_v2_err_max_conditions),
                rules.validateFields(copy, 15, 3, 0.0, "close", null, null, null, "AND", 4, true));
        // Four conditions pass once the last flag is false, and null means no error. The call
        // above shows the same four refused when the flag is true.
        assertNull(rules.validateFields(copy, 15, 3, 0.0, "close", null, null, null, "AND", 4, false));
        // A stale revision is reported as a conflict.
        assertEquals(context.getString(R.string.cloud_alert_v2_err_conflict),
                rules.apiErrorMessage(copy, "INVALID_PARAMETER", "Revision mismatch"));
    }
}
