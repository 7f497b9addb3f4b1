/*
 * Keeps direct references to the views of the room_mode_classic layout so callers need no lookups
 * of their own. Both inflate overloads inflate the layout and pass its root to bind, which finds
 * each required view by id and builds the binding through the private constructor. If any view is
 * absent, bind throws with that view's resource name, so a layout change that drops or renames one
 * fails at binding time instead of later. getRoot hands back the top LinearLayout for the caller
 * to show.
 */
package databinding;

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

/**
 * Binding for R.layout.room_mode_classic.
 */
public final class RoomModeClassicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final View background;
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final TextView option10;
  @NonNull
  public final TextView option15;
  @NonNull
  public final TextView option20;
  @NonNull
  public final TextView tvLockedHint;
  @NonNull
  public final TextView confirmButton;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private RoomModeClassicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView closeButton, @NonNull View background, @NonNull ImageView previewImage, @NonNull TextView option10, @NonNull TextView option15, @NonNull TextView option20, @NonNull TextView tvLockedHint, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.closeButton = closeButton;
    this.background = background;
    this.previewImage = previewImage;
    this.option10 = option10;
    this.option15 = option15;
    this.option20 = option20;
    this.tvLockedHint = tvLockedHint;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomModeClassicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root is left for the caller to add wherever it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomModeClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done on the
    // next lines.
    View root = inflater.inflate(R.layout.room_mode_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomModeClassicBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }
      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }
      id = R.id.option10;
      TextView option10 = rootView.findViewById(id);
      if (option10 == null) {
        break missingId;
      }
      id = R.id.option15;
      TextView option15 = rootView.findViewById(id);
      if (option15 == null) {
        break missingId;
      }
      id = R.id.option20;
      TextView option20 = rootView.findViewById(id);
      if (option20 == null) {
        break missingId;
      }
      id = R.id.tv_locked_hint;
      TextView tvLockedHint = rootView.findViewById(id);
      if (tvLockedHint == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the root itself must be a LinearLayout or
      // this cast throws.
      return new RoomModeClassicBinding((LinearLayout) rootView, tvTitle, closeButton, background, previewImage, option10, option15, option20, tvLockedHint, confirmButton);
    }
    // The id's full resource name (package, type and entry) makes the message point to the exact
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
