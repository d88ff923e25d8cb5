package app.autotrade;

/**
 * A chart notification: a type code and the object it concerns.
 */
public class ChartEvent extends BaseEvent {
    private final int type;
    private final Object data;

    public ChartEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
