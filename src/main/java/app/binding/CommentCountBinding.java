/*
 * Collects the root ConstraintLayout and the tv_comment_count text view into a two-slot array,
 * hands the text view to the parent binding and keeps the root. No variable drives any view.
 * executeBindings only clears the dirty flags that invalidateAll sets, so a rebind changes nothing
 * on screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class CommentCountBinding extends DynamicDetailCountItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the bindings array is filled by looking up this id; slot 0 holds the root.
        sViewsWithIds.put(R.id.tv_comment_count, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rlMomentComment;

    public CommentCountBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CommentCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

                , (TextView) bindings[1]
        );
        this.rlMomentComment = (ConstraintLayout) bindings[0];
        // The root's tag is reset to null before setRootTag attaches this binding to root.
        this.rlMomentComment.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id while storing nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-bits -1 start value with one bit, so hasPendingBindings stays
            // true until executeBindings zeroes the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }
}
