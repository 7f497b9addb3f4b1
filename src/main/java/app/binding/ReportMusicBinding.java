/*
 * Concrete data binding for the music report layout, wiring one variable, a click listener, onto
 * the cover image and the title text. mapBindings collects the views into a five-slot array, and
 * changes are tracked in dirtyFlags. setClickListener sets bit 0x1, invalidateAll resets the flags
 * to 0x2, and executeBindings snapshots and clears them under the lock before applying the
 * listener to both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.binding.MusicReportBinding;

public class ReportMusicBinding extends MusicReportBinding {

  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // Maps views that have an ID but no binding tag to their slots: fl_title to 3 and
    // rv_reportMusic to 4; mapBindings fills the other slots from the root and the tagged views.
    VIEW_ID_MAP.put(R.id.fl_title, 3);
    VIEW_ID_MAP.put(R.id.rv_reportMusic, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public ReportMusicBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent,
        root, 5, null, VIEW_ID_MAP));
  }

  private ReportMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (FrameLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[2]
    );
    // Tags are cleared once mapping is done, and setRootTag then marks the root with this binding.
    this.coverImage.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable ID 1 is the only one accepted; any other ID returns false and leaves the state
    // unchanged.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener clickListener = this.mClickListener;
    // Mask 0x3 covers both bits, so the listener is applied after either setClickListener or
    // invalidateAll; for example, flags 0x2 from construction apply a still-null listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.coverImage.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
    }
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
