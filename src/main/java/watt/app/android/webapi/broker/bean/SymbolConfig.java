/*
 * Serializable configuration for one trading symbol: names in three languages, a code and a
 * standard code, two regular-expression strings and an integer type. Fields are only stored and
 * returned; nothing here compiles or matches a pattern. Type reads as 0 when unset.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;

public class SymbolConfig implements Serializable {


    private String nameCN;

    private String nameTW;

    private String nameEN;

    private String code;

    private String standardCode;

    /**
     * Both patterns are kept as plain strings, so whoever uses them must compile them, e.g. with
     * java.util.regex.Pattern, and handle syntax errors.
     */
    private String futureRegExp;

    private String symbolRegExp;

    private int type;

    public String getCode() {
        return code;
    }

    public String getFutureRegExp() {
        return futureRegExp;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getNameTW() {
        return nameTW;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public String getSymbolRegExp() {
        return symbolRegExp;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFutureRegExp(String futureRegExp) {
        this.futureRegExp = futureRegExp;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setNameTW(String nameTW) {
        this.nameTW = nameTW;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public void setSymbolRegExp(String symbolRegExp) {
        this.symbolRegExp = symbolRegExp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
