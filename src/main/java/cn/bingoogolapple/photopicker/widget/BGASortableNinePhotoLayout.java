/*
 * Shows a list of UserPhoto in a three-column RecyclerView grid. The inner PhotoAdapter holds the
 * list, and while editable with fewer than nine photos it appends an add cell after the last
 * photo. An ItemTouchHelper lets a long press drag one photo onto another, swapping them in the
 * list. Add, delete, photo clicks and swaps are passed to the Delegate, which receives the
 * adapter's own list. A delete click only reports the photo; removing it is left to the delegate,
 * for example through removeItem.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelridor.xchat_core.user.bean.UserPhoto;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's sortable nine-photo grid (BGAPhotoPicker's layout, holding UserPhoto models): up to nine photos in three
 * columns plus an add cell; while editable each photo has a delete mark and can be dragged to a new place.
 */
public class BGASortableNinePhotoLayout extends RecyclerView {
    /**
     * Each models argument is the adapter's live list, not a copy, so edits made here show in the
     * grid only after a notify, such as from setData with refresh or removeItem.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<UserPhoto> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, UserPhoto model, ArrayList<UserPhoto> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, UserPhoto model, ArrayList<UserPhoto> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<UserPhoto> models);
    }

    public interface OnRVItemLongClickListener {
        boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);
    }

    /**
     * At this many photos the add cell goes away. With 8 photos there are 9 cells and index 8 is
     * the add cell; with 9 photos there are 9 cells and no add cell.
     */
    private static final int MAX_ITEM_COUNT = 9;
    private final PhotoAdapter photoAdapter = new PhotoAdapter();
    private Delegate delegate;
    private boolean editable = true;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(photoAdapter);
        // Drags may go in all four directions. Swipe flags are 0, so swiping does nothing and
        // onSwiped stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Read on each long press, so setEditable(false) also stops new drags.
                return editable;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
                int from = source.getBindingAdapterPosition();
                int to = target.getBindingAdapterPosition();
                // The add cell can be neither dragged nor dropped on, which keeps it last;
                // returning false leaves both positions as they were.
                if (photoAdapter.isAddItem(from) || photoAdapter.isAddItem(to)) {
                    return false;
                }
                // Swaps just the two given positions, so the delegate hears of every step of a
                // drag, not only its start and end.
                Collections.swap(photoAdapter.data, from, to);
                photoAdapter.notifyItemMoved(from, to);
                if (delegate != null) {
                    delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, from, to, photoAdapter.data);
                }
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full refresh is needed because editable changes both the item count (the add cell) and
        // each delete mark's visibility.
        photoAdapter.notifyDataSetChanged();
    }

    /** Shows these photos; refresh redraws the grid at once. */
    public void setData(ArrayList<UserPhoto> photos, boolean refresh) {
        // Keeps the caller's list itself, so the caller's later edits change the grid's data. With
        // refresh false they show only after the next notify.
        photoAdapter.data = photos == null ? new ArrayList<>() : photos;
        if (refresh) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Positions outside the photos are ignored, so the add cell's position, equal to size,
        // removes nothing.
        if (position >= 0 && position < photoAdapter.data.size()) {
            photoAdapter.data.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts photos only, unlike the adapter's count, which includes the add cell.
     */
    public int getItemCount() {
        return photoAdapter.data.size();
    }

    @Override
    public PhotoAdapter getAdapter() {
        return photoAdapter;
    }

    public class PhotoAdapter extends RecyclerView.Adapter<ViewHolder> {
        private ArrayList<UserPhoto> data = new ArrayList<>();
        private OnRVItemLongClickListener longClickListener;

        public ArrayList<UserPhoto> getData() {
            return data;
        }

        public UserPhoto getItem(int position) {
            return position >= 0 && position < data.size() ? data.get(position) : null;
        }

        public void setOnRVItemLongClickListener(OnRVItemLongClickListener listener) {
            longClickListener = listener;
        }

        boolean isAddItem(int position) {
            // The add cell sits at index data.size(); with 3 photos while editable, position 3 is
            // the add cell.
            return editable && data.size() < MAX_ITEM_COUNT && position == data.size();
        }

        @Override
        public int getItemCount() {
            return editable && data.size() < MAX_ITEM_COUNT ? data.size() + 1 : data.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            // Before the parent is first measured its width is 0, so the height falls back to wrap
            // content; afterwards each cell is a third of the grid's width tall.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(parent.getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x88000000);
            delete.setGravity(Gravity.CENTER);
            // The 20 dp mark is converted to pixels: at density 3 it is 60 px square.
            int mark = (int) (20 * parent.getResources().getDisplayMetrics().density);
            cell.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // Children are found by index in the order onCreateViewHolder added them: the image
            // first, then the delete mark.
            ImageView image = (ImageView) cell.getChildAt(0);
            View delete = cell.getChildAt(1);
            if (isAddItem(position)) {
                // Clears any Glide load left from the photo this recycled cell last showed, so it
                // cannot replace the add icon.
                Glide.with(image).clear(image);
                image.setImageResource(android.R.drawable.ic_input_add);
                delete.setVisibility(GONE);
                cell.setOnClickListener(v -> {
                    if (delegate != null) {
                        delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getBindingAdapterPosition(), data);
                    }
                });
                // A recycled cell may still carry a photo's long-click listener, so it is removed
                // here.
                cell.setOnLongClickListener(null);
                return;
            }
            UserPhoto photo = data.get(position);
            Glide.with(image).load(photo == null ? null : photo.getPhotoUrl()).into(image);
            // The delete mark is shown only while the grid is editable.
            delete.setVisibility(editable ? VISIBLE : GONE);
            delete.setOnClickListener(v -> {
                // The position is read at click time and is -1 while the item is being laid out
                // again; the bounds check skips the callback then.
                int p = holder.getBindingAdapterPosition();
                if (delegate != null && p >= 0 && p < data.size()) {
                    delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
                }
            });
            cell.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (delegate != null && p >= 0 && p < data.size()) {
                    delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
                }
            });
            // Returns false when no listener is set, so the long press is not consumed; unlike the
            // clicks, the position is passed on unchecked.
            cell.setOnLongClickListener(v -> longClickListener != null
                    && longClickListener.onRVItemLongClick(BGASortableNinePhotoLayout.this, v, holder.getBindingAdapterPosition()));
        }
    }
}
