// Stand-in for SUD MGP mini-games: what a loaded game tells the app.
package tech.sud.mgp.core;

public interface ISudFSMMG {
    void onGameLog(String str);

    void onGameLoadingProgress(int stage, int retCode, int progress);

    void onGameStarted();

    void onGameDestroyed();

    void onExpireCode(ISudFSMStateHandle handle, String dataJson);

    void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson);

    void onGetGameCfg(ISudFSMStateHandle handle, String dataJson);

    default void onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson) {
        handle.success("{}");
    }

    void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String state, String dataJson);
}
