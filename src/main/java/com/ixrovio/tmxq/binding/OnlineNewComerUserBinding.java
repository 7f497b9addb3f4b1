/*
 * Wraps the online_new_comer_user layout, whose root is a ConstraintLayout, and exposes its guide,
 * online-user and status views through the ViewBinding interface. Both inflate overloads pass the
 * inflated root to bind. bind looks up twenty ids one after another and casts each result to its
 * widget type. It stops at the first absent view by throwing with that id's resource name. Only
 * when every lookup succeeds does bind call the private constructor, which copies the found views
 * into final fields, so a returned binding never holds a null view.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.widget.LImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class OnlineNewComerUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several field names differ from the ids they come from: contentLayout holds cl_continue,
   * onlineContainer holds ll_online_layout, titleText holds title, and searchingText holds
   * tv_searching.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LImageView guideAvatar;

  @NonNull
  public final XTextView guideContinue;

  @NonNull
  public final XTextView guideName;

  @NonNull
  public final LinearLayout onlineContainer;

  /**
   * The One and Two fields form two parallel sets of avatar, guide, name and time views. They are
   * separate objects, so code updating both sets must touch each field on its own.
   */
  @NonNull
  public final CircleImageView onlineAvatarOne;

  @NonNull
  public final CircleImageView onlineAvatarTwo;

  @NonNull
  public final XTextView onlineGuideOne;

  @NonNull
  public final XTextView onlineGuideTwo;

  @NonNull
  public final BLConstraintLayout onlineLayoutOne;

  @NonNull
  public final XTextView onlineNameOne;

  @NonNull
  public final XTextView onlineNameTwo;

  @NonNull
  public final XTextView onlineTimeOne;

  @NonNull
  public final XTextView onlineTimeTwo;

  @NonNull
  public final XTextView titleText;

  @NonNull
  public final XTextView searchingText;

  /**
   * Arguments are positional and follow the order of the lookups in bind, not the field order. The
   * constructor then renames several of them, for example clContinue to contentLayout and title to
   * titleText.
   */
  private OnlineNewComerUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContinue, @NonNull LImageView guideAvatar,
      @NonNull XTextView guideContinue, @NonNull XTextView guideName,
      @NonNull XTextView guideOnline, @NonNull BLTextView line,
      @NonNull LinearLayout llOnlineLayout, @NonNull CircleImageView onlineAvatarOne,
      @NonNull CircleImageView onlineAvatarTwo, @NonNull XTextView onlineGuideOne,
      @NonNull XTextView onlineGuideTwo, @NonNull BLConstraintLayout onlineLayoutOne,
      @NonNull BLConstraintLayout onlineLayoutTwo, @NonNull XTextView onlineNameOne,
      @NonNull XTextView onlineNameTwo, @NonNull XTextView onlineTimeOne,
      @NonNull XTextView onlineTimeTwo, @NonNull XTextView title,
      @NonNull XTextView tvCountDown, @NonNull XTextView tvSearching) {
    this.rootView = rootView;
    this.contentLayout = clContinue;
    this.guideAvatar = guideAvatar;
    this.guideContinue = guideContinue;
    this.guideName = guideName;
    this.onlineContainer = llOnlineLayout;
    this.onlineAvatarOne = onlineAvatarOne;
    this.onlineAvatarTwo = onlineAvatarTwo;
    this.onlineGuideOne = onlineGuideOne;
    this.onlineGuideTwo = onlineGuideTwo;
    this.onlineLayoutOne = onlineLayoutOne;
    this.onlineNameOne = onlineNameOne;
    this.onlineNameTwo = onlineNameTwo;
    this.onlineTimeOne = onlineTimeOne;
    this.onlineTimeTwo = onlineTimeTwo;
    this.titleText = title;
    this.searchingText = tvSearching;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineNewComerUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout_ attributes on the root are therefore not
    // resolved, and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineNewComerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. Because
    // addView is called on parent, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.online_new_comer_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineNewComerUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching, so when a lookup fails, id names exactly that view.
      // findViewById searches rootView and all its descendants.
      id = R.id.cl_continue;
      ConstraintLayout clContinue = (ConstraintLayout) rootView.findViewById(id);
      if (clContinue == null) {
        break missingId;
      }

      id = R.id.guide_avatar;
      // The casts require matching widget types in the layout. guide_avatar must be an LImageView
      // and the XTextView lookups must be XTextViews. A different type throws ClassCastException
      // instead of reaching the missing-view path.
      LImageView guideAvatar = (LImageView) rootView.findViewById(id);
      if (guideAvatar == null) {
        break missingId;
      }

      id = R.id.guide_continue;
      XTextView guideContinue = (XTextView) rootView.findViewById(id);
      if (guideContinue == null) {
        break missingId;
      }

      id = R.id.guide_name;
      XTextView guideName = (XTextView) rootView.findViewById(id);
      if (guideName == null) {
        break missingId;
      }

      id = R.id.guide_online;
      XTextView guideOnline = (XTextView) rootView.findViewById(id);
      if (guideOnline == null) {
        break missingId;
      }

      id = R.id.line;
      // line is looked up as a BLTextView and, like every other id, must be present for bind to
      // succeed.
      BLTextView line = (BLTextView) rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_online_layout;
      LinearLayout llOnlineLayout = (LinearLayout) rootView.findViewById(id);
      if (llOnlineLayout == null) {
        break missingId;
      }

      id = R.id.online_avatar_one;
      CircleImageView onlineAvatarOne = (CircleImageView) rootView.findViewById(id);
      if (onlineAvatarOne == null) {
        break missingId;
      }

      id = R.id.online_avatar_two;
      CircleImageView onlineAvatarTwo = (CircleImageView) rootView.findViewById(id);
      if (onlineAvatarTwo == null) {
        break missingId;
      }

      id = R.id.online_guide_one;
      XTextView onlineGuideOne = (XTextView) rootView.findViewById(id);
      if (onlineGuideOne == null) {
        break missingId;
      }

      id = R.id.online_guide_two;
      XTextView onlineGuideTwo = (XTextView) rootView.findViewById(id);
      if (onlineGuideTwo == null) {
        break missingId;
      }

      id = R.id.online_layout_one;
      // online_layout_one and online_layout_two are BLConstraintLayouts, and both must exist in
      // the layout for bind to return.
      BLConstraintLayout onlineLayoutOne = (BLConstraintLayout) rootView.findViewById(id);
      if (onlineLayoutOne == null) {
        break missingId;
      }

      id = R.id.online_layout_two;
      BLConstraintLayout onlineLayoutTwo = (BLConstraintLayout) rootView.findViewById(id);
      if (onlineLayoutTwo == null) {
        break missingId;
      }

      id = R.id.online_name_one;
      XTextView onlineNameOne = (XTextView) rootView.findViewById(id);
      if (onlineNameOne == null) {
        break missingId;
      }

      id = R.id.online_name_two;
      XTextView onlineNameTwo = (XTextView) rootView.findViewById(id);
      if (onlineNameTwo == null) {
        break missingId;
      }

      id = R.id.online_time_one;
      XTextView onlineTimeOne = (XTextView) rootView.findViewById(id);
      if (onlineTimeOne == null) {
        break missingId;
      }

      id = R.id.online_time_two;
      XTextView onlineTimeTwo = (XTextView) rootView.findViewById(id);
      if (onlineTimeTwo == null) {
        break missingId;
      }

      id = R.id.title;
      XTextView title = (XTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // tv_count_down is required as well. Even with every other view found, a missing
      // tv_count_down still makes bind throw and name that resource.
      id = R.id.tv_count_down;
      XTextView tvCountDown = (XTextView) rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_searching;
      XTextView tvSearching = (XTextView) rootView.findViewById(id);
      if (tvSearching == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast to ConstraintLayout, so a
      // layout whose top view is another type fails here.
      return new OnlineNewComerUserBinding((ConstraintLayout) rootView, clContinue, guideAvatar,
          guideContinue, guideName, guideOnline, line, llOnlineLayout, onlineAvatarOne,
          onlineAvatarTwo, onlineGuideOne, onlineGuideTwo, onlineLayoutOne, onlineLayoutTwo,
          onlineNameOne, onlineNameTwo, onlineTimeOne, onlineTimeTwo, title, tvCountDown,
          tvSearching);
    }
    // Worked case: if the first nineteen ids resolve and tv_searching does not, id still holds
    // tv_searching's value. getResourceName turns it into the full package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
