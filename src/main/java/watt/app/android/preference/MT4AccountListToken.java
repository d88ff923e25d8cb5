/*
 * Gson type token that keeps the ArrayList<MT4Account> element type available at runtime for
 * deserialization.
 */
package watt.app.android.preference;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import watt.app.android.bean.MT4Account;

class MT4AccountListToken extends TypeToken<ArrayList<MT4Account>> {
}
