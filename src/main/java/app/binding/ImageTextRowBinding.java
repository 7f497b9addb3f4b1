/*
 * Data binding for a layout split over several root views, filling the four child views its
 * superclass declares from the views that mapBindings finds. It binds no variables, so its
 * dirty-flag word only tracks whether a rebind is still pending between invalidateAll and
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextRowBinding extends com.ixrovio.tmxq.binding.LayoutWidgetLuckyPoundBannerBinding {
  private static final SparseIntArray sIncludes = null;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long dirtyFlags = 0xffffffffffffffffL;

  public ImageTextRowBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
     this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null,  sIncludes));
  }

  private ImageTextRowBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
      , (com.qualerix.library_ui.widget.DrawableTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      );
    // Clears the tags that mapBindings used to find these views.
    this.imageLeft.setTag(null);
    this.imageRight.setTag(null);
    this.textButton.setTag(null);
    this.textLabel.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
        // Ignores both the id and the value and reports every variable as accepted.
        return true;
    }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int indx, Object localFieldObject, int fieldId) {
    return false;
  }

}
