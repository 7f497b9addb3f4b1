/*
 * Inflates or wraps the base_empty_layout view tree and keeps typed references to its error
 * container, loading container and click text view. Both inflate overloads end in bind. bind looks
 * up each required child by id in a fixed order. It either builds the immutable holder or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class BaseEmptyLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XTextView clickText;

  @NonNull
  public final FrameLayout flErrorRoot;

  @NonNull
  public final FrameLayout flLoadingRoot;

  private BaseEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorRoot, @NonNull FrameLayout loadingRoot,
      @NonNull XTextView clickText) {
    this.rootView = rootView;
    this.flErrorRoot = errorRoot;
    this.flLoadingRoot = loadingRoot;
    this.clickText = clickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.base_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the exception can name the missing view.
    int id;
    // A break skips the constructor call. A view that is found but has the wrong type fails its
    // cast with a ClassCastException instead of reaching the throw below.
    missingId: {
      id = R.id.fl_error_root;
      FrameLayout errorRoot = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorRoot == null) {
        break missingId;
      }

      id = R.id.fl_loading_root;
      FrameLayout loadingRoot = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.tv_click;
      XTextView clickText = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clickText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException even after every child was found.
      return new BaseEmptyLayoutBinding((ConstraintLayout) rootView, errorRoot, loadingRoot,
          clickText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
