/*
 * Binds the discover fragment's layout, whose root is a SwipeRefreshLayout, to thirteen public
 * view fields, one of which is that root itself. Both inflate entry points go through
 * inflateInternal, which inflates the layout resource and then calls bind. bind resolves each
 * required id in a fixed order and either builds a complete binding or throws naming the first id
 * it could not find. The swipeRefreshLayout field and the private root refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StatusLayout;

public final class FragmentHomeDiscoverBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ImageView bgCombo;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout clCombo;
    @NonNull
    public final ImageView ivCall;
    @NonNull
    public final ImageView ivFreeCard;
    @NonNull
    public final ImageView ivGiftCombo;
    @NonNull
    public final ImageView ivPresent;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final RecyclerView rvBaseList;
    /**
     * Not a child: bind fills this with the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final StatusLayout statusLayout;
    @NonNull
    public final TextView tvCombo;
    @NonNull
    public final TextView tvGiftPrice;
    @NonNull
    private final SwipeRefreshLayout rootView;

    private FragmentHomeDiscoverBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView bgCombo,
            @NonNull CardView cardView, @NonNull ConstraintLayout clCombo, @NonNull ImageView ivCall,
            @NonNull ImageView ivFreeCard, @NonNull ImageView ivGiftCombo, @NonNull ImageView ivPresent,
            @NonNull ImageView ivRefresh, @NonNull RecyclerView rvBaseList,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull StatusLayout statusLayout,
            @NonNull TextView tvCombo, @NonNull TextView tvGiftPrice) {
        this.rootView = rootView;
        this.bgCombo = bgCombo;
        this.cardView = cardView;
        this.clCombo = clCombo;
        this.ivCall = ivCall;
        this.ivFreeCard = ivFreeCard;
        this.ivGiftCombo = ivGiftCombo;
        this.ivPresent = ivPresent;
        this.ivRefresh = ivRefresh;
        this.rvBaseList = rvBaseList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statusLayout = statusLayout;
        this.tvCombo = tvCombo;
        this.tvGiftPrice = tvGiftPrice;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the caller receives a detached tree whose root gets no
        // LayoutParams from inflation.
        return inflateInternal(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeDiscoverBinding inflateInternal(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the layout root; the parent, when given,
        // only supplies LayoutParams, and attaching happens just below.
        View root = inflater.inflate(R.layout.fragment_home_discover, parent, false);
        // attachToParent true with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeDiscoverBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null breaks out of this block to the throw below; since id is
        // set before each lookup, it then holds the failing id. For instance, if card_view is
        // missing, bg_combo resolves, id becomes R.id.card_view, the message names card_view, and
        // later ids are never checked.
        missingId: {
            id = R.id.bg_combo;
            ImageView bgCombo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bgCombo == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cl_combo;
            ConstraintLayout clCombo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clCombo == null) {
                break missingId;
            }

            id = R.id.iv_call;
            ImageView ivCall = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.iv_free_card;
            ImageView ivFreeCard = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivFreeCard == null) {
                break missingId;
            }

            id = R.id.iv_gift_combo;
            ImageView ivGiftCombo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivGiftCombo == null) {
                break missingId;
            }

            id = R.id.iv_present;
            ImageView ivPresent = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivPresent == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            ImageView ivRefresh = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.rv_base_list;
            RecyclerView rvBaseList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvBaseList == null) {
                break missingId;
            }

            // The root is reused here without any lookup; a rootView that is not a
            // SwipeRefreshLayout fails with ClassCastException at this line, before status_layout
            // and the later ids are checked.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.status_layout;
            // findChildViewById scans the root's descendants, so status_layout may sit at any
            // depth, but the root itself is never matched.
            StatusLayout statusLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.tv_combo;
            TextView tvCombo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvCombo == null) {
                break missingId;
            }

            id = R.id.tv_gift_price;
            TextView tvGiftPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPrice == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as
            // swipeRefreshLayout.
            return new FragmentHomeDiscoverBinding((SwipeRefreshLayout) rootView, bgCombo, cardView, clCombo, ivCall,
                    ivFreeCard, ivGiftCombo, ivPresent, ivRefresh, rvBaseList, swipeRefreshLayout, statusLayout, tvCombo,
                    tvGiftPrice);
        }
        // The resource name turns the numeric id into a readable package:id/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Any absent required view ends here with NullPointerException; no partial binding is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
