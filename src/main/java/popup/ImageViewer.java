package popup;

import android.content.Context;


/**
 * The popup builder under the names the screens use: ImageViewer.Builder and
 * ImageViewer.ImageViewerBuilder are XPopup's builder (options, then asCustom / asImageViewer /
 * asConfirm, then show) with the PopupBuilder option names.
 */
public final class ImageViewer {

    private ImageViewer() {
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
