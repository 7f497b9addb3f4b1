/*
 * Holds typed references to the children of the dialog_room_choose_mic_mode layout. For each of
 * three modes there is an icon, a BLImageView, a selected-state image and a label, plus a confirm
 * button and a title. inflate creates the layout and passes the root to bind. bind looks up each
 * child by ID, casts the root to ConstraintLayout part-way through, and builds the holder only if
 * every child is present. A missing child throws a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.noober.background.view.BLImageView;
import com.ixrovio.tmxq.R;

public final class DialogRoomChooseMicModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentLayout;
  /**
   * Private and called only from bind, with the same object for rootView and contentLayout, so
   * getRoot() and contentLayout refer to one view.
   */
  private DialogRoomChooseMicModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView modeOneIcon, @NonNull ImageView modeThreeIcon,
      @NonNull ImageView modeTwoIcon, @NonNull BLImageView modeOne,
      @NonNull ImageView modeOneSelected, @NonNull BLImageView modeThree,
      @NonNull ImageView modeThreeSelected, @NonNull BLImageView modeTwo,
      @NonNull ImageView modeTwoSelected, @NonNull ConstraintLayout contentLayout,
      @NonNull DrawableTextView confirmButton, @NonNull TextView modeOneLabel,
      @NonNull TextView modeThreeLabel, @NonNull TextView titleText, @NonNull TextView modeTwoLabel) {
    this.rootView = rootView;
    this.modeOneIcon = modeOneIcon;
    this.modeThreeIcon = modeThreeIcon;
    this.modeTwoIcon = modeTwoIcon;
    this.modeOne = modeOne;
    this.modeOneSelected = modeOneSelected;
    this.modeThree = modeThree;
    this.modeThreeSelected = modeThreeSelected;
    this.modeTwo = modeTwo;
    this.modeTwoSelected = modeTwoSelected;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.modeOneLabel = modeOneLabel;
    this.modeThreeLabel = modeThreeLabel;
    this.titleText = titleText;
    this.modeTwoLabel = modeTwoLabel;
  }

  /**
   * Same object as contentLayout; getRoot exposes it as the dialog's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView modeOneIcon;

  @NonNull
  public final ImageView modeThreeIcon;

  @NonNull
  public final ImageView modeTwoIcon;

  @NonNull
  public final BLImageView modeOne;

  @NonNull
  public final ImageView modeOneSelected;

  @NonNull
  public final BLImageView modeThree;

  @NonNull
  public final ImageView modeThreeSelected;

  @NonNull
  public final BLImageView modeTwo;

  @NonNull
  public final ImageView modeTwoSelected;

  @NonNull
  public final DrawableTextView confirmButton;

  @NonNull
  public final TextView modeOneLabel;

  @NonNull
  public final TextView modeThreeLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView modeTwoLabel;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomChooseMicModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomChooseMicModeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind gets the layout root;
    // attachToParent true with a null parent fails at addView.
    View view = inflater.inflate(R.layout.dialog_room_choose_mic_mode, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogRoomChooseMicModeBinding bind(@NonNull View rootView) {
    // After a break, holds the ID whose lookup failed, for the error message.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      // Field names do not follow the IDs: iv_mode_one feeds modeOneIcon, mode_one feeds modeOne
      // and tv_one feeds modeOneLabel, with the same pattern for two and three.
      id = R.id.iv_mode_one;
      ImageView modeOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_mode_three;
      ImageView modeThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeThreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_mode_two;
      ImageView modeTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeTwoIcon == null) {
        break missingId;
      }

      id = R.id.mode_one;
      // The local type BLImageView means the mode_one element must be that class or a subclass, or
      // the assignment throws ClassCastException.
      BLImageView modeOne = ViewBindings.findChildViewById(rootView, id);
      if (modeOne == null) {
        break missingId;
      }

      id = R.id.mode_one_selected;
      ImageView modeOneSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeOneSelected == null) {
        break missingId;
      }

      id = R.id.mode_three;
      BLImageView modeThree = ViewBindings.findChildViewById(rootView, id);
      if (modeThree == null) {
        break missingId;
      }

      id = R.id.mode_three_selected;
      ImageView modeThreeSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeThreeSelected == null) {
        break missingId;
      }

      id = R.id.mode_two;
      BLImageView modeTwo = ViewBindings.findChildViewById(rootView, id);
      if (modeTwo == null) {
        break missingId;
      }

      id = R.id.mode_two_selected;
      ImageView modeTwoSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeTwoSelected == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root is cast before this lookup, so a root of another type throws ClassCastException
      // even when a later view such as tv_confirm is also missing.
      id = com.hbb20.R.id.tv_confirm;
      DrawableTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView modeOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeOneLabel == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView modeThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeThreeLabel == null) {
        break missingId;
      }

      // Like tv_confirm, this ID comes from com.hbb20.R rather than the app's R.
      id = com.hbb20.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView modeTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeTwoLabel == null) {
        break missingId;
      }

      // Argument order mirrors the lookup order, which runs one, three, two by ID; because most
      // parameters share ImageView or TextView types, a swapped argument would still compile.
      return new DialogRoomChooseMicModeBinding(contentLayout, modeOneIcon, modeThreeIcon,
          modeTwoIcon, modeOne, modeOneSelected, modeThree, modeThreeSelected, modeTwo,
          modeTwoSelected, contentLayout, confirmButton, modeOneLabel, modeThreeLabel, titleText,
          modeTwoLabel);
    }
    // Only the first missing view is reported.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
