/*
 * Abstract data-binding class for the activity_check_micro_queue layout. It holds that layout's
 * image view, title bar and text view, plus a click listener that a subclass fills in through
 * setClickListener. The static inflate and bind methods either build the layout from a
 * LayoutInflater or attach to a view that already exists, and they fall back to DataBindingUtil's
 * default component when none is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public abstract class ActivityCheckMicroQueueBinding extends ViewDataBinding {
  /**
   * Protected so that a subclass implementing setClickListener can keep the listener here.
   */
  protected OnClickListener mClickListener;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView textView;

  protected ActivityCheckMicroQueueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TitleBar titleBar, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleBar = titleBar;
    this.textView = textView;
  }

  @NonNull
  public static ActivityCheckMicroQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckMicroQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityCheckMicroQueueBinding>inflateInternal(inflater, R.layout.activity_check_micro_queue, null, false, _bindingComponent);
  }

  public static ActivityCheckMicroQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckMicroQueueBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The layout id is passed so that the lookup returns the binding for this particular layout,
    // and the cast assumes the view came from it.
    return (ActivityCheckMicroQueueBinding)bind(_bindingComponent, view, R.layout.activity_check_micro_queue);
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);
}
