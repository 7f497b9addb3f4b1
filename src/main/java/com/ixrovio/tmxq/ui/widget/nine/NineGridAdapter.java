/*
 * Holds a private copy of the picture URLs and a back link to one NineGridView. attach is
 * package-private and is called from NineGridView.setAdapter. After that, setPictures and
 * notifyDataSetChanged make the view rebuild all of its children. Before attach, changes are only
 * stored.
 */
package com.ixrovio.tmxq.ui.widget.nine;

import android.content.Context;
import android.widget.ImageView;

import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a NineGridView shows (at most nine) and what a tap on one does. Subclasses may
 * load the pictures their own way.
 */
public class NineGridAdapter {

    public interface OnItemClickListener {
        void onItemClick(NineGridAdapter adapter, ImageView view, int position);
    }

    /**
     * A copy, so a caller may change the list it passed to setPictures without affecting the grid.
     */
    private final List<String> pictures = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private NineGridView gridView;

    public void setPictures(List<String> pictures) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; after editing it directly, call notifyDataSetChanged for the grid to
     * follow.
     */
    public List<String> getPictures() {
        return pictures;
    }

    public int getCount() {
        // Caps the shown count, so 12 pictures give 9 cells, while getItem can still reach
        // positions 9 to 11 if it is called directly.
        return Math.min(pictures.size(), NineGridView.MAX_COUNT);
    }

    public String getItem(int position) {
        return pictures.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Called once per cell on every refresh; override it to load pictures another way.
     */
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoadHelper.loadCoverImage(context, url, imageView);
    }

    void attach(NineGridView view) {
        gridView = view;
    }

    public void notifyDataSetChanged() {
        if (gridView != null) {
            gridView.refresh();
        }
    }
}
