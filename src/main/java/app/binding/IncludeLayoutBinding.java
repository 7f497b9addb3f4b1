package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout included into another: it holds the included root, whose views the host
 * binding looks up itself.
 */
public final class IncludeLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutBinding bind(@NonNull View rootView) {
    return new IncludeLayoutBinding(rootView);
  }
}
