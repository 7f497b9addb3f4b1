package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;

/**
 * The popup builder under the names the screens use: ImageViewer.Builder and
 * ImageViewer.ImageViewerBuilder are XPopup's builder (options, then asCustom / asImageViewer /
 * asConfirm, then show).
 */
public final class ImageViewer {

    private ImageViewer() {
    }

    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class ImageViewerBuilder extends XPopup.Builder {
        public ImageViewerBuilder(Context context) {
            super(context);
        }
    }
}
