/*
 * Binds the views of the home ranking layout. `inflate` creates the layout detached and adds it to
 * the parent only on request, then `bind` looks up each ID in `IDS` in order. `bind` fails on the
 * first view it cannot find, and the private constructor casts the lookups by position into the
 * typed fields. The `IDS` array and the constructor's indexes form one shared order: a view added
 * to the layout needs an entry in both, at the same position.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

/**
 * Binding for R.layout.activity_home_rank: the title bar and the entry of each ranking (wealth,
 * charm, rooms, CP, guilds) with the avatars of its leaders.
 */
public final class ActivityHomeRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TitleBar titleBar;
  @NonNull
  public final ImageView cfBg;
  @NonNull
  public final ImageView currentAvatar1;
  @NonNull
  public final ImageView currentAvatar2;
  @NonNull
  public final ImageView currentAvatar3;
  @NonNull
  public final ImageView mlBg;
  @NonNull
  public final ImageView lastAvatar1;
  @NonNull
  public final ImageView lastAvatar2;
  @NonNull
  public final ImageView lastAvatar3;
  @NonNull
  public final ImageView fjBg;
  @NonNull
  public final ImageView roomRankAvatar1;
  @NonNull
  public final ImageView roomRankAvatar2;
  @NonNull
  public final ImageView roomRankAvatar3;
  @NonNull
  public final ImageView cpBg;
  @NonNull
  public final ImageView cpAvatar1;
  @NonNull
  public final ImageView cpAvatar2;
  @NonNull
  public final ImageView ghBg;
  @NonNull
  public final ImageView nxBg;
  @NonNull
  public final TextView tv4;
  @NonNull
  public final ImageView avGh1;
  @NonNull
  public final ImageView avGh2;
  @NonNull
  public final ImageView avGh3;
  @NonNull
  public final ImageView ivGh1;
  @NonNull
  public final ImageView ivGh2;
  @NonNull
  public final ImageView ivGh3;

  /**
   * Index i of views holds the view found for `IDS[i]`, so each cast must use the same index as
   * its ID; for example, `views[13]` is the view found for `R.id.cp_bg` and goes to `cpBg`, and a
   * shift in either list would put a view into the wrong field or fail the cast.
   */
  private ActivityHomeRankBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = (TitleBar) views[0];
    this.cfBg = (ImageView) views[1];
    this.currentAvatar1 = (ImageView) views[2];
    this.currentAvatar2 = (ImageView) views[3];
    this.currentAvatar3 = (ImageView) views[4];
    this.mlBg = (ImageView) views[5];
    this.lastAvatar1 = (ImageView) views[6];
    this.lastAvatar2 = (ImageView) views[7];
    this.lastAvatar3 = (ImageView) views[8];
    this.fjBg = (ImageView) views[9];
    this.roomRankAvatar1 = (ImageView) views[10];
    this.roomRankAvatar2 = (ImageView) views[11];
    this.roomRankAvatar3 = (ImageView) views[12];
    this.cpBg = (ImageView) views[13];
    this.cpAvatar1 = (ImageView) views[14];
    this.cpAvatar2 = (ImageView) views[15];
    this.ghBg = (ImageView) views[16];
    this.nxBg = (ImageView) views[17];
    this.tv4 = (TextView) views[18];
    this.avGh1 = (ImageView) views[19];
    this.avGh2 = (ImageView) views[20];
    this.avGh3 = (ImageView) views[21];
    this.ivGh1 = (ImageView) views[22];
    this.ivGh2 = (ImageView) views[23];
    this.ivGh3 = (ImageView) views[24];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root instead
    // of the parent, which is what `bind` needs. The parent is still passed so the root gets its
    // layout parameters. When `attachToParent` is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_home_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * These 25 IDs are in the order the constructor reads them: position 0 is the title bar, 1 to 17
   * the ranking backgrounds and avatars, 18 `tv_4`, then the six `gh` views at 19 to 24.
   */
  private static final int[] IDS = {
      R.id.title_bar,
      R.id.cf_bg,
      R.id.current_avatar_1,
      R.id.current_avatar_2,
      R.id.current_avatar_3,
      R.id.ml_bg,
      R.id.last_avatar_1,
      R.id.last_avatar_2,
      R.id.last_avatar_3,
      R.id.fj_bg,
      R.id.room_rank_avatar_1,
      R.id.room_rank_avatar_2,
      R.id.room_rank_avatar_3,
      R.id.cp_bg,
      R.id.cp_avatar_1,
      R.id.cp_avatar_2,
      R.id.gh_bg,
      R.id.nx_bg,
      R.id.tv_4,
      R.id.av_gh_1,
      R.id.av_gh_2,
      R.id.av_gh_3,
      R.id.iv_gh_1,
      R.id.iv_gh_2,
      R.id.iv_gh_3
  };

  /**
   * Looks up every ID under the given root and stops at the first one not found, so a returned
   * binding always has all 25 views set.
   */
  @NonNull
  public static ActivityHomeRankBinding bind(@NonNull View rootView) {
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      views[i] = rootView.findViewById(IDS[i]);
      if (views[i] == null) {
        // The exception names the first missing ID in loop order. If `cp_avatar_2` were absent,
        // the loop would stop at i = 15, and the message would end with that view's resource name
        // even if later views were also missing.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must itself be a `LinearLayout`, or this cast throws `ClassCastException`.
    return new ActivityHomeRankBinding((LinearLayout) rootView, views);
  }
}
