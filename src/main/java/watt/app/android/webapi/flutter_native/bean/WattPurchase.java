/*
 * Holds a package name, a product id and a purchase token, each set once by the constructor and
 * kept in private fields.
 */
package watt.app.android.webapi.flutter_native.bean;

/**
 * 一笔已完成的 Google Play 购买（包名、商品 id、购买 token），以 JSON 缓存直到上传。
 */
public class WattPurchase {

    private String packageName;
    private String productId;
    private String purchaseToken;

    public WattPurchase(String packageName, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
