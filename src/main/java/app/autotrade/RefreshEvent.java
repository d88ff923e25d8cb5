/*
 * No state; only the type carries meaning.
 */
package app.autotrade;

public class RefreshEvent extends BaseEvent {

    public RefreshEvent() {
    }

}
