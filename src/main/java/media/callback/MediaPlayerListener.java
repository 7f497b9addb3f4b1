/*
 * Callbacks reporting a media player's preparation, completion, interruption, errors and playing
 * time.
 */
package media.callback;

public interface MediaPlayerListener {

    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String what);

    void onPlaying(long playTime);
}
