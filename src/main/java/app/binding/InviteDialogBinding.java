/*
 * Holds the five child views of the invite_dialog layout: accept and reject buttons, an avatar, a
 * title and content text. bind looks them up in a fixed order and, on the first missing one,
 * throws a NullPointerException carrying that id's resource name. inflate only creates the view
 * tree and forwards it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class InviteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final CircleImageView avatar;


  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView titleText;

  private InviteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptButton,
      @NonNull CircleImageView avatar,   @NonNull TextView contentText,
      @NonNull TextView rejectButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.avatar = avatar;

    this.contentText = contentText;
    this.rejectButton = rejectButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent supplies only layout params; attaching
    // happens on the next lines when requested.
    View root = inflater.inflate(R.layout.invite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the missing view, and the
    // code after the block uses it for the message.
    missingId: {
      id = R.id.accept;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The content and title ids come from com.hbb20.R while the others come from the app's R;
      // all of them are searched under the same rootView.
      id = com.hbb20.R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned a view; the root is cast on the
      // assumption that it is a ConstraintLayout.
      return new InviteDialogBinding((ConstraintLayout) rootView, acceptButton, avatar, contentText,
          rejectButton, titleText);
    }
    // Converts the id left by the failing lookup into its resource name so the exception states
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
