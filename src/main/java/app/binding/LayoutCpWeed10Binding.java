/*
 * Binds the layout_cp_weed_10 layout: inflate optionally attaches the view tree to a parent and
 * passes its root_layout view to bind. The constructor then looks up two icons, ten seat views
 * mic0 to mic9 and a button beneath that view, without checking any result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

/**
 * Binding for R.layout.layout_cp_weed_10: the CP wedding mode with ten seats, its top and music icons and the mode button.
 */
public final class LayoutCpWeed10Binding implements ViewBinding {
  /**
   * The root_layout LinearLayout, which may lie below the inflated top view.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView leiIcon;
  @NonNull
  public final ImageView musicIcon;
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

  /**
   * A lookup that finds nothing stores null; the constructor does not fail.
   */
  private LayoutCpWeed10Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.leiIcon = rootView.findViewById(R.id.iv_lei);
    this.musicIcon = rootView.findViewById(R.id.iv_music);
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
    this.motionButton = rootView.findViewById(R.id.motion_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpWeed10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpWeed10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so root is the layout's top view; attaching by hand requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_cp_weed_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the tree has no root_layout view, null is bound and the constructor fails at its first
    // findViewById.
    return bind(root.findViewById(R.id.root_layout));
  }

  /** The view must be the root_layout view of R.layout.layout_cp_weed_10. */
  @NonNull
  public static LayoutCpWeed10Binding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for any view that is not a LinearLayout.
    return new LayoutCpWeed10Binding((LinearLayout) rootView);
  }
}
