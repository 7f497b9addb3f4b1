/*
 * Holds typed references to the room_mode_list layout: two image views, a RecyclerView and the
 * RelativeLayout root, which is exposed a second time as contentLayout. The inflate methods create
 * the tree and call bind. bind looks up the three children by id and either returns a full holder
 * or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public final class RoomModeListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView ruleImage;

  /**
   * Set from the root itself in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView funcList;

  private RoomModeListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView ruleImage, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView funcList) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.ruleImage = ruleImage;
    this.contentLayout = contentLayout;
    this.funcList = funcList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomModeListBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      ViewGroup group, boolean attachToGroup) {
    // The group supplies layout parameters only; the root is added below when attachToGroup is
    // true. In that case group must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.room_mode_list, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomModeListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup writes its id first, so a break leaves id naming the missing view. Only the
    // first missing view, in the order below, is reported.
    missingId: {
      id = R.id.back;
      ImageView backImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.back);
      if(backImage == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ruleImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_rule);
      if(ruleImage == null) {
        break missingId;
      }

      // The root cannot be found by id, because findChildViewById only searches its descendants,
      // so it is cast directly. No id is recorded for this step, since a cast never yields null; a
      // non-RelativeLayout root throws ClassCastException here instead.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rv_func_list;
      RecyclerView funcList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rv_func_list);
      if(funcList == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentLayout, so both fields hold the same
      // view.
      return new RoomModeListBinding((RelativeLayout) rootView, backImage, ruleImage, contentLayout,
          funcList);
    }
    // getResourceName turns the stored id into its full name, such as package:id/rv_func_list, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoomModeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-based layout
    // parameters.
    return inflateWithGroup(inflater, null, false);
  }
}
