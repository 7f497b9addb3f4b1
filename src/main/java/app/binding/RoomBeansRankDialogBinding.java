/*
 * Wraps the room_beans_rank_dialog layout and exposes its pager, tab indicator, close button,
 * title image and title text as fields. Both inflate overloads end in bind, which looks up each
 * required view by id and throws a NullPointerException naming the first missing id. The container
 * field is not looked up separately: it is the root itself, so container and getRoot return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.common.media.imagepicker.view.ViewPagerFixed;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

/**
 * Binds the room beans rank dialog layout, whose root must be a ConstraintLayout, to its pager,
 * tab indicator, close and title views.
 */
public final class RoomBeansRankDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MagicIndicator homeIndicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Filled from the view with id cp_viewpager.
   */
  @NonNull
  public final ViewPagerFixed viewpager;

  @NonNull
  public final TextView tvTitle;

  private RoomBeansRankDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MagicIndicator homeIndicator,
      @NonNull ImageView ivClose, @NonNull ImageView ivTitle, @NonNull ViewPagerFixed viewpager,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.homeIndicator = homeIndicator;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.viewpager = viewpager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBeansRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBeansRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached to here; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.room_beans_rank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBeansRankDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view; the pager is
    // checked first, so if several are missing, cp_viewpager is the one reported.
    missingId: {
      id = R.id.cp_viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      MagicIndicator homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // The root itself serves as the container, so there is no lookup for it and it cannot fail;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The title id is read from the com.hbb20 R class, so the lookup works only if the layout's
      // title view carries that id value.
      id = com.hbb20.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RoomBeansRankDialogBinding((ConstraintLayout) rootView, container, homeIndicator,
          ivClose, ivTitle, viewpager, tvTitle);
    }
    // Turns the failed id into its resource name for the exception; for example, a missing
    // iv_title leaves that id's name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
