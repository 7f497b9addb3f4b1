/*
 * Concrete data binding for a two-view status layout that takes an array of root views and passes
 * the first to the superclass as its root. It maps the image and text views into slots 0 and 1 and
 * hands them to ClearScreenPointBinding. With no variables or observed fields, binding work only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public class ViewStatusBinding extends ClearScreenPointBinding {

  private static final SparseIntArray viewIdMap = null;

  public ViewStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
    // With viewIdMap null, slots are filled from the views' binding tags rather than from id
    // lookups.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }
  private ViewStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // Only root[0] reaches the superclass as the root; setRootTag below still tags every view in
    // the array.
    super(bindingComponent, root[0], 0
        , (AppCompatImageView) bindings[0]
        , (AppCompatTextView) bindings[1]
        );
    this.pointImage.setTag(null);
    this.pointText.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings clears it.
    invalidateAll();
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // non-zero while a rebind is pending; all bits set until the first rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
