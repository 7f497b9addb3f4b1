/*
 * Wraps the newcomer-guide dialog layout for a room: it inflates or takes a root view, finds the
 * avatar, name, title, agree and reject views, and keeps them with the root. Callers use inflate
 * to create the views, or bind for an existing view. inflate always goes through bind. bind throws
 * a NullPointerException naming the first id it cannot resolve. The root is exposed both through
 * getRoot and as rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class DialogNewComerGuideBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final BLConstraintLayout rootLayout;

  @NonNull
  public final XTextView agreeView;

  @NonNull
  public final XTextView nameView;

  @NonNull
  public final XTextView rejectView;

  @NonNull
  public final XTextView titleView;

  private DialogNewComerGuideBinding(@NonNull BLConstraintLayout rootView,
      @NonNull CircleImageView avatarView, @NonNull BLConstraintLayout rootLayout,
      @NonNull XTextView agreeView, @NonNull XTextView nameView, @NonNull XTextView rejectView,
      @NonNull XTextView titleView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.agreeView = agreeView;
    this.nameView = nameView;
    this.rejectView = rejectView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewComerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewComerGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with attach false, so the parent only supplies layout params. The view is
    // then added explicitly when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.room_new_comer_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewComerGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: avatar, agree, name, reject, title. The first null stops the chain, so
    // only the earliest missing id is reported.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatarView = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root view itself is the rootLayout, so it needs no lookup. The cast throws
      // ClassCastException if the layout's root is a different type. This happens after the avatar
      // check but before the other lookups.
      BLConstraintLayout rootLayout = (BLConstraintLayout) rootView;

      id = R.id.tv_agree;
      XTextView agreeView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      XTextView nameView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      XTextView rejectView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rejectView == null) {
        break missingId;
      }

      // The title id comes from another package's R class, so the layout must use that exact id.
      id = com.hbb20.R.id.tv_title;
      XTextView titleView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Both rootView and rootLayout get the same BLConstraintLayout instance.
      return new DialogNewComerGuideBinding((BLConstraintLayout) rootView, avatarView, rootLayout,
          agreeView, nameView, rejectView, titleView);
    }
    // Reached only through a break, when id holds the id of the lookup that failed.
    // getResourceName makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
