/*
 * Wraps the hour-rank row that shows the user's own place. There is no inflate: bind takes a row
 * that is already inflated and looks up ten ids in one loop. It throws a NullPointerException at
 * the first id that is absent, then casts each found view by its position in the id array.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;

/**
 * View binding of the hour-rank dialog's row for the user's own place (item_hour_rank_self,
 * included as layout_self).
 */
public final class SelfRankBinding implements ViewBinding {
    /**
     * Typed as plain View, so the row's root may be any view type and is never cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView exclusiveTitle;
    @NonNull
    public final ImageView headwear;
    @NonNull
    public final ImageView levelBadge;
    @NonNull
    public final RankMedalLayout medalList;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final TextView rankNumber;
    @NonNull
    public final TextView toNextLabel;

    private SelfRankBinding(@NonNull View rootView, @NonNull ImageView avatar, @NonNull ImageView background,
                            @NonNull TextView exclusiveTitle, @NonNull ImageView headwear, @NonNull ImageView levelBadge,
                            @NonNull RankMedalLayout medalList, @NonNull TextView nickName, @NonNull ImageView rankIcon,
                            @NonNull TextView rankNumber, @NonNull TextView toNextLabel) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.background = background;
        this.exclusiveTitle = exclusiveTitle;
        this.headwear = headwear;
        this.levelBadge = levelBadge;
        this.medalList = medalList;
        this.nickName = nickName;
        this.rankIcon = rankIcon;
        this.rankNumber = rankNumber;
        this.toNextLabel = toNextLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfRankBinding bind(@NonNull View rootView) {
        // The order of this array fixes the cast of each views[i] below: index 5 is medal_list and
        // is cast to RankMedalLayout, index 8 is rank_number and is cast to TextView.
        int[] ids = {R.id.avatar, R.id.background, R.id.exclusive_title, R.id.headwear, R.id.level_badge,
                R.id.medal_list, R.id.nick_name, R.id.rank_icon, R.id.rank_number, R.id.to_next_label};
        View[] views = new View[ids.length];
        // Looks up the ids in array order; the loop ends by throwing at the first null, so later
        // ids are not checked.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName gives the id's full resource name for the message.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast follows the id array's order. A view whose type differs, e.g. a plain view
        // under medal_list, throws ClassCastException here.
        return new SelfRankBinding(rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (ImageView) views[3], (ImageView) views[4], (RankMedalLayout) views[5], (TextView) views[6],
                (ImageView) views[7], (TextView) views[8], (TextView) views[9]);
    }
}
