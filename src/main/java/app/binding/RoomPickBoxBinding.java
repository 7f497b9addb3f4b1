/*
 * View binding for the dialog_room_pick_box layout, with a ConstraintLayout root, a bottom
 * LinearLayout, and title and play-game text views. Inflating passes the root to bind, which looks
 * up the bottom bar and both text views by ID and takes the root itself as constraintRoot. It
 * builds the holder only when every lookup succeeds; otherwise it throws with the first missing
 * ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class RoomPickBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView tvPlayGame;

  @NonNull
  public final TextView tvTitle;

  private RoomPickBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull ConstraintLayout constraintRoot,
      @NonNull TextView tvPlayGame, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.constraintRoot = constraintRoot;
    this.tvPlayGame = tvPlayGame;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPickBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPickBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is applied by hand so the inflated root, not the parent, is bound; attaching needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_pick_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPickBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // constraintRoot is the root itself rather than a lookup, since findChildViewById searches
      // only below the root; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.tv_play_game;
      TextView tvPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayGame == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RoomPickBoxBinding((ConstraintLayout) rootView, llBottom, constraintRoot,
          tvPlayGame, tvTitle);
    }
    // id holds whichever of ll_bottom, tv_play_game or tv_title failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
