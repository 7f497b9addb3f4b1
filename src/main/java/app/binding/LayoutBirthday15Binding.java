/*
 * Binds the layout_birthday_15 layout: inflate builds the view tree, optionally adds it to a
 * parent, then passes the descendant with id root_layout to bind. The constructor looks up two
 * images, fifteen seat views mic0 to mic14, a button and a text view beneath that LinearLayout.
 * Lookups are not checked, so a view absent from the tree leaves its field null instead of
 * failing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

/**
 * Binding for R.layout.layout_birthday_15: the birthday mode with fifteen seats, its top and music images, the mode button and the face-less hint.
 */
public final class LayoutBirthday15Binding implements ViewBinding {
  /**
   * The root_layout view, which getRoot returns; it can sit below the inflated top view, so it
   * need not be the view inflate attached to the parent.
   */
  @NonNull
  private final LinearLayout rootView;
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
  public final Button motionButton;
  @NonNull
  public final TextView lessText;

  /**
   * Each field takes whatever findViewById returns, searching only this root's subtree; nothing is
   * verified here.
   */
  private LayoutBirthday15Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.leiImage = rootView.findViewById(R.id.iv_lei);
    this.musicImage = rootView.findViewById(R.id.iv_music);
    // The seat fields follow the ids: micN is looked up by R.id.micN, for N from 0 to 14.
    this.mic0 = rootView.findViewById(R.id.mic0);
    this.mic1 = rootView.findViewById(R.id.mic1);
    this.mic2 = rootView.findViewById(R.id.mic2);
    this.mic3 = rootView.findViewById(R.id.mic3);
    this.mic4 = rootView.findViewById(R.id.mic4);
    this.mic5 = rootView.findViewById(R.id.mic5);
    this.mic6 = rootView.findViewById(R.id.mic6);
    this.mic7 = rootView.findViewById(R.id.mic7);
    this.mic8 = rootView.findViewById(R.id.mic8);
    this.mic9 = rootView.findViewById(R.id.mic9);
    this.mic10 = rootView.findViewById(R.id.mic10);
    this.mic11 = rootView.findViewById(R.id.mic11);
    this.mic12 = rootView.findViewById(R.id.mic12);
    this.mic13 = rootView.findViewById(R.id.mic13);
    this.mic14 = rootView.findViewById(R.id.mic14);
    this.motionButton = rootView.findViewById(R.id.motion_btn);
    this.lessText = rootView.findViewById(R.id.tv_less);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBirthday15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBirthday15Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so root is the inflated top view; it is added to parent by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_birthday_15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById also matches the view it is called on, so root_layout may be the top view
    // itself; if no view has that id, null reaches bind and the constructor fails on its first
    // lookup.
    return bind(root.findViewById(R.id.root_layout));
  }

  /** The view must be the root_layout view of R.layout.layout_birthday_15. */
  @NonNull
  public static LayoutBirthday15Binding bind(@NonNull View rootView) {
    // A view that is not a LinearLayout makes this cast throw ClassCastException.
    return new LayoutBirthday15Binding((LinearLayout) rootView);
  }
}
