// Stand-in for the native media player engine (media.player.core) the CDN player is built on: the members the app calls, no decoding.
package media.player.core;

/**
 * A media player, as the codec selection and the players' own code name it.
 */
public interface IMediaPlayer extends BasePlayer {
}
