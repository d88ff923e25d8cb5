package watt.app.android.webapi.message.bean;

/**
 * The element type of the subscribe, broker and system message lists: the same fields as {@link Msg}.
 */
public class AppMsg extends Msg {
}
