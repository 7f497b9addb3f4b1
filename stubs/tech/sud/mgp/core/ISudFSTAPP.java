// Stand-in for SUD MGP mini-games: what the app tells a loaded game.
package tech.sud.mgp.core;

import android.view.View;

public interface ISudFSTAPP {
    View getGameView();

    boolean startMG();

    boolean pauseMG();

    boolean playMG();

    boolean stopMG();

    boolean destroyMG();

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    /** The game's state of one player (e.g. "mg_common_player_in") as JSON; "{}" when unknown. */
    String getPlayerState(String userId, String state);
}
