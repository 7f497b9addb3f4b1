package popup;

import android.content.Context;


/**
 * The popup builder under the names the screens use: PopupFactory.Builder and
 * PopupFactory.ImageViewerBuilder are XPopup's builder (options, then asCustom / asImageViewer /
 * asConfirm, then show) with the PopupBuilder option names.
 */
public final class PopupFactory {

    private PopupFactory() {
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
