/*
 * Holds one untyped payload, set only by the constructor.
 */
package app.autotrade;

public class DataEvent extends BaseEvent{
    private Object data;

    public DataEvent(Object data){
        this.data = data;
    }

}
