// Stand-in for SUD MGP mini-games: how the app answers a request of the game.
package tech.sud.mgp.core;

public interface ISudFSMStateHandle {
    void success(String dataJson);

    void failure(String dataJson);
}
