/*
 * Binds the layout_cp_dating_15 layout to typed fields through view binding. The layout is a
 * ConstraintLayout holding fifteen ModelMicView slots named mic0 to mic14, along with three
 * images, a button and an inner ConstraintLayout. inflate creates the layout without attaching,
 * adds it to a parent only on request, and passes the root to bind. bind resolves the children by
 * id one after another, recording each id before its lookup. On the first null it leaves its
 * labelled block and throws a NullPointerException naming that id. The root field and getRoot both
 * refer to the layout root, so only the other twenty children are looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

public final class LayoutCpDating15Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills both this and the root field with the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCpHeart;

  @NonNull
  public final ImageView ivLei;

  @NonNull
  public final ImageView ivMusic;

  /**
   * Each of the fifteen mic fields comes from a required lookup, so no slot can be null once bind
   * returns.
   */
  @NonNull
  public final ModelMicView mic0;

  @NonNull
  public final ModelMicView mic1;

  @NonNull
  public final ModelMicView mic10;

  @NonNull
  public final ModelMicView mic11;

  @NonNull
  public final ModelMicView mic12;

  @NonNull
  public final ModelMicView mic13;

  @NonNull
  public final ModelMicView mic14;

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
  public final Button motionBtn;

  /**
   * The inner ConstraintLayout found by id motionlayout, a different view from the root.
   */
  @NonNull
  public final ConstraintLayout motionLayout;

  /**
   * The layout root again, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Parameters follow the text order of the names, so mic10 to mic14 come right after mic1, and
   * bind passes its arguments in that same order. Reordering only one side would swap slots of the
   * same type without any compile error.
   */
  private LayoutCpDating15Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCpHeart,
      @NonNull ImageView ivLei, @NonNull ImageView ivMusic, @NonNull ModelMicView mic0,
      @NonNull ModelMicView mic1, @NonNull ModelMicView mic10, @NonNull ModelMicView mic11,
      @NonNull ModelMicView mic12, @NonNull ModelMicView mic13, @NonNull ModelMicView mic14,
      @NonNull ModelMicView mic2, @NonNull ModelMicView mic3, @NonNull ModelMicView mic4,
      @NonNull ModelMicView mic5, @NonNull ModelMicView mic6, @NonNull ModelMicView mic7,
      @NonNull ModelMicView mic8, @NonNull ModelMicView mic9, @NonNull Button motionBtn,
      @NonNull ConstraintLayout motionLayout, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.ivCpHeart = ivCpHeart;
    this.ivLei = ivLei;
    this.ivMusic = ivMusic;
    this.mic0 = mic0;
    this.mic1 = mic1;
    this.mic10 = mic10;
    this.mic11 = mic11;
    this.mic12 = mic12;
    this.mic13 = mic13;
    this.mic14 = mic14;
    this.mic2 = mic2;
    this.mic3 = mic3;
    this.mic4 = mic4;
    this.mic5 = mic5;
    this.mic6 = mic6;
    this.mic7 = mic7;
    this.mic8 = mic8;
    this.mic9 = mic9;
    this.motionBtn = motionBtn;
    this.motionLayout = motionLayout;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpDating15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpDating15Binding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.layout_cp_dating_15, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpDating15Binding bind(@NonNull View rootView) {
    // The id of each view is recorded before its lookup so a missing one can be reported below.
    int id;
    // Each lookup failure breaks out of this labelled block with id still set. For example, if
    // mic7 is missing, id is R.id.mic7 and every later lookup is skipped.
    missingId: {
      id = R.id.iv_cp_heart;
      ImageView ivCpHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivCpHeart == null) {
        break missingId;
      }

      id = R.id.iv_lei;
      ImageView ivLei = ViewBindings.findChildViewById(rootView, id);
      if (ivLei == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      // The slot lookups run in text order too: mic0, mic1, mic10 to mic14, then mic2 to mic9.
      // When two are missing, the one reported is the first in that order, for example mic12
      // before mic3.
      id = R.id.mic0;
      ModelMicView mic0 = ViewBindings.findChildViewById(rootView, id);
      if (mic0 == null) {
        break missingId;
      }

      id = R.id.mic1;
      ModelMicView mic1 = ViewBindings.findChildViewById(rootView, id);
      if (mic1 == null) {
        break missingId;
      }

      id = R.id.mic10;
      ModelMicView mic10 = ViewBindings.findChildViewById(rootView, id);
      if (mic10 == null) {
        break missingId;
      }

      id = R.id.mic11;
      ModelMicView mic11 = ViewBindings.findChildViewById(rootView, id);
      if (mic11 == null) {
        break missingId;
      }

      id = R.id.mic12;
      ModelMicView mic12 = ViewBindings.findChildViewById(rootView, id);
      if (mic12 == null) {
        break missingId;
      }

      id = R.id.mic13;
      ModelMicView mic13 = ViewBindings.findChildViewById(rootView, id);
      if (mic13 == null) {
        break missingId;
      }

      id = R.id.mic14;
      ModelMicView mic14 = ViewBindings.findChildViewById(rootView, id);
      if (mic14 == null) {
        break missingId;
      }

      id = R.id.mic2;
      ModelMicView mic2 = ViewBindings.findChildViewById(rootView, id);
      if (mic2 == null) {
        break missingId;
      }

      id = R.id.mic3;
      ModelMicView mic3 = ViewBindings.findChildViewById(rootView, id);
      if (mic3 == null) {
        break missingId;
      }

      id = R.id.mic4;
      ModelMicView mic4 = ViewBindings.findChildViewById(rootView, id);
      if (mic4 == null) {
        break missingId;
      }

      id = R.id.mic5;
      ModelMicView mic5 = ViewBindings.findChildViewById(rootView, id);
      if (mic5 == null) {
        break missingId;
      }

      id = R.id.mic6;
      ModelMicView mic6 = ViewBindings.findChildViewById(rootView, id);
      if (mic6 == null) {
        break missingId;
      }

      id = R.id.mic7;
      ModelMicView mic7 = ViewBindings.findChildViewById(rootView, id);
      if (mic7 == null) {
        break missingId;
      }

      id = R.id.mic8;
      ModelMicView mic8 = ViewBindings.findChildViewById(rootView, id);
      if (mic8 == null) {
        break missingId;
      }

      id = R.id.mic9;
      ModelMicView mic9 = ViewBindings.findChildViewById(rootView, id);
      if (mic9 == null) {
        break missingId;
      }

      id = R.id.motion_btn;
      Button motionBtn = ViewBindings.findChildViewById(rootView, id);
      if (motionBtn == null) {
        break missingId;
      }

      // The resource id is motionlayout in lower case, while the field it fills is motionLayout.
      id = R.id.motionlayout;
      ConstraintLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      // Not a lookup: the root cast to ConstraintLayout fills the root field, and the same cast in
      // the constructor call fills rootView.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutCpDating15Binding((ConstraintLayout) rootView, ivCpHeart, ivLei, ivMusic,
          mic0, mic1, mic10, mic11, mic12, mic13, mic14, mic2, mic3, mic4, mic5, mic6, mic7, mic8,
          mic9, motionBtn, motionLayout, root);
    }
    // Reached only from a break; the failing id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
