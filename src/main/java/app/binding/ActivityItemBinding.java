/*
 * Holds typed references to the views of the activities_item layout, so callers can reach its
 * avatar, cover, type icon and four text views without doing their own lookups. inflate and
 * inflateWithGroup build the view tree and pass its root to bind. bind finds each child by id in a
 * fixed order and builds the holder, and it can also be called on a root inflated elsewhere. If
 * any of the seven children is missing, bind throws instead of returning a partial holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class ActivityItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout root that getRoot returns. Its children are reached only through the public fields
   * below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final XTextView subscribeText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order must match the call at the end of bind. Several parameters share the type
   * TextView, so swapping two of them would still compile but would bind the wrong view.
   */
  private ActivityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull RoundedImageView coverImage,
      @NonNull ImageView typeImage, @NonNull TextView messageText, @NonNull TextView stateText,
      @NonNull XTextView subscribeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.typeImage = typeImage;
    this.messageText = messageText;
    this.stateText = stateText;
    this.subscribeText = subscribeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      ViewGroup group, boolean attachToGroup) {
    // The group is passed only so the inflater can build the root's layout parameters from its
    // layout attributes. Attaching is left false here and done by hand below, so the root is added
    // at most once. When attachToGroup is true, group must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activities_item, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found. Views are checked in the order below, and only that first
    // gap is reported.
    missingId: {
      id = R.id.activity_ava;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // rather than throwing when the id is absent. The cast throws ClassCastException if a view
      // with this id has a different type.
      CircleImageView avatarImage = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.activity_ava);
      if(avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView coverImage = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if(coverImage == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView typeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_type);
      if(typeImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_msg);
      if(messageText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_state);
      if(stateText == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      XTextView subscribeText = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_subscribe);
      if(subscribeText == null) {
        break missingId;
      }

      id = com.hbb20.R.id.tv_title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.hbb20.R.id.tv_title);
      if(titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of any other type fails
      // here even when every child was found.
      return new ActivityItemBinding(
              (ConstraintLayout) rootView, avatarImage, coverImage, typeImage, messageText, stateText, subscribeText,
          titleText);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/tv_state, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to resolve against. The root
    // is returned detached, and the caller must add it to a hierarchy.
    return inflateWithGroup(inflater, null, false);
  }
}
