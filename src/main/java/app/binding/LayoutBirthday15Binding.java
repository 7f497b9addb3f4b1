package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.layout_birthday_15.
 */
public final class LayoutBirthday15Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView leiImage;
  @NonNull
  public final ImageView musicImage;
  @NonNull
  public final TextView lessText;
  @NonNull
  public final Button motionButton;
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

  private LayoutBirthday15Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView leiImage, @NonNull ImageView musicImage, @NonNull TextView lessText, @NonNull Button motionButton, @NonNull ModelMicView mic0, @NonNull ModelMicView mic1, @NonNull ModelMicView mic2, @NonNull ModelMicView mic3, @NonNull ModelMicView mic4, @NonNull ModelMicView mic5, @NonNull ModelMicView mic6, @NonNull ModelMicView mic7, @NonNull ModelMicView mic8, @NonNull ModelMicView mic9, @NonNull ModelMicView mic10, @NonNull ModelMicView mic11, @NonNull ModelMicView mic12, @NonNull ModelMicView mic13, @NonNull ModelMicView mic14) {
    this.rootView = rootView;
    this.leiImage = leiImage;
    this.musicImage = musicImage;
    this.lessText = lessText;
    this.motionButton = motionButton;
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
    this.mic10 = mic10;
    this.mic11 = mic11;
    this.mic12 = mic12;
    this.mic13 = mic13;
    this.mic14 = mic14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBirthday15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBirthday15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_birthday_15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBirthday15Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_lei;
      ImageView leiImage = rootView.findViewById(id);
      if (leiImage == null) {
        break missingId;
      }
      id = R.id.iv_music;
      ImageView musicImage = rootView.findViewById(id);
      if (musicImage == null) {
        break missingId;
      }
      id = R.id.tv_less;
      TextView lessText = rootView.findViewById(id);
      if (lessText == null) {
        break missingId;
      }
      id = R.id.motion_btn;
      Button motionButton = rootView.findViewById(id);
      if (motionButton == null) {
        break missingId;
      }
      id = R.id.mic0;
      ModelMicView mic0 = rootView.findViewById(id);
      if (mic0 == null) {
        break missingId;
      }
      id = R.id.mic1;
      ModelMicView mic1 = rootView.findViewById(id);
      if (mic1 == null) {
        break missingId;
      }
      id = R.id.mic2;
      ModelMicView mic2 = rootView.findViewById(id);
      if (mic2 == null) {
        break missingId;
      }
      id = R.id.mic3;
      ModelMicView mic3 = rootView.findViewById(id);
      if (mic3 == null) {
        break missingId;
      }
      id = R.id.mic4;
      ModelMicView mic4 = rootView.findViewById(id);
      if (mic4 == null) {
        break missingId;
      }
      id = R.id.mic5;
      ModelMicView mic5 = rootView.findViewById(id);
      if (mic5 == null) {
        break missingId;
      }
      id = R.id.mic6;
      ModelMicView mic6 = rootView.findViewById(id);
      if (mic6 == null) {
        break missingId;
      }
      id = R.id.mic7;
      ModelMicView mic7 = rootView.findViewById(id);
      if (mic7 == null) {
        break missingId;
      }
      id = R.id.mic8;
      ModelMicView mic8 = rootView.findViewById(id);
      if (mic8 == null) {
        break missingId;
      }
      id = R.id.mic9;
      ModelMicView mic9 = rootView.findViewById(id);
      if (mic9 == null) {
        break missingId;
      }
      id = R.id.mic10;
      ModelMicView mic10 = rootView.findViewById(id);
      if (mic10 == null) {
        break missingId;
      }
      id = R.id.mic11;
      ModelMicView mic11 = rootView.findViewById(id);
      if (mic11 == null) {
        break missingId;
      }
      id = R.id.mic12;
      ModelMicView mic12 = rootView.findViewById(id);
      if (mic12 == null) {
        break missingId;
      }
      id = R.id.mic13;
      ModelMicView mic13 = rootView.findViewById(id);
      if (mic13 == null) {
        break missingId;
      }
      id = R.id.mic14;
      ModelMicView mic14 = rootView.findViewById(id);
      if (mic14 == null) {
        break missingId;
      }
      return new LayoutBirthday15Binding((ConstraintLayout) rootView, leiImage, musicImage, lessText, motionButton, mic0, mic1, mic2, mic3, mic4, mic5, mic6, mic7, mic8, mic9, mic10, mic11, mic12, mic13, mic14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
