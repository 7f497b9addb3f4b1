/*
 * View binding for the huangup_layout_dialog layout, with a RelativeLayout root, a title, a
 * confirm view and a medal-detail name text. bind uses the root view itself as the container, then
 * finds the three text views by id in order. It throws a NullPointerException naming the first one
 * that is absent. The inflate overloads inflate the layout, optionally add it to a parent, and
 * pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;

public final class HuangupDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvMedalDetailName;

  private HuangupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView tvTitle,
      @NonNull BLTextView tvConfirm, @NonNull TextView tvMedalDetailName) {
    this.rootView = rootView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvConfirm = tvConfirm;
    this.tvMedalDetailName = tvMedalDetailName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huangup_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangupDialogBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error can name the missing view.
    int id;
    missingId: {
      // container is the root itself and not a lookup, because findChildViewById does not match
      // the root. As a result the container field and getRoot() return the same object.
      RelativeLayout container = (RelativeLayout) rootView;

      // The title field is bound to the view whose id is tv1.
      id = R.id.tv1;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This id comes from another R class, so the confirm view in the layout must carry exactly
      // that id or bind fails at this step.
      id = com.hbb20.R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMedalDetailName;
      TextView tvMedalDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalDetailName == null) {
        break missingId;
      }

      // Both casts of rootView must succeed, so the layout's root has to be a RelativeLayout.
      return new HuangupDialogBinding((RelativeLayout) rootView, container, tvTitle, tvConfirm,
          tvMedalDetailName);
    }
    // For example, if tvMedalDetailName is absent, the two earlier lookups have passed and the
    // message names tvMedalDetailName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
