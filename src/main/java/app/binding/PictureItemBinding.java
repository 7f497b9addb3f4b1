/*
 * Concrete binding for a single root view that holds one image and a LinearLayout root. sparseIds
 * maps R.id.iv_picture to slot 1 of the two-slot array built by mapBindings, while slot 0 holds
 * the root. The private constructor passes the image to the parent class, keeps the root, clears
 * its tag and marks the binding dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.ixrovio.tmxq.R;

public class PictureItemBinding extends LayoutDynamicNinePictureBinding  {

    private static final SparseIntArray sparseIds = new SparseIntArray();
    /**
     * Starts at -1 so a rebind counts as pending until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public PictureItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, sparseIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PictureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        // Runs when the class loads, before any constructor reads sparseIds.
        sparseIds.put(R.id.iv_picture, 1);
    }

}
