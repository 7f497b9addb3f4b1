package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * Plays the sound files that come with an effect (the audio an SVGA file carries), one at a time:
 * a new file stops the one playing.
 */
public class FilePlayHelper {

    private MediaPlayer player;

    public void play(Context context, File file) {
        release();
        player = MediaPlayer.create(context, Uri.fromFile(file));
        if (player != null) {
            player.setOnCompletionListener(mp -> release());
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
