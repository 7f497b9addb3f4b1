/*
 * Binds the fragment_live_prepare layout. Its FrameLayout root holds an edit text, several image
 * views, a SurfaceView, a SeatsView, a TabLayout, a row of text views and an underline view. Every
 * view that bind looks up is also stored in a public final field, so the constructor parameters
 * and the fields match one for one. inflate always creates the view unattached, adds it to a
 * parent if asked, and then runs bind. bind checks sixteen ids in a fixed order and throws a
 * NullPointerException naming the first missing one, so no partly filled binding is returned.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.widget.SeatsView;

public final class FragmentLivePrepareBinding implements ViewBinding {

  /**
   * This field is private and reached through getRoot, which returns it already typed as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText titleInput;

  @NonNull
  public final AppCompatImageView audioMask;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView coverIcon;

  @NonNull
  public final AppCompatImageView coverWarnIcon;

  @NonNull
  public final SurfaceView localVideoView;

  @NonNull
  public final SeatsView seatsView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final AppCompatTextView beautyText;

  @NonNull
  public final AppCompatTextView cameraFlipText;

  @NonNull
  public final AppCompatTextView lianMicroText;

  @NonNull
  public final AppCompatTextView limitText;

  @NonNull
  public final AppCompatTextView multiRuleText;

  @NonNull
  public final AppCompatTextView startLiveText;

  @NonNull
  public final View underline;

  /**
   * The parameter order must match the call at the end of bind. Many parameters share a type, so
   * swapping two of them would still compile but would wire the wrong views to the fields.
   */
  private FragmentLivePrepareBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText titleInput, @NonNull AppCompatImageView audioMask,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView coverIcon,
      @NonNull AppCompatImageView coverWarnIcon, @NonNull SurfaceView localVideoView,
      @NonNull SeatsView seatsView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView agreementText, @NonNull AppCompatTextView beautyText,
      @NonNull AppCompatTextView cameraFlipText, @NonNull AppCompatTextView lianMicroText,
      @NonNull AppCompatTextView limitText, @NonNull AppCompatTextView multiRuleText,
      @NonNull AppCompatTextView startLiveText, @NonNull View underline) {
    this.rootView = rootView;
    this.titleInput = titleInput;
    this.audioMask = audioMask;
    this.closeIcon = closeIcon;
    this.coverIcon = coverIcon;
    this.coverWarnIcon = coverWarnIcon;
    this.localVideoView = localVideoView;
    this.seatsView = seatsView;
    this.tabLayout = tabLayout;
    this.agreementText = agreementText;
    this.beautyText = beautyText;
    this.cameraFlipText = cameraFlipText;
    this.lianMicroText = lianMicroText;
    this.limitText = limitText;
    this.multiRuleText = multiRuleText;
    this.startLiveText = startLiveText;
    this.underline = underline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: no parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root, which bind
    // expects. Calling with attachToParent true and a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_live_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePrepareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out past the return with id holding the last id tried, and
    // getResourceName turns it into a readable name. For example, if tv_limit is absent, the
    // twelve lookups before it succeed and the message names tv_limit.
    missingId: {
      id = R.id.et_live_title;
      AppCompatEditText titleInput = rootView.findViewById(id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.iv_audio_mask;
      AppCompatImageView audioMask = rootView.findViewById(id);
      if (audioMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView coverIcon = rootView.findViewById(id);
      if (coverIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover_warn;
      AppCompatImageView coverWarnIcon = rootView.findViewById(id);
      if (coverWarnIcon == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      SurfaceView localVideoView = rootView.findViewById(id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.seats_view;
      SeatsView seatsView = rootView.findViewById(id);
      if (seatsView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      AppCompatTextView beautyText = rootView.findViewById(id);
      if (beautyText == null) {
        break missingId;
      }

      id = R.id.tv_camera_flip;
      AppCompatTextView cameraFlipText = rootView.findViewById(id);
      if (cameraFlipText == null) {
        break missingId;
      }

      id = R.id.tv_lian_micro;
      AppCompatTextView lianMicroText = rootView.findViewById(id);
      if (lianMicroText == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      AppCompatTextView limitText = rootView.findViewById(id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.tv_multi_rule;
      AppCompatTextView multiRuleText = rootView.findViewById(id);
      if (multiRuleText == null) {
        break missingId;
      }

      id = R.id.tv_start_live;
      AppCompatTextView startLiveText = rootView.findViewById(id);
      if (startLiveText == null) {
        break missingId;
      }

      // The underline is typed only as View, so a view of any class with this id passes the
      // lookup.
      id = R.id.v_underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass. A root of another type raises
      // ClassCastException rather than the missing-view error.
      return new FragmentLivePrepareBinding((FrameLayout) rootView, titleInput, audioMask,
          closeIcon, coverIcon, coverWarnIcon, localVideoView, seatsView, tabLayout, agreementText,
          beautyText, cameraFlipText, lianMicroText, limitText, multiRuleText, startLiveText,
          underline);
    }
    // The resource name is read only on the failure path, so a successful bind never touches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
