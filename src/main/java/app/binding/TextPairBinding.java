/*
 * Concrete data binding with six bound views and no variables. It fills the view fields of
 * LayoutWidgetPkConnectBinding and keeps two more text views privately. The public constructor
 * maps tagged views from the roots into a six-slot array, and the private one hands out the slots
 * and clears their tags. invalidateAll marks work as pending and requests a rebind;
 * executeBindings only clears that flag, since no expressions are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class TextPairBinding extends LayoutWidgetPkConnectBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final AppCompatTextView mboundView1;

  @NonNull
  private final AppCompatTextView mboundView3;

  /**
   * Starts at -1, so hasPendingBindings reports work even before invalidateAll runs. Any nonzero
   * value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public TextPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, null, sViewsWithIds));
  }

  private TextPairBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slots 5, 2, 0 and 4 go to the superclass's view parameters in that order. Slots 1 and 3 are
    // kept here as mboundView1 and mboundView3.
    super(bindingComponent, roots[0], 0, (com.qualerix.library_ui.widget.DrawableTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    // Clearing each view's tag removes the marker mapBindings used to find it, which leaves the
    // tag free for other code.
    this.drawableText.setTag(null);
    this.imageFirst.setTag(null);
    this.imageSecond.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.textLabel.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // reset all dirty flags
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
    // No observable fields are tracked, so no field change ever triggers a rebind.
    switch (localFieldId) {
        default:
            return false;
        }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable
) {
    switch (variableId) {
        default:
            return true;
        }
  }
}
