package media.player.core;

import android.graphics.Rect;

/**
 * A subtitle line of the stream and where it shows.
 */
public final class TimedText {
    private final Rect bounds;
    private final String text;

    public TimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
