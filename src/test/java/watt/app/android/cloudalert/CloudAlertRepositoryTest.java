package watt.app.android.cloudalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import app.api.BackendTestBase;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The cloud-alert job as the alert screens run it: CloudAlertRepository against the backend stand-in.
 */
public class CloudAlertRepositoryTest extends BackendTestBase {

    @Test
    public void addPauseAndDeleteRule() throws Exception {
        UserInfo user = newUser("repo-alerts@example.org", "secret1");
        String token = token(user);
        CloudAlertRepository repository = new CloudAlertRepository();

        AlertTree tree = new AlertTree("AND", Collections.singletonList(
                new AlertNode("price", null, "cross_up", Collections.singletonMap("value", 1.09))));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", token);
        body.put("symbol", "EURUSD");
        body.put("display_symbol", "EURUSD");
        body.put("period", 60);
        // The alert type is not typed by hand: treeKind derives it from the tree, and for this
        // tree's single price node the list later reports "price".
        body.put("alert_type", CloudAlertRules.INSTANCE.treeKind(tree));
        body.put("condition_tree", tree.toJson());
        AlertRule rule = repository.addRule(token, body);
        assertTrue(rule.isActive());
        assertEquals("price", repository.listRules(token).get(0).getAlertType());
        assertEquals("cross_up", rule.getConditionTree().getChildren().get(0).getEvent());

        // The stop is sent with the revision from the create, which is still current at this
        // point.
        AlertRule paused = repository.stopRule(token, rule.getId(), rule.getRevision());
        assertEquals("PAUSED", paused.getStatus());
        assertFalse(paused.isActive());
        // A change based on the old revision is refused with the server's code.
        try {
            // This start carries rule.getRevision(), the revision from before the stop, so it no
            // longer matches the rule.
            repository.startRule(token, rule.getId(), rule.getRevision());
            fail("stale revision accepted");
        } catch (Exception e) {
            assertTrue(e instanceof CloudAlertException);
            assertEquals("revision_conflict", ((CloudAlertException) e).getMessageCode());
        }

        // The delete must use the revision the stop returned; sending rule.getRevision() here
        // would meet the same conflict as the start above.
        assertTrue(repository.deleteRule(token, rule.getId(), paused.getRevision()).getDeleted());
        assertTrue(repository.listRules(token).isEmpty());
    }
}
