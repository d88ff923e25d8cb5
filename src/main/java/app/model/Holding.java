package app.model;

/**
 * instrument is null until set; action is an int with no sign check.
 */
public class Holding {
    protected Instrument instrument;
    protected int action;

    public int getAction() { return action; }
    public Instrument getInstrument() { return instrument; }

    public void setAction(int value) { this.action = value; }
    public void setInstrument(Instrument value) { this.instrument = value; }
}
