/*
 * Keeps lists of product strings as JSON in the "SP_PRODUCT" preference store, plus a flag for the
 * simple model. Lists are stored under a key joined with an event id. They can be read by that
 * pair or by a raw key. Reads return a new empty list when nothing is stored or parsing gives
 * null.
 */
package watt.app.android.preference;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.SPUtils;

public class ProductSp {
    public static List getProductList(String key, long event_id) {
        // The stored key is the key and event id joined by "#", so key "fav" with event id 12
        // becomes "fav#12"; saveProductList builds the same form, and the two must stay in step.
        String real_key = key + "#" + String.valueOf(event_id);
        SPUtils sp = SPUtils.getInstance("SP_PRODUCT");
        String stored = sp.getString(real_key);
        if (StringUtils.isNotBlank(stored)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List products = GsonUtil.fromJsonType(stored, type);
            if (products != null) {
                return products;
            }
        }
        return new ArrayList();
    }

    /**
     * The key is used as given, with no "#" suffix, so this reads an event-scoped list only if the
     * caller passes the full combined key.
     */
    public static List getProductListByKey(String key) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        SPUtils sp = SPUtils.getInstance("SP_PRODUCT");
        String stored = sp.getString(key);
        if (StringUtils.isNotBlank(stored)) {
            List products = GsonUtil.fromJsonType(stored, type);
            if (products != null) {
                return products;
            }
        }
        return new ArrayList();
    }

    public static boolean isSimpleModel() {
        // The flag counts as true until setSimpleModel has stored a value.
        return SPUtils.getInstance("SP_PRODUCT").getBoolean("IS_PRODUCT_MODEL_SIMPLE", true);
    }

    public static void saveProductList(String key, long event_id, List products) {
        String json = GsonUtil.toJson(products);
        String real_key = key + "#" + String.valueOf(event_id);
        SPUtils.getInstance("SP_PRODUCT").put(real_key, json);
    }

    public static void setSimpleModel(boolean isSimple) {
        SPUtils.getInstance("SP_PRODUCT").put("IS_PRODUCT_MODEL_SIMPLE", isSimple);
    }
}
