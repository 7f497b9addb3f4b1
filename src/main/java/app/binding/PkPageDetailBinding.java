/*
 * Declares the data-binding class for the layout_widget_pk_page_detail layout. It holds an icon,
 * three SVGA animation views (left, right and centre), two detail info views, a progress view, a
 * countdown timer view and a spacer. The static helpers delegate to ViewDataBinding, which builds
 * the subclass registered for that layout. bind and inflate without a component first fetch the
 * default one from DataBindingUtil. The protected constructor is called by that subclass with the
 * views already located.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.pk.PkCountDownTimerView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkDetailInfoView;
import com.ixrovio.tmxq.ui.onetoone.pk.PkProgressView;

/**
 * PK详情页
 */
public abstract class PkPageDetailBinding extends ViewDataBinding {

    @Deprecated
    public static PkPageDetailBinding bindWithComponent(@NonNull View view, Object obj) {
        // The layout id selects which binding ViewDataBinding creates, so the view must come from
        // layout_widget_pk_page_detail for the cast to succeed.
        return (PkPageDetailBinding) ViewDataBinding.bind(obj, view, R.layout.layout_widget_pk_page_detail);
    }

    /**
     * Same as bindWithComponent, but the component comes from androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static PkPageDetailBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PkPageDetailBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, Object obj) {
        // Passes a null parent and false for attach, so the root comes back without a parent.
        return (PkPageDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_widget_pk_page_detail, null, false, obj);
    }

    @NonNull
    public static PkPageDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final SVGAImageView svgaLeft;
    @NonNull
    public final SVGAImageView svgaRight;
    @NonNull
    public final SVGAImageView svgaCenter;
    @NonNull
    public final PkDetailInfoView infoLeft;
    @NonNull
    public final PkDetailInfoView infoRight;
    @NonNull
    public final PkProgressView progress;
    @NonNull
    public final PkCountDownTimerView countDownTimer;
    @NonNull
    public final Space spacer;

    protected PkPageDetailBinding(Object obj, View view, int i, AppCompatImageView ivIcon, SVGAImageView svgaLeft,
                                  SVGAImageView svgaRight, SVGAImageView svgaCenter,
                                  PkDetailInfoView infoLeft, PkDetailInfoView infoRight, PkProgressView progress,
                                  PkCountDownTimerView countDownTimer, Space spacer) {
        // obj, view and i go unchanged to ViewDataBinding as the component, the root and the local
        // field count.
        super(obj, view, i);
        this.ivIcon = ivIcon;
        this.svgaLeft = svgaLeft;
        this.svgaRight = svgaRight;
        this.svgaCenter = svgaCenter;
        this.infoLeft = infoLeft;
        this.infoRight = infoRight;
        this.progress = progress;
        this.countDownTimer = countDownTimer;
        this.spacer = spacer;
    }
}
