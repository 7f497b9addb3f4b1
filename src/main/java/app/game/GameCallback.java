package app.game;

/**
 * Told when the game icon's pulse ({@link GameAnimator#playPulse}) has finished, so the room can
 * open its game.
 */
public interface GameCallback {

    void onGameStart();
}
