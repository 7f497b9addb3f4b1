/*
 * Concrete data binding for a comment row that maps five child views plus the root into slots and
 * hands the children to the DynamicDetailItemBinding superclass. The layout binds no variables and
 * observes no fields, so binding work reduces to the dirty flag: construction marks a rebind
 * pending and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.EmojiTextView;
import com.ixrovio.tmxq.R;

public class CommentItemBinding extends DynamicDetailItemBinding {

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is left for the root, which
   * is why mapBindings is asked for 6 slots.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.avatar, 1);
    viewIdMap.put(R.id.tv_name, 2);
    viewIdMap.put(R.id.rb_comment_like, 3);
    viewIdMap.put(com.hbb20.R.id.tv_content, 4);
    viewIdMap.put(R.id.tv_time, 5);
  }
  @NonNull private final ConstraintLayout mboundView0;

  public CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }
  private CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observable fields, so onFieldChange never has anything
    // to react to; the casts follow viewIdMap, e.g. slot 3 is rb_comment_like as a RadioButton.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RadioButton) bindings[3]
        , (EmojiTextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so the data binding library can later retrieve it
    // from that view.
    setRootTag(root);
    // Replaces the all-ones initial flag with 1 and schedules a rebind, so hasPendingBindings
    // reports true until executeBindings runs.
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
    // Reports every variable id as handled and stores nothing.
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
            default:
        return false;
    }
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
