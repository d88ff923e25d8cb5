/*
 * Holds basic remote settings: a game URL, a game on/off switch and an auditing flag.
 */
package watt.app.android.webapi.config.bean;

import java.io.Serializable;

public class BasicConfig implements Serializable {

    private String gameUrl;
    /**
     * The field is named isAuditing while its accessors are isAuditing and setAuditing. A
     * field-based mapper therefore reads the key isAuditing, but a tool working from bean
     * properties would see auditing.
     */
    private boolean isAuditing;

    private boolean gameEnable;

    public String getGameUrl() {
        return gameUrl;
    }

    public boolean isAuditing() {
        return isAuditing;
    }

    public boolean isGameEnable() {
        return gameEnable;
    }

    public void setAuditing(boolean auditing) {
        isAuditing = auditing;
    }

    public void setGameEnable(boolean gameEnable) {
        this.gameEnable = gameEnable;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }
}
