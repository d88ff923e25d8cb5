/*
 * Groups Position objects under a closed flag. The flag can be set but has no getter, so only
 * members can be read back.
 */
package app.model;

public class OrderGroup {
    protected boolean closed;
    protected Position[] members;

    public Position[] getMembers() { return members; }

    public void setMembers(Position[] value) { this.members = value; }
    public void setClosed(boolean value) { this.closed = value; }
}
