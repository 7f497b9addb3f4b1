package com.ixrovio.tmxq.ui.nim.game;

import java.io.Serializable;

/**
 * A mini game of the game list: its name, icon, cover, how many play it now and the page that runs it.
 */
public class GameEnitity implements Serializable {
    private String name;
    private String image;
    private String bgImage;
    private int players;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getPlayers() {
        return players;
    }

    public String getUrl() {
        return url;
    }
}
