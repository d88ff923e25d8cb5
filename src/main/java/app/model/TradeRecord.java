/*
 * Bundles an account's Quote, its AccountInfo as the group, its positions, and time-zone settings.
 * Each object is stored by reference and returned unchanged. Nothing checks that the positions
 * belong to this account.
 */
package app.model;

public class TradeRecord {
    protected Quote account;
    protected AccountInfo group;
    protected int daylightSaving;
    protected int accountMode;
    protected Position[] positions;
    /**
     * timeZone and daylightSaving are plain ints, with no unit or range enforced here.
     */
    protected int timeZone;

    public Quote getAccount() { return account; }
    public AccountInfo getGroup() { return group; }
    public int getDaylightSaving() { return daylightSaving; }
    public int getAccountMode() { return accountMode; }
    public Position[] getPositions() { return positions; }
    public int getTimeZone() { return timeZone; }

    public void setAccount(Quote value) { this.account = value; }
    public void setGroup(AccountInfo value) { this.group = value; }
    public void setDaylightSaving(int value) { this.daylightSaving = value; }
    public void setAccountMode(int value) { this.accountMode = value; }
    public void setPositions(Position[] value) { this.positions = value; }
    public void setTimeZone(int value) { this.timeZone = value; }
}
