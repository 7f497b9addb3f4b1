/*
 * Data-binding class for a layout whose inflation yields several top-level views, so it receives
 * them as an array. root[0] becomes the parent's root, and setRootTag tags every view in the
 * array. With no VIEW_IDS, mapBindings fills all 9 slots from layout tags, and the constructor
 * clears each tag after use. There are no variables, so executing bindings only clears the dirty
 * mask.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PkBattleBindingImpl extends PkPageDetailBinding  {

    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = null;
    }
    /**
     * The initial -1L keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public PkBattleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private PkBattleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The parent receives only root[0] as its root, so the array must hold at least one view.
        super(bindingComponent, root[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (com.ixrovio.tmxq.ui.onetoone.pk.PkDetailInfoView) bindings[2]
            , (com.ixrovio.tmxq.ui.onetoone.pk.PkDetailInfoView) bindings[1]
            , (com.ixrovio.tmxq.ui.onetoone.pk.PkProgressView) bindings[5]
            , (com.ixrovio.tmxq.ui.onetoone.pk.PkCountDownTimerView) bindings[4]
            , (androidx.legacy.widget.Space) bindings[0]
            );
        this.ivIcon.setTag(null);
        this.svgaLeft.setTag(null);
        this.svgaRight.setTag(null);
        this.svgaCenter.setTag(null);
        this.infoLeft.setTag(null);
        this.infoRight.setTag(null);
        this.progress.setTag(null);
        this.countDownTimer.setTag(null);
        // All 9 views have their tags cleared because, with VIEW_IDS null, each one was found only
        // through its tag.
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
