/*
 * Concrete binding for activity_local_music_list. It resolves the layout's views into one array,
 * hands them to the abstract parent, and puts a single click listener on the back, close and menu
 * buttons. Its state is a dirty bitmask guarded by the instance lock. setClickListener sets bit
 * 0x1, invalidateAll sets bit 0x2, and executeBindings takes and clears the mask, then applies the
 * listener if either bit was set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.tmxq.R;

public class ActivityLocalMusicListBindingImpl extends ActivityLocalMusicListBinding  {

    /**
     * Maps the ids of plain views to their slots in the bindings array. Slots 0 to 4 are not
     * listed here; mapBindings finds them through the tags that the constructor later clears.
     */
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.iv_bg, 5);
        VIEW_IDS.put(com.hbb20.R.id.rl_title, 6);
        VIEW_IDS.put(R.id.tv_localTitle, 7);
        VIEW_IDS.put(R.id.ll_searchLocalMusic, 8);
        VIEW_IDS.put(R.id.iv_sear, 9);
        VIEW_IDS.put(R.id.et_search, 10);
        VIEW_IDS.put(R.id.ll_localMusicEmpty, 11);
        VIEW_IDS.put(R.id.rv_localMusic, 12);
    }
    /**
     * Starts with every bit set, so the first executeBindings applies everything.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private final app.binding.EmptyStateBinding includedBar;

    public ActivityLocalMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }
    private ActivityLocalMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that mapBindings used to find this view.
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        Object includedBar = bindings[4];
        // Slot 4 holds the root of an included layout, which gets its own binding. This field
        // stays null if that view is absent.
        this.includedBar = includedBar != null ? app.binding.EmptyStateBinding.bind((android.view.View) includedBar) : null;
        this.menuButton.setTag(null);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the click listener. Any other id returns false so the caller knows the
        // value was not consumed.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Passing null removes the listener from all three buttons on the next rebind.
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock. A setClickListener that arrives while
            // bindings run then marks the binding dirty again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Mask 0x3 covers both bits. After setClickListener alone the mask is 0x1, and after
        // invalidateAll it is 0x2. Either way all three buttons get the same listener, which must
        // tell them apart by the view it receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
            this.menuButton.setOnClickListener(clickListener);
        }
    }
}
