/*
 * Binds the rank_list_item row layout: a ConstraintLayout root with two CircleImageView avatars,
 * an icon, an XTextView and two text views. inflate creates the row and delegates to bind. bind
 * resolves the six children by id in order and stops at the first one absent, reporting it by
 * resource name. Callers keep the returned object and reach the views through its final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivAvatarWear;

  @NonNull
  public final ImageView ivGhIcon;

  @NonNull
  public final XTextView tvGhLevel;

  @NonNull
  public final TextView tvGhName;

  @NonNull
  public final TextView tvScore;

  private RankListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull CircleImageView ivAvatarWear,
      @NonNull ImageView ivGhIcon, @NonNull XTextView tvGhLevel, @NonNull TextView tvGhName,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarWear = ivAvatarWear;
    this.ivGhIcon = ivGhIcon;
    this.tvGhLevel = tvGhLevel;
    this.tvGhName = tvGhName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Adding to it happens below, only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.rank_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Both avatars share the CircleImageView type but have distinct ids, so a layout with only
      // the first of them fails here, on iv_avatar_wear.
      id = R.id.iv_avatar_wear;
      CircleImageView ivAvatarWear = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarWear == null) {
        break missingId;
      }

      id = R.id.iv_gh_icon;
      ImageView ivGhIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGhIcon == null) {
        break missingId;
      }

      id = R.id.tv_gh_level;
      // The generic findChildViewById takes its type, XTextView, from the assignment. A view with
      // this id of another type throws ClassCastException rather than returning null.
      XTextView tvGhLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGhLevel == null) {
        break missingId;
      }

      id = R.id.tv_gh_name;
      TextView tvGhName = ViewBindings.findChildViewById(rootView, id);
      if (tvGhName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new RankListItemBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarWear, ivGhIcon,
          tvGhLevel, tvGhName, tvScore);
    }
    // id names the failing lookup. For example, it is tv_gh_name when the first four checks pass
    // but that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
