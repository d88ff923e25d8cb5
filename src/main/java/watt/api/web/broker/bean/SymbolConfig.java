/*
 * Holds one symbol's settings: a code, three name strings, two regular-expression strings and an
 * integer type. Each has a plain getter and a void setter, with no checks.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;

public class SymbolConfig implements Serializable {
    private String code;
    private String nameTW;
    private String nameCN;
    private String nameEN;
    /**
     * symbolRegExp and futureRegExp are kept only as text and nothing here compiles them, so an
     * invalid pattern is not rejected when it is set.
     */
    private String symbolRegExp;
    /**
     * Stored with no range check; it reads 0 if never set.
     */
    private int type;
    private String futureRegExp;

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

    public void setSymbolRegExp(String symbolRegExp) {
        this.symbolRegExp = symbolRegExp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
