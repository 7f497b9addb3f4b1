/*
 * Binds the activity_withdrawlchannel layout: a NestedScrollView root holding nine LinearLayout
 * rows, one per pay field, and a TitleBar. inflate turns the layout into views and passes the root
 * to bind. bind looks up all ten children by id in declaration order and throws on the first one
 * missing. It builds the binding only when every lookup succeeds. getRoot returns the scroll view
 * so a caller can set it as content or add it to a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public final class WithdrawChannelBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each pay field is a separate row found by its own id, and none of them is optional.
     */
    @NonNull
    public final LinearLayout payAny;

    @NonNull
    public final LinearLayout payCash;

    @NonNull
    public final LinearLayout payDana;

    @NonNull
    public final LinearLayout payEasy;

    @NonNull
    public final LinearLayout payOvo;

    @NonNull
    public final LinearLayout payPix;

    @NonNull
    public final LinearLayout payPres;

    @NonNull
    public final LinearLayout payUpi;

    @NonNull
    public final LinearLayout payVoda;

    @NonNull
    public final TitleBar titleBar;

    private WithdrawChannelBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout payAny,
            @NonNull LinearLayout payCash, @NonNull LinearLayout payDana,
            @NonNull LinearLayout payEasy, @NonNull LinearLayout payOvo,
            @NonNull LinearLayout payPix, @NonNull LinearLayout payPres,
            @NonNull LinearLayout payUpi, @NonNull LinearLayout payVoda,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.payAny = payAny;
        this.payCash = payCash;
        this.payDana = payDana;
        this.payEasy = payEasy;
        this.payOvo = payOvo;
        this.payPix = payPix;
        this.payPres = payPres;
        this.payUpi = payUpi;
        this.payVoda = payVoda;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that passes no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawChannelBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Layout params are resolved against parent when one is given, but the root is added only
        // by the explicit addView; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_withdrawlchannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawChannelBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in a row, and any null jumps past the constructor to the error path, so
        // a partly found tree never yields a binding.
        missingId: {
            id = R.id.pay_any;
            LinearLayout payAny = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payAny == null) {
                break missingId;
            }

            id = R.id.pay_cash;
            LinearLayout payCash = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payCash == null) {
                break missingId;
            }

            id = R.id.pay_dana;
            LinearLayout payDana = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payDana == null) {
                break missingId;
            }

            id = R.id.pay_easy;
            LinearLayout payEasy = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payEasy == null) {
                break missingId;
            }

            id = R.id.pay_ovo;
            LinearLayout payOvo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payOvo == null) {
                break missingId;
            }

            id = R.id.pay_pix;
            LinearLayout payPix = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payPix == null) {
                break missingId;
            }

            id = R.id.pay_pres;
            LinearLayout payPres = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payPres == null) {
                break missingId;
            }

            id = R.id.pay_upi;
            LinearLayout payUpi = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payUpi == null) {
                break missingId;
            }

            id = R.id.pay_voda;
            LinearLayout payVoda = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (payVoda == null) {
                break missingId;
            }

            // The title_bar id comes from an R class imported from a library package, not the
            // app's own R.
            id = com.hbb20.R.id.title_bar;
            TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Argument order follows the private constructor: the root first, then the nine rows,
            // then titleBar.
            return new WithdrawChannelBinding((NestedScrollView) rootView, payAny, payCash,
                    payDana, payEasy, payOvo, payPix, payPres, payUpi, payVoda, titleBar);
        }
        // For example, if all nine rows exist but title_bar does not, id still holds the title_bar
        // id and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
