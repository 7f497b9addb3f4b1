/*
 * Wraps the confirm-dialog layout: it inflates it or takes an existing root, finds the title,
 * content, cancel, confirm and line views by id, and holds them as final fields. inflate always
 * ends in bind. bind fails fast with a NullPointerException naming the first required id it cannot
 * find, so callers can read every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.noober.background.view.BLRelativeLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class CommonConfirmBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final BLRelativeLayout rootView;

  @NonNull
  public final XTextView cancelView;

  @NonNull
  public final XTextView confirmView;

  @NonNull
  public final XTextView contentView;

  @NonNull
  public final View lineView;

  @NonNull
  public final XTextView titleView;

  private CommonConfirmBinding(@NonNull BLRelativeLayout rootView, @NonNull XTextView cancelView,
      @NonNull XTextView confirmView, @NonNull XTextView contentView, @NonNull View lineView,
      @NonNull XTextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.contentView = contentView;
    this.lineView = lineView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public BLRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds to parent only on request. The parent then supplies
    // layout params, but it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_comfirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, and a miss breaks out of the block. The code
    // after the block then knows which id failed.
    missingId: {
      id = R.id.cancel;
      XTextView cancelView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.confirm;
      XTextView confirmView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // The content, line and title ids come from another package's R class, not the app's own.
      // The layout must use those same ids for the lookups to succeed.
      id = com.hbb20.R.id.content;
      XTextView contentView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = com.hbb20.R.id.line;
      // Kept as a plain View with no cast, so any view type with this id is accepted.
      View lineView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title;
      XTextView titleView = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a BLRelativeLayout throws
      // ClassCastException only after every child was found.
      return new CommonConfirmBinding((BLRelativeLayout) rootView, cancelView, confirmView,
          contentView, lineView, titleView);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
