/*
 * Each instance starts with its own empty raw ArrayList in pending.
 */
package app.autotrade;

import java.util.ArrayList;
import java.util.List;

public class TrackPointsEvent extends BaseEvent {
    private List pending = new ArrayList();

    public TrackPointsEvent() {
    }

}
