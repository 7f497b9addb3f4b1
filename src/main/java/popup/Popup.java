package popup;

import android.content.Context;


/**
 * The popup builder under the names the screens use: Popup.Builder and
 * Popup.ImageViewerBuilder are XPopup's builder (options, then asCustom / asImageViewer /
 * asConfirm, then show) with the PopupBuilder option names.
 */
public final class Popup {

    private Popup() {
    }

    public static class Builder extends PopupBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class ImageViewerBuilder extends PopupBuilder {
        public ImageViewerBuilder(Context context) {
            super(context);
        }
    }
}
