/*
 * Empty class; creating it is the whole message.
 */
package app.autotrade;

public class ResumeEvent extends BaseEvent {
    public ResumeEvent() {
    }
}
