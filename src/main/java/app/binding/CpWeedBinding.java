/*
 * Holds typed references to the views of the layout_cp_weed_15 layout: three icons, fifteen
 * ModelMicView instances numbered mic0 to mic14, a button and an inner ConstraintLayout. inflate
 * and inflateWithGroup create the tree and hand its root to bind. bind looks up every child by id
 * and either returns a complete holder or throws, naming the first missing id. rootLayout is not a
 * separate child; it is the root view itself, so it and getRoot refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

public final class CpWeedBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout root that getRoot returns; rootLayout holds the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final ImageView leiIcon;

  @NonNull
  public final ImageView musicIcon;

  /**
   * The mic views are separate fields rather than an array. Code that selects one by number has to
   * map the index to the matching field itself.
   */
  @NonNull
  public final ModelMicView micView0;

  @NonNull
  public final ModelMicView micView1;

  @NonNull
  public final ModelMicView micView10;

  @NonNull
  public final ModelMicView micView11;

  @NonNull
  public final ModelMicView micView12;

  @NonNull
  public final ModelMicView micView13;

  @NonNull
  public final ModelMicView micView14;

  @NonNull
  public final ModelMicView micView2;

  @NonNull
  public final ModelMicView micView3;

  @NonNull
  public final ModelMicView micView4;

  @NonNull
  public final ModelMicView micView5;

  @NonNull
  public final ModelMicView micView6;

  @NonNull
  public final ModelMicView micView7;

  @NonNull
  public final ModelMicView micView8;

  @NonNull
  public final ModelMicView micView9;

  @NonNull
  public final Button motionButton;

  @NonNull
  public final ConstraintLayout motionLayout;

  /**
   * Filled from the root cast, not by a lookup, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order must match the call at the end of bind. Fifteen parameters share the type
   * ModelMicView, so swapping two of them would still compile but would bind the wrong view to a
   * field.
   */
  private CpWeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView heartIcon,
      @NonNull ImageView leiIcon, @NonNull ImageView musicIcon, @NonNull ModelMicView micView0,
      @NonNull ModelMicView micView1, @NonNull ModelMicView micView10,
      @NonNull ModelMicView micView11, @NonNull ModelMicView micView12,
      @NonNull ModelMicView micView13, @NonNull ModelMicView micView14,
      @NonNull ModelMicView micView2, @NonNull ModelMicView micView3,
      @NonNull ModelMicView micView4, @NonNull ModelMicView micView5,
      @NonNull ModelMicView micView6, @NonNull ModelMicView micView7,
      @NonNull ModelMicView micView8, @NonNull ModelMicView micView9,
      @NonNull Button motionButton, @NonNull ConstraintLayout motionLayout,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.leiIcon = leiIcon;
    this.musicIcon = musicIcon;
    this.micView0 = micView0;
    this.micView1 = micView1;
    this.micView10 = micView10;
    this.micView11 = micView11;
    this.micView12 = micView12;
    this.micView13 = micView13;
    this.micView14 = micView14;
    this.micView2 = micView2;
    this.micView3 = micView3;
    this.micView4 = micView4;
    this.micView5 = micView5;
    this.micView6 = micView6;
    this.micView7 = micView7;
    this.micView8 = micView8;
    this.micView9 = micView9;
    this.motionButton = motionButton;
    this.motionLayout = motionLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpWeedBinding inflateWithGroup(@NonNull LayoutInflater inflater, ViewGroup group,
      boolean attachToGroup) {
    // The group is passed only so the inflater can build the root's layout parameters. Attaching
    // stays false here and is done below when asked, so the root is added once. attachToGroup true
    // with a null group makes addView throw.
    View root = inflater.inflate(R.layout.layout_cp_weed_15, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpWeedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Every lookup records its id in id before searching, so a break leaves id naming the view
    // that was not found. After the block, that id becomes the exception message.
    missingId: {
      id = R.id.iv_cp_heart;
      // findChildViewById returns null when no descendant of the root has this id, and the null
      // check routes that case to the error. A view of the wrong type makes the cast throw
      // ClassCastException instead.
      ImageView heartIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_cp_heart);
      if(heartIcon == null) {
        break missingId;
      }

      id = R.id.iv_lei;
      ImageView leiIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_lei);
      if(leiIcon == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView musicIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_music);
      if(musicIcon == null) {
        break missingId;
      }

      id = R.id.mic0;
      ModelMicView micView0 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic0);
      if(micView0 == null) {
        break missingId;
      }

      id = R.id.mic1;
      ModelMicView micView1 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic1);
      if(micView1 == null) {
        break missingId;
      }

      // mic10 through mic14 are checked before mic2. When several mic views are missing, the one
      // reported follows this sequence rather than numeric order. For example, with mic3 and mic12
      // both absent, the message names mic12.
      id = R.id.mic10;
      ModelMicView micView10 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic10);
      if(micView10 == null) {
        break missingId;
      }

      id = R.id.mic11;
      ModelMicView micView11 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic11);
      if(micView11 == null) {
        break missingId;
      }

      id = R.id.mic12;
      ModelMicView micView12 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic12);
      if(micView12 == null) {
        break missingId;
      }

      id = R.id.mic13;
      ModelMicView micView13 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic13);
      if(micView13 == null) {
        break missingId;
      }

      id = R.id.mic14;
      ModelMicView micView14 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic14);
      if(micView14 == null) {
        break missingId;
      }

      id = R.id.mic2;
      ModelMicView micView2 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic2);
      if(micView2 == null) {
        break missingId;
      }

      id = R.id.mic3;
      ModelMicView micView3 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic3);
      if(micView3 == null) {
        break missingId;
      }

      id = R.id.mic4;
      ModelMicView micView4 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic4);
      if(micView4 == null) {
        break missingId;
      }

      id = R.id.mic5;
      ModelMicView micView5 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic5);
      if(micView5 == null) {
        break missingId;
      }

      id = R.id.mic6;
      ModelMicView micView6 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic6);
      if(micView6 == null) {
        break missingId;
      }

      id = R.id.mic7;
      ModelMicView micView7 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic7);
      if(micView7 == null) {
        break missingId;
      }

      id = R.id.mic8;
      ModelMicView micView8 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic8);
      if(micView8 == null) {
        break missingId;
      }

      id = R.id.mic9;
      ModelMicView micView9 = (ModelMicView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mic9);
      if(micView9 == null) {
        break missingId;
      }

      id = R.id.motion_btn;
      Button motionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.motion_btn);
      if(motionButton == null) {
        break missingId;
      }

      // motion_btn and motionlayout are the last ids checked, so they are reported only if all the
      // icons and mic views were found.
      id = R.id.motionlayout;
      ConstraintLayout motionLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.motionlayout);
      if(motionLayout == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root cannot be found by id. It is
      // cast directly, which throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The root is cast a second time for the rootView parameter, so rootView and rootLayout
      // receive the same view.
      return new CpWeedBinding((ConstraintLayout) rootView, heartIcon, leiIcon, musicIcon, micView0,
          micView1, micView10, micView11, micView12, micView13, micView14, micView2, micView3,
          micView4, micView5, micView6, micView7, micView8, micView9, motionButton, motionLayout,
          rootLayout);
    }
    // getResourceName expands the stored id to its full resource name, such as package:id/mic7,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CpWeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied against a parent
    // and the root comes back detached.
    return inflateWithGroup(inflater, null, false);
  }
}
