package app.model;

/**
 * instrument is null until set; volume is an int with no sign check.
 */
public class Holding {
    protected Instrument instrument;
    protected int volume;

    public int getVolume() { return volume; }
    public Instrument getInstrument() { return instrument; }

    public void setVolume(int value) { this.volume = value; }
    public void setInstrument(Instrument value) { this.instrument = value; }
}
