/*
 * Builds the data binding for the music search screen. mapBindings fills twelve slots: the root,
 * then the eleven ids in sViewsWithIds. Its one variable is a click listener: setClickHandler
 * stores it, sets dirty bit 0x1 and requests a rebind. executeBindings then installs that same
 * listener on the back icon, the clear icon, the cancel text and the search text. The listener
 * must tell clicks apart by view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The data binding the mapper builds for SearchMusicListBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class SearchMusicListBindingImpl extends SearchMusicListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here must match the casts in the private constructor, e.g. R.id.music_list
     * goes to slot 7, which is cast to RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.content_frame, 3);
        sViewsWithIds.put(R.id.clear_icon, 4);
        sViewsWithIds.put(R.id.empty_layout, 5);
        sViewsWithIds.put(R.id.list_layout, 6);
        sViewsWithIds.put(R.id.music_list, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.cancel_text, 10);
        sViewsWithIds.put(R.id.search_text, 11);
    }

    private View.OnClickListener clickHandler;
    /**
     * -1 sets every bit, so a binding built before any setter still counts as pending.
     */
    private long mDirtyFlags = -1L;

    public SearchMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SearchMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (EditText) bindings[2],
                (FrameLayout) bindings[3],
                (ImageView) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (RecyclerView) bindings[7],
                (SwipeRefreshLayout) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11]);
        setRootTag(root);
        // Sets bit 0x1, so the first executeBindings installs clickHandler even if setClickHandler
        // was never called; the listeners are then set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a handler passed through setVariable is not stored; only
        // setClickHandler reaches the field.
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // OR-ing in 0x1 keeps any other pending bits and marks the listeners for reinstalling.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 covers the four listeners, so any invalidation or handler change reassigns all
        // of them together.
        if ((dirtyFlags & 0x1L) != 0) {
            // A null clickHandler is installed too, which clears the earlier listener from each of
            // the four views.
            backIcon.setOnClickListener(clickHandler);
            clearIcon.setOnClickListener(clickHandler);
            cancelText.setOnClickListener(clickHandler);
            searchText.setOnClickListener(clickHandler);
        }
    }
}
