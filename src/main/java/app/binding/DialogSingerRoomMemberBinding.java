/*
 * Binds the singer room member dialog layout to sixteen public view fields plus its
 * ConstraintLayout root. Both inflate overloads inflate R.layout.dialog_singer_room_member and
 * hand the tree to bind. bind checks fifteen child ids in a fixed order and throws on the first
 * one missing, so the private constructor runs only with every looked-up view non-null. The
 * contentLayout field is not looked up at all; it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class DialogSingerRoomMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout vipLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final LinearLayout vipContainer;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * This is the same object as the private rootView. bind assigns it from the cast root rather
     * than finding it by id, so it exposes the root publicly under another name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView becomeVipText;

    @NonNull
    public final DrawableTextView confirmText;

    @NonNull
    public final TextView memberText;

    @NonNull
    public final TextView onlineText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView vipUserTitleText;

    @NonNull
    public final RtlViewPager memberPager;

    /**
     * Private, so bind is the only way to build an instance. The argument order in bind's final
     * call must match this parameter order: several parameters share a type, so a swap would still
     * compile.
     */
    private DialogSingerRoomMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backImage, @NonNull ConstraintLayout vipLayout,
            @NonNull ImageView backgroundImage, @NonNull LinearLayout indicatorLayout,
            @NonNull LinearLayout vipContainer, @NonNull MagicIndicator magicIndicator,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView becomeVipText,
            @NonNull DrawableTextView confirmText, @NonNull TextView memberText,
            @NonNull TextView onlineText, @NonNull TextView titleText,
            @NonNull TextView vipUserTitleText, @NonNull RtlViewPager memberPager) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.vipLayout = vipLayout;
        this.backgroundImage = backgroundImage;
        this.indicatorLayout = indicatorLayout;
        this.vipContainer = vipContainer;
        this.magicIndicator = magicIndicator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
        this.becomeVipText = becomeVipText;
        this.confirmText = confirmText;
        this.memberText = memberText;
        this.onlineText = onlineText;
        this.titleText = titleText;
        this.vipUserTitleText = vipUserTitleText;
        this.memberPager = memberPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSingerRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSingerRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attachToParent false, and the manual
        // addView then does the attach. A true flag with a null parent therefore throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_singer_room_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSingerRoomMemberBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup, control breaks out of this block with id set to the constant just
        // tried. Example: if iv_bg and tv_online are both absent, the third check breaks first, id
        // is R.id.iv_bg, and the message names iv_bg; tv_online is never reached.
        missingId: {
            id = R.id.back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.cl_vip_layout;
            ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.ll_indicator;
            LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLayout == null) {
                break missingId;
            }

            id = R.id.ll_vip_layout;
            LinearLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
            if (vipContainer == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The content layout gets no lookup: it is the root cast to ConstraintLayout. This
            // cast and the one in the return both throw ClassCastException if the inflated root is
            // another type.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.tv_become_vip;
            TextView becomeVipText = ViewBindings.findChildViewById(rootView, id);
            if (becomeVipText == null) {
                break missingId;
            }

            // This id, and tv_title below, resolve through com.hbb20.R instead of the app's R. The
            // search still matches only a view carrying that exact id value inside this layout.
            id = com.hbb20.R.id.tv_confirm;
            DrawableTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_member;
            TextView memberText = ViewBindings.findChildViewById(rootView, id);
            if (memberText == null) {
                break missingId;
            }

            id = R.id.tv_online;
            TextView onlineText = ViewBindings.findChildViewById(rootView, id);
            if (onlineText == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_vip_user_title;
            TextView vipUserTitleText = ViewBindings.findChildViewById(rootView, id);
            if (vipUserTitleText == null) {
                break missingId;
            }

            id = R.id.vp_member;
            RtlViewPager memberPager = ViewBindings.findChildViewById(rootView, id);
            if (memberPager == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null. The arguments follow the
            // constructor's parameter order exactly.
            return new DialogSingerRoomMemberBinding((ConstraintLayout) rootView, backImage,
                    vipLayout, backgroundImage, indicatorLayout, vipContainer, magicIndicator,
                    recyclerView, refreshLayout, contentLayout, becomeVipText, confirmText,
                    memberText, onlineText, titleText, vipUserTitleText, memberPager);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than printing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
