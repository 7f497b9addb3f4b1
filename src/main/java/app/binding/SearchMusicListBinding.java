/*
 * Abstract data-binding base for a music search screen layout. The layout has a back icon, a
 * search input, a clear icon, cancel and search texts, and a refreshable RecyclerView with an
 * empty-state layout. Besides holding these views, it declares a click-handler variable:
 * subclasses implement setClickHandler, and the protected clickHandler field holds the value. The
 * static bind and inflate methods get the concrete subclass for activity_search_music_list from
 * ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

public abstract class SearchMusicListBinding extends ViewDataBinding {

    /**
     * Each concrete binding must implement this; this class only reserves the clickHandler field
     * for the value.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Nothing in this class assigns it, so it stays null until a subclass or a class in the same
     * package stores a listener.
     */
    protected View.OnClickListener clickHandler;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView searchText;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the eleven views
     * are stored as given.
     */
    protected SearchMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, EditText searchInput, FrameLayout contentFrame, ImageView clearIcon, LinearLayout emptyLayout, LinearLayout listLayout, RecyclerView musicList, SwipeRefreshLayout refreshLayout, TextView titleText, TextView cancelText, TextView searchText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.searchInput = searchInput;
        this.contentFrame = contentFrame;
        this.clearIcon = clearIcon;
        this.emptyLayout = emptyLayout;
        this.listLayout = listLayout;
        this.musicList = musicList;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.searchText = searchText;
    }

    @Deprecated
    public static SearchMusicListBinding bindWithComponent(@NonNull View view, Object objComponent) {
        // The view must come from activity_search_music_list, since the layout id picks the
        // binding class and the result is cast to this type.
        return (SearchMusicListBinding) ViewDataBinding.bind(objComponent, view, R.layout.activity_search_music_list);
    }

    @Deprecated
    @NonNull
    public static SearchMusicListBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object objComponent) {
        // Inflates with a null parent and no attach, so the caller places the returned root.
        return ViewDataBinding.<SearchMusicListBinding>inflateInternal(inflater, R.layout.activity_search_music_list, null, false, objComponent);
    }

    public static SearchMusicListBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
