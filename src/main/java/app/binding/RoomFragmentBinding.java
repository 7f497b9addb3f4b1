/*
 * Binds fragment_room_activity, a ConstraintLayout with a RecyclerView and a no-data row holding
 * an icon and text. Either inflate overload builds the tree and passes its root to bind. bind
 * looks up the four children by id and throws on the first miss. The root itself is also exposed
 * as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avRv;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns it from the root without a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private RoomFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView avRv,
      @NonNull LinearLayout llNoData, @NonNull ImageView noDataIcon,
      @NonNull TextView noDataText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.avRv = avRv;
    this.llNoData = llNoData;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached, and its own layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type, while attaching
    // is left to the check below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_room_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.av_rv;
      RecyclerView avRv = ViewBindings.findChildViewById(rootView, id);
      if (avRv == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.no_data_icon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RoomFragmentBinding((ConstraintLayout) rootView, avRv, llNoData, noDataIcon,
          noDataText, container);
    }
    // Runs only after a break, with id left at the failed lookup. For example, if no_data_icon is
    // absent, av_rv and ll_no_data pass and the message names no_data_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
