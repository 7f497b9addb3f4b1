/*
 * Declares the data-binding class for the fragment_dynamic layout, exposing its title, header and
 * content layouts, tab labels, search and add icons, message tips view, container and pager as
 * final fields. The static bind and inflate helpers hand the work to ViewDataBinding, which builds
 * the binding subclass registered for that layout and returns it cast to this type. The variants
 * without a component first fetch the default one from DataBindingUtil, then delegate to the
 * WithComponent methods. Instances come only from the protected constructor, which a subclass
 * calls with views already found in the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.DynamicMessageTipsView;

/**
 * 动态
 */
public abstract class FragmentDynamicBinding extends ViewDataBinding {

    @Deprecated
    public static FragmentDynamicBinding bindWithComponent(@NonNull View view, Object dataBindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for the view, so the view
        // must have been inflated from fragment_dynamic for the cast to this type to hold.
        return (FragmentDynamicBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_dynamic);
    }

    /**
     * Same as bindWithComponent, with the component taken from androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static FragmentDynamicBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDynamicBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, Object dataBindingComponent) {
        // Passes a null parent and false for attach, so the returned root has no parent and the
        // caller must add it to a container itself.
        return (FragmentDynamicBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_dynamic, null, false, dataBindingComponent);
    }

    @NonNull
    public static FragmentDynamicBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public final DrawableTextView dtvTitle;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final DynamicMessageTipsView messageTips;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final TextView tvTabOne;

    @NonNull
    public final TextView tvTabTwo;

    @NonNull
    public final RtlViewPager viewPager;

    protected FragmentDynamicBinding(Object obj, View view, int i, DrawableTextView dtvTitle, ConstraintLayout clHeader,
                                     ConstraintLayout clContent, DynamicMessageTipsView messageTips,
                                     FrameLayout flContainer, ImageView ivAdd,
                                     AppCompatImageView ivSearch, TextView tvTabOne, TextView tvTabTwo,
                                     RtlViewPager viewPager) {
        // obj, view and i go unchanged to ViewDataBinding as the binding component, the root view
        // and the count of observed local fields.
        super(obj, view, i);
        // Each view reference is stored once in a final field, so it stays fixed for the life of
        // the binding.
        this.dtvTitle = dtvTitle;
        this.clHeader = clHeader;
        this.clContent = clContent;
        this.messageTips = messageTips;
        this.flContainer = flContainer;
        this.ivAdd = ivAdd;
        this.ivSearch = ivSearch;
        this.tvTabOne = tvTabOne;
        this.tvTabTwo = tvTabTwo;
        this.viewPager = viewPager;
    }
}
