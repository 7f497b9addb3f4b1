/*
 * Gives typed access to the room_new_comer_guide_task layout. It holds a close button, three sets
 * of task icon, title and description, a mini group with avatar, layout and name, and a zone group
 * with avatar and layout. inflate builds the tree and passes its root to bind, which checks the
 * fifteen required views in a fixed order and either constructs the binding or throws naming the
 * first ID it cannot find. The root must be a FrameLayout, because bind casts it and getRoot
 * returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class RoomNewComerGuideBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.iv_close_btn; unlike the mini, zone and text fields, its name does not match
   * its ID.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * The task icons are found under iv_task_one, iv_task_three and iv_task_two, while each tv_task
   * field's ID is its name in snake case.
   */
  @NonNull
  public final BLImageView taskOneIcon;

  @NonNull
  public final BLImageView taskThreeIcon;

  @NonNull
  public final BLImageView taskTwoIcon;

  @NonNull
  public final CircleImageView miniAvatar;

  @NonNull
  public final BLLinearLayout miniLayout;

  @NonNull
  public final XTextView miniName;

  @NonNull
  public final XTextView tvTaskOne;

  @NonNull
  public final XTextView tvTaskOneDesc;

  @NonNull
  public final XTextView tvTaskThree;

  @NonNull
  public final XTextView tvTaskThreeDesc;

  @NonNull
  public final XTextView tvTaskTwo;

  @NonNull
  public final XTextView tvTaskTwoDesc;

  @NonNull
  public final CircleImageView zoneAvatar;

  @NonNull
  public final BLConstraintLayout zoneLayout;

  /**
   * Private, so instances come only from bind after every argument has been found; the constructor
   * stores them unchanged.
   */
  private RoomNewComerGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull BLImageView taskOneIcon, @NonNull BLImageView taskThreeIcon,
      @NonNull BLImageView taskTwoIcon, @NonNull CircleImageView miniAvatar,
      @NonNull BLLinearLayout miniLayout, @NonNull XTextView miniName,
      @NonNull XTextView tvTaskOne, @NonNull XTextView tvTaskOneDesc,
      @NonNull XTextView tvTaskThree, @NonNull XTextView tvTaskThreeDesc,
      @NonNull XTextView tvTaskTwo, @NonNull XTextView tvTaskTwoDesc,
      @NonNull CircleImageView zoneAvatar, @NonNull BLConstraintLayout zoneLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.taskOneIcon = taskOneIcon;
    this.taskThreeIcon = taskThreeIcon;
    this.taskTwoIcon = taskTwoIcon;
    this.miniAvatar = miniAvatar;
    this.miniLayout = miniLayout;
    this.miniName = miniName;
    this.tvTaskOne = tvTaskOne;
    this.tvTaskOneDesc = tvTaskOneDesc;
    this.tvTaskThree = tvTaskThree;
    this.tvTaskThreeDesc = tvTaskThreeDesc;
    this.tvTaskTwo = tvTaskTwo;
    this.tvTaskTwoDesc = tvTaskTwoDesc;
    this.zoneAvatar = zoneAvatar;
    this.zoneLayout = zoneLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomNewComerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added through
   * parent.addView rather than by the inflater.
   */
  @NonNull
  public static RoomNewComerGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_new_comer_guide_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow ID order, not field order. For example, with both iv_task_two and iv_task_three
   * missing, iv_task_three is checked first and is the one named in the exception.
   */
  @NonNull
  public static RoomNewComerGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.iv_close_btn;
      // A view that has this ID but is not an ImageView fails here with ClassCastException instead
      // of reaching the null check.
      ImageView closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_task_one;
      BLImageView taskOneIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (taskOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_three;
      BLImageView taskThreeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (taskThreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_two;
      BLImageView taskTwoIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (taskTwoIcon == null) {
        break missingId;
      }

      id = R.id.mini_avatar;
      CircleImageView miniAvatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (miniAvatar == null) {
        break missingId;
      }

      id = R.id.mini_layout;
      BLLinearLayout miniLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (miniLayout == null) {
        break missingId;
      }

      id = R.id.mini_name;
      // Expects an XTextView, like the task texts; a plain TextView under mini_name would fail at
      // this assignment, not at the null check.
      XTextView miniName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (miniName == null) {
        break missingId;
      }

      id = R.id.tv_task_one;
      XTextView tvTaskOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOne == null) {
        break missingId;
      }

      id = R.id.tv_task_one_desc;
      XTextView tvTaskOneDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskOneDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_three;
      XTextView tvTaskThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskThree == null) {
        break missingId;
      }

      id = R.id.tv_task_three_desc;
      XTextView tvTaskThreeDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskThreeDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_two;
      XTextView tvTaskTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTwo == null) {
        break missingId;
      }

      id = R.id.tv_task_two_desc;
      XTextView tvTaskTwoDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTwoDesc == null) {
        break missingId;
      }

      id = R.id.zone_avatar;
      CircleImageView zoneAvatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zoneAvatar == null) {
        break missingId;
      }

      id = R.id.zone_layout;
      BLConstraintLayout zoneLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zoneLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The FrameLayout cast is the last check, and
      // a root of another type throws ClassCastException here.
      return new RoomNewComerGuideBinding((FrameLayout) rootView, closeButton, taskOneIcon,
          taskThreeIcon, taskTwoIcon, miniAvatar, miniLayout, miniName, tvTaskOne, tvTaskOneDesc,
          tvTaskThree, tvTaskThreeDesc, tvTaskTwo, tvTaskTwoDesc, zoneAvatar, zoneLayout);
    }
    // id still holds the ID of the failed lookup, because each step sets it before searching;
    // getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
