/*
 * Holds a raw byte payload, an active flag and an Instrument array. Both arrays are stored and
 * returned by reference, so edits made through a getter change this Batch.
 */
package app.model;

public class Batch {
    protected byte[] data;
    protected boolean active;
    protected Instrument[] instruments;

    public Instrument[] getInstruments() { return instruments; }
    public byte[] getData() { return data; }
    public boolean getActive() { return active; }

    public void setInstruments(Instrument[] value) { this.instruments = value; }
    public void setData(byte[] value) { this.data = value; }
    public void setActive(boolean value) { this.active = value; }
}
