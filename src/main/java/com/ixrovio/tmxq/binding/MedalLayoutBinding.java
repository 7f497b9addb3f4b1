/*
 * Binds the medal strip layout, a LinearLayout that holds seven SVGA animation views kept as
 * svMedal1 to svMedal7. inflate creates the tree from medal_layout and passes it to bind. bind
 * requires all seven views and throws on the first one that is absent, so a holder never carries a
 * null medal view. getRoot returns the same LinearLayout that bind cast at its start.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public final class MedalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SVGAImageView svMedal1;
  @NonNull
  public final SVGAImageView svMedal2;
  @NonNull
  public final SVGAImageView svMedal3;
  @NonNull
  public final SVGAImageView svMedal4;
  @NonNull
  public final SVGAImageView svMedal5;
  @NonNull
  public final SVGAImageView svMedal6;
  @NonNull
  public final SVGAImageView svMedal7;
  private MedalLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull SVGAImageView svMedal1,
      @NonNull SVGAImageView svMedal2, @NonNull SVGAImageView svMedal3,
      @NonNull SVGAImageView svMedal4, @NonNull SVGAImageView svMedal5,
      @NonNull SVGAImageView svMedal6, @NonNull SVGAImageView svMedal7) {
    this.rootView = rootView;
    this.svMedal1 = svMedal1;
    this.svMedal2 = svMedal2;
    this.svMedal3 = svMedal3;
    this.svMedal4 = svMedal4;
    this.svMedal5 = svMedal5;
    this.svMedal6 = svMedal6;
    this.svMedal7 = svMedal7;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static MedalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static MedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.medal_layout, parent, false);
    // addView runs before bind, so a missing medal view throws after the root has already joined
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static MedalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup and outside the error path. A root that is not a
      // LinearLayout therefore fails with ClassCastException rather than a missing-view message.
      LinearLayout layout = (LinearLayout) rootView;
      // Views are checked from 1 to 7. If sv_medal4 and sv_medal6 are both missing, only sv_medal4
      // is reported, because the block exits at the first null.
      id = R.id.sv_medal1;
      SVGAImageView svMedal1 = rootView.findViewById(id);
      if (svMedal1 == null) {
        break missingId;
      }
      id = R.id.sv_medal2;
      SVGAImageView svMedal2 = rootView.findViewById(id);
      if (svMedal2 == null) {
        break missingId;
      }
      id = R.id.sv_medal3;
      SVGAImageView svMedal3 = rootView.findViewById(id);
      if (svMedal3 == null) {
        break missingId;
      }
      id = R.id.sv_medal4;
      SVGAImageView svMedal4 = rootView.findViewById(id);
      if (svMedal4 == null) {
        break missingId;
      }
      id = R.id.sv_medal5;
      SVGAImageView svMedal5 = rootView.findViewById(id);
      if (svMedal5 == null) {
        break missingId;
      }
      id = R.id.sv_medal6;
      SVGAImageView svMedal6 = rootView.findViewById(id);
      if (svMedal6 == null) {
        break missingId;
      }
      id = R.id.sv_medal7;
      SVGAImageView svMedal7 = rootView.findViewById(id);
      if (svMedal7 == null) {
        break missingId;
      }
      return new MedalLayoutBinding(layout, layout, svMedal1, svMedal2, svMedal3, svMedal4,
          svMedal5, svMedal6, svMedal7);
    }
    // Resolves the saved id to its resource name so the message names the exact medal slot that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
