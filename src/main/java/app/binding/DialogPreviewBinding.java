/*
 * Holds typed references to the dialog_preview layout's background image, close image and two
 * XTextView labels. The inflate methods build the tree and call bind. bind resolves each child by
 * id and throws, naming the first id it could not find, rather than returning a holder with a
 * missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class DialogPreviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final XTextView descText;

  @NonNull
  public final XTextView nameText;

  /**
   * Parameters follow the order used in bind. descText and nameText share a type, so swapping them
   * would still compile.
   */
  private DialogPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView closeImage,
      @NonNull XTextView descText, @NonNull XTextView nameText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.closeImage = closeImage;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      ViewGroup group, boolean attachToGroup) {
    // The group supplies layout parameters only; the root is attached below when attachToGroup is
    // set. A null group with attachToGroup true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_preview, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id is set before each lookup, so leaving this block through a break leaves id pointing at
    // the missing view. Lookups run in the order below, and only the first failure is reported.
    missingId: {
      id = R.id.iv_bg;
      ImageView backgroundImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if(backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if(closeImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // The cast requires the view with this id to be an XTextView; a plain TextView would throw
      // ClassCastException here.
      XTextView descText = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if(descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      XTextView nameText = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if(nameText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even when all four children were
      // found.
      return new DialogPreviewBinding((ConstraintLayout) rootView, backgroundImage, closeImage,
          descText, nameText);
    }
    // The numeric id is expanded to a full resource name, for example package:id/tv_name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a hierarchy
    // itself.
    return inflateWithGroup(inflater, null, false);
  }
}
