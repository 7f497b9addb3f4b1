/*
 * Gives typed access to the views of the layout_birthday_10 layout: ten ModelMicView slots, two
 * images, a button, a text and an inner ConstraintLayout. inflate builds the tree and hands its
 * root to bind. bind finds each required child by id in a fixed order and throws a
 * NullPointerException naming the first one not found. Otherwise every view goes to the private
 * constructor. The root is kept twice: as the private rootLayout returned by getRoot, and as the
 * public containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

public final class BirthdayMicBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout, since bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView leiImage;

  @NonNull
  public final ImageView musicImage;

  @NonNull
  public final ModelMicView mic0;

  @NonNull
  public final ModelMicView mic1;

  @NonNull
  public final ModelMicView mic2;

  @NonNull
  public final ModelMicView mic3;

  @NonNull
  public final ModelMicView mic4;

  @NonNull
  public final ModelMicView mic5;

  @NonNull
  public final ModelMicView mic6;

  @NonNull
  public final ModelMicView mic7;

  @NonNull
  public final ModelMicView mic8;

  @NonNull
  public final ModelMicView mic9;

  @NonNull
  public final Button motionButton;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final TextView lessText;

  /**
   * Parameter order differs from field order (containerLayout comes after motionLayout) and must
   * match the call at the end of bind. Swapping two arguments of the same type would still compile
   * but bind the wrong views.
   */
  private BirthdayMicBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView leiImage, @NonNull ImageView musicImage, @NonNull ModelMicView mic0,
      @NonNull ModelMicView mic1, @NonNull ModelMicView mic2, @NonNull ModelMicView mic3,
      @NonNull ModelMicView mic4, @NonNull ModelMicView mic5, @NonNull ModelMicView mic6,
      @NonNull ModelMicView mic7, @NonNull ModelMicView mic8, @NonNull ModelMicView mic9,
      @NonNull Button motionButton, @NonNull ConstraintLayout motionLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView lessText) {
    this.rootLayout = rootLayout;
    this.leiImage = leiImage;
    this.musicImage = musicImage;
    this.mic0 = mic0;
    this.mic1 = mic1;
    this.mic2 = mic2;
    this.mic3 = mic3;
    this.mic4 = mic4;
    this.mic5 = mic5;
    this.mic6 = mic6;
    this.mic7 = mic7;
    this.mic8 = mic8;
    this.mic9 = mic9;
    this.motionButton = motionButton;
    this.motionLayout = motionLayout;
    this.containerLayout = containerLayout;
    this.lessText = lessText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BirthdayMicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayMicBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root; any attaching happens explicitly below.
    View root = inflater.inflate(R.layout.layout_birthday_10, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayMicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break carries the id of the first view not found to the
    // throw after the block.
    missingId: {
      id = R.id.iv_lei;
      ImageView leiImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leiImage == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView musicImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      // mic0 to mic9 are searched in ascending order, so when several are absent the message names
      // the lowest-numbered one.
      id = R.id.mic0;
      ModelMicView mic0 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic0 == null) {
        break missingId;
      }

      id = R.id.mic1;
      ModelMicView mic1 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic1 == null) {
        break missingId;
      }

      id = R.id.mic2;
      ModelMicView mic2 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic2 == null) {
        break missingId;
      }

      id = R.id.mic3;
      ModelMicView mic3 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic3 == null) {
        break missingId;
      }

      id = R.id.mic4;
      ModelMicView mic4 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic4 == null) {
        break missingId;
      }

      id = R.id.mic5;
      ModelMicView mic5 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic5 == null) {
        break missingId;
      }

      id = R.id.mic6;
      ModelMicView mic6 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic6 == null) {
        break missingId;
      }

      id = R.id.mic7;
      ModelMicView mic7 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic7 == null) {
        break missingId;
      }

      id = R.id.mic8;
      ModelMicView mic8 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic8 == null) {
        break missingId;
      }

      id = R.id.mic9;
      ModelMicView mic9 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mic9 == null) {
        break missingId;
      }

      id = R.id.motion_btn;
      Button motionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (motionButton == null) {
        break missingId;
      }

      id = R.id.motionlayout;
      // A view with this id of another class throws ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout motionLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      // Needs no lookup and no null check, so id is not updated; it still holds motionlayout's id
      // until tv_less is assigned.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tv_less;
      TextView lessText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lessText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here and above, so a root of another class throws
      // ClassCastException.
      return new BirthdayMicBinding((ConstraintLayout) rootView, leiImage, musicImage, mic0, mic1,
          mic2, mic3, mic4, mic5, mic6, mic7, mic8, mic9, motionButton, motionLayout,
          containerLayout, lessText);
    }
    // For example, with mic3 absent, the checks for iv_lei, iv_music and mic0 to mic2 pass, the
    // break leaves mic3's id, and the message ends in id/mic3. getResourceName itself throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
