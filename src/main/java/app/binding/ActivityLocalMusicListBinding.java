/*
 * Abstract data-binding holder for the activity_local_music_list layout. It keeps final references
 * to the screen's views, a click listener field, and static factories that either inflate the
 * layout or bind a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component, and ViewDataBinding does the work of creating the concrete
 * binding for this layout. The subclass's setClickListener stores the listener and schedules the
 * rebind that applies it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class ActivityLocalMusicListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RecyclerView musicList;
    @NonNull
    public final TextView localTitle;
    @NonNull
    public final TextView menuButton;
    /**
     * Holds the last listener passed to setClickListener and is null until one is set. The
     * subclass copies it onto the views only when bindings next execute.
     */
    protected android.view.View.OnClickListener clickListener;
    /**
     * The subclass resolves the views and passes them in this exact parameter order.
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityLocalMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , EditText searchInput
        , ImageView backgroundImage
        , ImageView closeButton
        , ImageView searchIcon
        , LinearLayout emptyLayout
        , LinearLayout searchLayout
        , RelativeLayout titleBar
        , RecyclerView musicList
        , TextView localTitle
        , TextView menuButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.searchIcon = searchIcon;
        this.emptyLayout = emptyLayout;
        this.searchLayout = searchLayout;
        this.titleBar = titleBar;
        this.musicList = musicList;
        this.localTitle = localTitle;
        this.menuButton = menuButton;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @NonNull
    public static ActivityLocalMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLocalMusicListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToParent is false, so the returned root is detached and the
        // caller must add it to a window or container.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_local_music_list, null, false, component);
    }
    public static ActivityLocalMusicListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLocalMusicListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_local_music_list.
        return (ActivityLocalMusicListBinding)bind(component, view, R.layout.activity_local_music_list);
    }
}
