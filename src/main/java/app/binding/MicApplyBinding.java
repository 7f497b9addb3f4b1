/*
 * Concrete binding that extends MicroApplyListDialogBinding and fills its view fields from a root
 * view that already exists. The public constructor has the library map the root and five child ids
 * into a six-slot array, then hands those views to the superclass. A dirty flag tracks whether a
 * rebind is pending. With no variables or observed fields handled here, executeBindings only
 * clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public class MicApplyBinding extends MicroApplyListDialogBinding {
  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is left for the root, so the
   * child ids take slots 1 to 5.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_header_bg, 1);
    sViewsWithIds.put(R.id.tv_num, 2);
    sViewsWithIds.put(R.id.switch_micro, 3);
    sViewsWithIds.put(R.id.rv_apply_list, 4);
    sViewsWithIds.put(com.hbb20.R.id.tv_title, 5);
  }

  /**
   * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public MicApplyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-entry array: index 0 holds the root, and indices 1 to 5 hold the
    // views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private MicApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pick array slots by the numbers in sViewsWithIds, for example bindings[4] is the
    // view with id rv_apply_list, so changing a number there means changing it here as well.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[4]
        , (SwitchCompat) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[5]
        );
    // clRoot is bindings[0], the root itself; its tag is cleared before setRootTag stores this
    // binding on the root.
    this.clRoot.setTag(null);
    setRootTag(root);
    // Marks a bind as pending and requests a rebind, so the library later calls executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any earlier flags with the single bit 1, which is the only bit this class sets.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Returns true for every variableId and stores nothing.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are handled here, so a change notification never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all that binding does here, after which hasPendingBindings reports
      // false.
      mDirtyFlags = 0;
    }
  }

}
