/*
 * Plain settings holder with four numeric preset values and three boolean flags. Each value is
 * read and written through its own getter and setter with no validation, so any double is stored
 * exactly as given, including zero, negative or NaN.
 */
package watt.app.android.bean;

public class CustomTpSl extends BaseBean {

    /**
     * The four presets are independent doubles that default to 0.0; nothing orders them or
     * requires them to differ.
     */
    private double hotKey1;
    private double hotKey2;
    private double hotKey3;
    private double hotKey4;

    /**
     * Nothing keeps these three flags mutually exclusive: each setter changes only its own flag,
     * so all three can be true or all false at once.
     */
    private boolean price;
    private boolean points;
    private boolean profit;

    public double getHotKey1() {
        return hotKey1;
    }

    public double getHotKey2() {
        return hotKey2;
    }

    public double getHotKey3() {
        return hotKey3;
    }

    public double getHotKey4() {
        return hotKey4;
    }

    public boolean isPoints() {
        return points;
    }

    public boolean isPrice() {
        return price;
    }

    public boolean isProfit() {
        return profit;
    }

    public void setHotKey1(double hotKey1) {
        this.hotKey1 = hotKey1;
    }

    public void setHotKey2(double hotKey2) {
        this.hotKey2 = hotKey2;
    }

    public void setHotKey3(double hotKey3) {
        this.hotKey3 = hotKey3;
    }

    public void setHotKey4(double hotKey4) {
        this.hotKey4 = hotKey4;
    }

    public void setPoints(boolean points) {
        this.points = points;
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    public void setProfit(boolean profit) {
        this.profit = profit;
    }
}
