/*
 * Wraps the view tree of the fragment_home_follow layout and exposes nineteen of its descendant
 * views as final fields, so callers do not have to look them up again. Control enters through an
 * inflate overload, which inflates the layout and passes its root to bind, or directly through
 * bind when the view tree already exists. bind resolves every required view by ID before it calls
 * the private constructor, so a binding never exists with a field left unset. The root must be a
 * RelativeLayout, because bind casts it and getRoot returns that same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class HomeFollowBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgCp;

  @NonNull
  public final ConstraintLayout clCp;

  @NonNull
  public final ConstraintLayout clFollow;

  @NonNull
  public final ConstraintLayout clFriendship;

  /**
   * Looked up by R.id.cpAvatar, the only camel-case ID here; every other field's ID is its name in
   * snake case, such as tv_cp_days for tvCpDays or tv_cp_tittle for tvCpTittle.
   */
  @NonNull
  public final CircleImageView cpAvatar;

  @NonNull
  public final Banner cpBanner;

  @NonNull
  public final ImageView ivCpValue;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final RecyclerView rvContactUser;

  @NonNull
  public final RecyclerView rvFollowUser;

  @NonNull
  public final SwipeRefreshLayout srlBaseRefresh;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final DrawableTextView tvCpDays;

  @NonNull
  public final DrawableTextView tvCpLevelTask;

  @NonNull
  public final TextView tvCpTittle;

  @NonNull
  public final TextView tvCpValue;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvOnlineRoom;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor just stores them.
   */
  private HomeFollowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgCp,
      @NonNull ConstraintLayout clCp, @NonNull ConstraintLayout clFollow,
      @NonNull ConstraintLayout clFriendship, @NonNull CircleImageView cpAvatar,
      @NonNull Banner cpBanner, @NonNull ImageView ivCpValue, @NonNull ImageView ivStart,
      @NonNull RecyclerView rvBaseList, @NonNull RecyclerView rvContactUser,
      @NonNull RecyclerView rvFollowUser, @NonNull SwipeRefreshLayout srlBaseRefresh,
      @NonNull TextView tvContact, @NonNull DrawableTextView tvCpDays,
      @NonNull DrawableTextView tvCpLevelTask, @NonNull TextView tvCpTittle,
      @NonNull TextView tvCpValue, @NonNull TextView tvFollow, @NonNull TextView tvOnlineRoom) {
    this.rootView = rootView;
    this.bgCp = bgCp;
    this.clCp = clCp;
    this.clFollow = clFollow;
    this.clFriendship = clFriendship;
    this.cpAvatar = cpAvatar;
    this.cpBanner = cpBanner;
    this.ivCpValue = ivCpValue;
    this.ivStart = ivStart;
    this.rvBaseList = rvBaseList;
    this.rvContactUser = rvContactUser;
    this.rvFollowUser = rvFollowUser;
    this.srlBaseRefresh = srlBaseRefresh;
    this.tvContact = tvContact;
    this.tvCpDays = tvCpDays;
    this.tvCpLevelTask = tvCpLevelTask;
    this.tvCpTittle = tvCpTittle;
    this.tvCpValue = tvCpValue;
    this.tvFollow = tvFollow;
    this.tvOnlineRoom = tvOnlineRoom;
  }

  /**
   * Returns the concrete RelativeLayout type, so callers can use layout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static HomeFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand when attachToParent is true,
   * so parent must then be non-null or addView throws. A non-null parent with attachToParent false
   * still lets the inflater build the root's layout params from it.
   */
  @NonNull
  public static HomeFollowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning null when a view is absent. For example, if
   * both tv_cp_days and tv_follow are missing, the lookup stops at tv_cp_days and the message
   * names only that ID.
   */
  @NonNull
  public static HomeFollowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    // Leaving this labelled block by break is the only way to reach the throw below; when every
    // lookup succeeds, the method returns from inside the block.
    missingId: {
      id = R.id.bg_cp;
      // findChildViewById returns null when no view under rootView has this ID. A view that has
      // the ID but is of another type instead fails at this assignment with ClassCastException and
      // never reaches the null check.
      ImageView bgCp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bgCp == null) {
        break missingId;
      }

      id = R.id.cl_cp;
      ConstraintLayout clCp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clCp == null) {
        break missingId;
      }

      id = R.id.cl_follow;
      ConstraintLayout clFollow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clFollow == null) {
        break missingId;
      }

      id = R.id.cl_friendship;
      ConstraintLayout clFriendship = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clFriendship == null) {
        break missingId;
      }

      id = R.id.cpAvatar;
      CircleImageView cpAvatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cpAvatar == null) {
        break missingId;
      }

      id = R.id.cp_banner;
      Banner cpBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cpBanner == null) {
        break missingId;
      }

      id = R.id.iv_cp_value;
      ImageView ivCpValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCpValue == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.rv_base_list;
      RecyclerView rvBaseList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.rv_contact_user;
      RecyclerView rvContactUser = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvContactUser == null) {
        break missingId;
      }

      id = R.id.rv_follow_user;
      RecyclerView rvFollowUser = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvFollowUser == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout srlBaseRefresh = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (srlBaseRefresh == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_cp_days;
      DrawableTextView tvCpDays = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCpDays == null) {
        break missingId;
      }

      id = R.id.tv_cp_level_task;
      DrawableTextView tvCpLevelTask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCpLevelTask == null) {
        break missingId;
      }

      id = R.id.tv_cp_tittle;
      TextView tvCpTittle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCpTittle == null) {
        break missingId;
      }

      id = R.id.tv_cp_value;
      TextView tvCpValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCpValue == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_online_room;
      TextView tvOnlineRoom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineRoom == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup has passed, so a root of the wrong type
      // throws ClassCastException here rather than a missing-view message.
      return new HomeFollowBinding((RelativeLayout) rootView, bgCp, clCp, clFollow, clFriendship,
          cpAvatar, cpBanner, ivCpValue, ivStart, rvBaseList, rvContactUser, rvFollowUser,
          srlBaseRefresh, tvContact, tvCpDays, tvCpLevelTask, tvCpTittle, tvCpValue, tvFollow,
          tvOnlineRoom);
    }
    // id still holds the ID that failed, because each step assigns it just before its lookup;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
