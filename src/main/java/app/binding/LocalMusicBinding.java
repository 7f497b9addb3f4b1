/*
 * Data-binding class for the local music list screen. It maps the layout's views into the
 * superclass's typed fields and keeps a single variable, the click listener, which it applies to
 * the back image. Setting the listener marks bit 0x1 in dirtyFlags and schedules a rebind;
 * invalidateAll marks bit 0x2. executeBindings later clears the flags under the object's lock and
 * reapplies the listener when either bit was set. The constructor ends with invalidateAll, so the
 * first binding pass always runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public class LocalMusicBinding extends UploadMusicListBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray viewIds;

  static {
    sIncludes = null;
    // Untagged child IDs go to slots 3 to 6 of the bindings array. Slots 0 to 2 hold the root, the
    // view cast to ImageView at index 1, and the included layout.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_bg, 3);
    viewIds.put(R.id.fl_title, 4);
    viewIds.put(R.id.ll_localMusicEmpty, 5);
    viewIds.put(R.id.rv_localMusic, 6);
  }

  @NonNull private final android.widget.RelativeLayout rootLayout;

  private final IncludeLayoutBinding includedLayout;

  // Bits of the bindings still waiting to be evaluated
  private long dirtyFlags = -1L;

  public LocalMusicBinding(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the length of the bindings array, one slot for each index from 0 to 6 read by the
    // private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, viewIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags rather than OR-ing into them: bit 0x2 alone marks everything stale,
      // and executeBindings' 0x3 mask catches both this bit and the listener bit.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 1 is the id of the click listener variable
    if (1 == variableId) {
      // A value that is not a View.OnClickListener throws ClassCastException. Returning false for
      // any other ID tells the caller this layout has no such variable.
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a setter running at the same time marks
    // a fresh bit for the next pass instead of losing it.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickListenerClickListenerAndroidViewViewOnClickListener = clickListener;

    // Example: after setClickListener the flags are 0x1, and after the constructor's invalidateAll
    // they are 0x2. Either value passes the 0x3 mask, so the current listener, possibly null, is
    // set on ivBack.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(clickListenerClickListenerAndroidViewViewOnClickListener);
    }
  }

  private LocalMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (FrameLayout) bindings[4],
        (ImageView) bindings[3], (LinearLayout) bindings[5], (RecyclerView) bindings[6]);
    // Tags are cleared on the tagged views, and setRootTag then links this binding to its root
    // view.
    this.ivBack.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    Object includedView = bindings[2];
    // The include slot may be empty; in that case includedLayout stays null.
    this.includedLayout = includedView != null ? IncludeLayoutBinding.bind((View) includedView) : null;
    setRootTag(root);
    invalidateAll();
  }
}
