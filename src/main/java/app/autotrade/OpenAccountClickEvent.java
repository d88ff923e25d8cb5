/*
 * Field-free class; its type alone says what happened.
 */
package app.autotrade;

public class OpenAccountClickEvent extends BaseEvent {

    public OpenAccountClickEvent() {
    }

}
