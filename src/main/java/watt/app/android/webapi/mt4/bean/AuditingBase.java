/*
 * Serializable config bean returned by WSDCConfigService.getBase. It holds an int dcType, a game
 * URL, a gameEnable flag stored as a String rather than a boolean, and an isAuditing boolean.
 */
package watt.app.android.webapi.mt4.bean;

import java.io.Serializable;

public class AuditingBase implements Serializable {

    private int dcType;
    private String gameEnable;
    private String gameUrl;
    private boolean isAuditing;

    public int getDcType() {
        return dcType;
    }

    public String getGameEnable() {
        return gameEnable;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * Because the getter is named isIsAuditing, JavaBeans introspection sees a property called
     * isAuditing rather than auditing.
     */
    public boolean isIsAuditing() {
        return isAuditing;
    }

    public void setDcType(int dcType) {
        this.dcType = dcType;
    }

    public void setGameEnable(String gameEnable) {
        this.gameEnable = gameEnable;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setIsAuditing(boolean isAuditing) {
        this.isAuditing = isAuditing;
    }


}
