/*
 * Describes one session window by start and end hour and minute, plus a count and flags. The time
 * parts are short, so int values need a cast. Nothing keeps hours within 0–23, minutes within
 * 0–59, or the end after the start.
 */
package app.model;

public class Rates {
    protected int count;
    protected short endHour;
    protected short endMinute;
    protected int flags;
    protected short startHour;
    protected short startMinute;

    public int getCount() { return count; }
    public short getEndHour() { return endHour; }
    public short getEndMinute() { return endMinute; }
    public int getFlags() { return flags; }
    public short getStartHour() { return startHour; }
    public short getStartMinute() { return startMinute; }

    public void setCount(int value) { this.count = value; }
    public void setEndHour(short value) { this.endHour = value; }
    public void setEndMinute(short value) { this.endMinute = value; }
    public void setFlags(int value) { this.flags = value; }
    public void setStartHour(short value) { this.startHour = value; }
    public void setStartMinute(short value) { this.startMinute = value; }
}
