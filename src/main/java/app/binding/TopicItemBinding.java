/*
 * Data-binding implementation for a topic list item with a RelativeLayout root, one rounded avatar
 * and three text views. The constructor has mapBindings collect the tagged views by their VIEW_IDS
 * slots, hands the child views to the superclass, keeps the root locally, and schedules a first
 * rebind. mDirtyFlags tracks whether a rebind is pending, and executeBindings only clears it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class TopicItemBinding extends DynamicTopicListItemBinding {

    // Maps view ids to their slot in the bindings array
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Slot 0 is not mapped here. The constructor reads it as the root RelativeLayout, so the
        // mapped slots run from 1 to 4.
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_topic, 1);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_hot, 2);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_avatar, 3);
        VIEW_IDS.put(com.hbb20.R.id.tv_content, 4);
    }

    /**
     * With all bits set, the binding counts as pending before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public TopicItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private TopicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order (avatar, content, hot, topic), which
        // is the reverse of their slot order.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept in this class rather than the superclass. Its tag is cleared after
        // mapBindings has read it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variableId and ignores the value, since nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
