/*
 * Wraps the views of a rank-list row layout in typed fields. The RelativeLayout root is exposed
 * both through getRoot and as the container field. inflate creates the row unattached, optionally
 * adds it to the parent, then passes it to bind. bind resolves eight children by ID in field
 * order, takes container straight from the root, and builds the binding only if every lookup
 * succeeds. On the first missing ID it throws NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class ItemRankKeepBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object as container.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView countIcon;

    @NonNull
    public final CircleImageView userAvatar;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final RankMedalLayout mealIcon;

    /**
     * Not a child: bind assigns the root itself, so this field and root refer to one
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final BLTextView scoreNo2;

    @NonNull
    public final TextView serialNumber;

    @NonNull
    public final TextView userName;

    /**
     * bind assigns whatever view has the tvValue ID; if that view is not an ImageView, the
     * assignment throws ClassCastException.
     */
    @NonNull
    public final ImageView valueView;

    private ItemRankKeepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView countIcon,
            @NonNull CircleImageView userAvatar, @NonNull LinearLayout rightContainer,
            @NonNull RankMedalLayout mealIcon, @NonNull RelativeLayout container,
            @NonNull BLTextView scoreNo2, @NonNull TextView serialNumber,
            @NonNull TextView userName, @NonNull ImageView valueView) {
        this.root = rootView;
        this.countIcon = countIcon;
        this.userAvatar = userAvatar;
        this.rightContainer = rightContainer;
        this.mealIcon = mealIcon;
        this.container = container;
        this.scoreNo2 = scoreNo2;
        this.serialNumber = serialNumber;
        this.userName = userName;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemRankKeepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankKeepBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so bind gets the row's own root; adding it afterwards keeps
        // that order of steps.
        View root = inflater.inflate(R.layout.item_rank_keep, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankKeepBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which ID a failure reports. For example, with both meal_icon
        // and tvUserName absent, id is meal_icon at the break and the later lookups never run.
        missingId: {
            id = R.id.count_icon;
            ImageView countIcon = ViewBindings.findChildViewById(rootView, id);
            if (countIcon == null) {
                break missingId;
            }

            id = R.id.imvUser;
            CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.meal_icon;
            RankMedalLayout mealIcon = ViewBindings.findChildViewById(rootView, id);
            if (mealIcon == null) {
                break missingId;
            }

            // No lookup here, so container can never be the missing view. This cast and the one in
            // the constructor call below both fail with ClassCastException if the root is not a
            // RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tv_score_no2;
            BLTextView scoreNo2 = ViewBindings.findChildViewById(rootView, id);
            if (scoreNo2 == null) {
                break missingId;
            }

            id = R.id.tvSrialNumber;
            TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
            if (serialNumber == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.tvValue;
            ImageView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            // Reached only after all eight lookups return non-null views.
            return new ItemRankKeepBinding((RelativeLayout) rootView, countIcon, userAvatar,
                    rightContainer, mealIcon, container, scoreNo2, serialNumber, userName,
                    valueView);
        }
        // The message carries the resource name of the ID that was being looked up when the block
        // was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
