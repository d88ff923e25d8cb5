/*
 * Plain holder for four numeric volume presets and three boolean flags. Its getters and setters
 * store and return values without checking them.
 */
package watt.app.android.bean;

/**
 * 自定义下单量选项的记录
 */

public class CustomVolume extends BaseBean {

    /**
     * The four presets are independent doubles that default to 0.0; nothing sorts them or rejects
     * zero or negative values.
     */
    private double Volume1;
    private double Volume2;
    private double Volume3;
    private double Volume4;

    /**
     * No code keeps Lot, Currency and Balance exclusive; each setter changes only its own flag, so
     * any mix of true and false can be stored.
     */
    private boolean Lot;
    private boolean Currency;
    private boolean Balance;

    public double getVolume1() {
        return Volume1;
    }

    public double getVolume2() {
        return Volume2;
    }

    public double getVolume3() {
        return Volume3;
    }

    public double getVolume4() {
        return Volume4;
    }

    public boolean isBalance() {
        return Balance;
    }

    public boolean isCurrency() {
        return Currency;
    }

    public boolean isLot() {
        return Lot;
    }

    /**
     * The parameter names differ from the capitalised fields only in case, so these setters assign
     * without this and still write the field.
     */
    public void setBalance(boolean balance) {
        Balance = balance;
    }

    public void setCurrency(boolean currency) {
        Currency = currency;
    }

    public void setLot(boolean lot) {
        Lot = lot;
    }

    public void setVolume1(double volume1) {
        Volume1 = volume1;
    }

    public void setVolume2(double volume2) {
        Volume2 = volume2;
    }

    public void setVolume3(double volume3) {
        Volume3 = volume3;
    }

    public void setVolume4(double volume4) {
        Volume4 = volume4;
    }
}
