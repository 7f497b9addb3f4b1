/*
 * Declares the views of the dialog_live_room_faceunity layout as typed fields, so dialog code can
 * reach four check boxes, three image views, three lists, a seek bar, a group and several text
 * views without looking up ids. A concrete subclass supplies the views through the protected
 * constructor, and the base ViewDataBinding keeps the root and the binding component. The static
 * bind and inflate methods hand off to the data binding runtime, which picks the subclass that
 * matches the layout id. The shorter overloads fill in DataBindingUtil's default component, so
 * callers that never set one can use them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.ui.onetoone.widget.FaceuCheckBox;

public abstract class DialogLiveRoomFaceunityBinding extends ViewDataBinding {
  @NonNull
  public final FaceuCheckBox faceuCheckBoxFour;

  @NonNull
  public final FaceuCheckBox faceuCheckBoxOne;

  @NonNull
  public final FaceuCheckBox faceuCheckBoxThree;

  @NonNull
  public final FaceuCheckBox faceuCheckBoxTwo;

  @NonNull
  public final AppCompatImageView imageViewOne;

  @NonNull
  public final AppCompatImageView imageViewTwo;

  @NonNull
  public final AppCompatImageView imageViewThree;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final RecyclerView recyclerViewOne;

  @NonNull
  public final RecyclerView recyclerViewTwo;
  @NonNull
  public final RecyclerView recyclerViewThree;
  @NonNull
  public final AppCompatTextView textViewFour;

  @NonNull
  public final AppCompatTextView textViewOne;

  @NonNull
  public final AppCompatTextView textViewTwo;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameters come in a different order from the field declarations. A subclass must pass
   * each view by position, so when a view is added or reordered, match arguments by name and type,
   * not by where the field sits.
   */
  protected DialogLiveRoomFaceunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, FaceuCheckBox faceuCheckBoxOne, FaceuCheckBox faceuCheckBoxTwo,
      FaceuCheckBox faceuCheckBoxThree, AppCompatImageView imageViewOne,
      RecyclerView recyclerViewOne, AppCompatSeekBar seekBar, FaceuCheckBox faceuCheckBoxFour,
      AppCompatTextView textViewOne, AppCompatImageView imageViewTwo,
      RecyclerView recyclerViewTwo, AppCompatTextView textViewTwo,
      Group group, TextView textViewThree, AppCompatImageView imageViewThree,
      RecyclerView recyclerViewThree, AppCompatTextView textViewFour) {
    // The base class must be set up first, with the root view and the number of observable local
    // fields, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.faceuCheckBoxOne = faceuCheckBoxOne;
    this.faceuCheckBoxTwo = faceuCheckBoxTwo;
    this.faceuCheckBoxThree = faceuCheckBoxThree;
    this.imageViewOne = imageViewOne;
    this.recyclerViewOne = recyclerViewOne;
    this.seekBar = seekBar;
    this.faceuCheckBoxFour = faceuCheckBoxFour;
    this.textViewOne = textViewOne;
    this.imageViewTwo = imageViewTwo;
    this.recyclerViewTwo = recyclerViewTwo;
    this.textViewTwo = textViewTwo;
    this.group = group;
    this.textViewThree = textViewThree;
    this.imageViewThree = imageViewThree;
    this.recyclerViewThree = recyclerViewThree;
    this.textViewFour = textViewFour;
  }

  @Deprecated
  public static DialogLiveRoomFaceunityBinding bind(@NonNull View view, Object component) {
    // The runtime checks the view against this layout id and returns its binding under the base
    // type, so the cast narrows it back to this class.
    return (DialogLiveRoomFaceunityBinding)bind(component, view, com.ixrovio.tmxq.R.layout.dialog_live_room_faceunity);
  }

  @NonNull
  public static DialogLiveRoomFaceunityBinding bind(@NonNull View view) {
    // Falls back to the component set through DataBindingUtil.setDefaultComponent, which may be
    // null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLiveRoomFaceunityBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params and
    // the caller must add it to a container.
    return ViewDataBinding.inflateInternal(inflater, com.ixrovio.tmxq.R.layout.dialog_live_room_faceunity, null, false, component);
  }

  @NonNull
  public static DialogLiveRoomFaceunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
