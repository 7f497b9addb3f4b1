package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * XPopup's builder with the option names some screens use: destroyOnDismiss, setDimBackground
 * (shadow behind), setCancelable (dismiss on outside touch and back), setNavigationBarColor, and
 * asPopup / withPopup / wrap for asCustom.
 */
public class PopupBuilder extends XPopup.Builder {

    public PopupBuilder(Context context) {
        super(context);
    }

    public PopupBuilder destroyOnDismiss(boolean destroy) {
        isDestroyOnDismiss(destroy);
        return this;
    }

    public PopupBuilder setDimBackground(boolean dim) {
        hasShadowBg(dim);
        return this;
    }

    public PopupBuilder setCancelable(boolean cancelable) {
        dismissOnTouchOutside(cancelable);
        dismissOnBackPressed(cancelable);
        return this;
    }

    public PopupBuilder setNavigationBarColor(int color) {
        navigationBarColor(color);
        return this;
    }

    public BasePopupView asPopup(BasePopupView popupView) {
        return asCustom(popupView);
    }

    public BasePopupView withPopup(BasePopupView popupView) {
        return asCustom(popupView);
    }

    public BasePopupView wrap(BasePopupView popupView) {
        return asCustom(popupView);
    }
}
