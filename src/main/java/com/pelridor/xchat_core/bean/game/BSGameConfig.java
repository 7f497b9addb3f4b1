package com.pelridor.xchat_core.bean.game;

import java.io.Serializable;

/**
 * The in-game settings handed to a game page through getConfig: its scene mode and the icon of the app's currency.
 */
public class BSGameConfig implements Serializable {
    private int sceneMode;
    private String currencyIcon;

    public int getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }

    public String getCurrencyIcon() {
        return currencyIcon;
    }

    public void setCurrencyIcon(String currencyIcon) {
        this.currencyIcon = currencyIcon;
    }
}
