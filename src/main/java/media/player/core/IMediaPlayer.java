package media.player.core;

/**
 * A media player, as the codec selection and the players' own code name it.
 */
public interface IMediaPlayer extends BasePlayer {
}
