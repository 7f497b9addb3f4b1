/*
 * Declares the data-binding type for the upload music list screen layout, with fields for its back
 * button, container, avatar, layout and list. A click listener is held as a variable whose setter
 * is left to the generated subclass. inflate and bind pass the default binding component to their
 * Internal variants, which resolve activity_upload_music_list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class UploadMusicListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final LinearLayout llLayout;
    @NonNull
    public final RecyclerView rvList;
    /**
     * Storage for the bound listener. setClickListener is abstract, so each concrete subclass
     * decides how the value is stored and applied to views.
     */
    protected View.OnClickListener clickListener;

    protected UploadMusicListBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ImageView ivBack,
            final FrameLayout flContainer,
            final ImageView ivAvatar,
            final LinearLayout llLayout,
            final RecyclerView rvList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.flContainer = flContainer;
        this.ivAvatar = ivAvatar;
        this.llLayout = llLayout;
        this.rvList = rvList;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    @NonNull
    @Deprecated
    public static UploadMusicListBinding inflateInternal(@NonNull final LayoutInflater _inflater,
                                                         final Object _component) {
        // Inflated with no parent and no attaching, as suits an activity layout handed straight to
        // setContentView.
        return ViewDataBinding.inflateInternal(_inflater, R.layout.activity_upload_music_list, null, false,
                        _component);
    }

    @NonNull
    public static UploadMusicListBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UploadMusicListBinding bindInternal(@NonNull final View _view,
                                                      final Object _component) {
        // The cast relies on the view having been inflated from activity_upload_music_list.
        return (UploadMusicListBinding) ViewDataBinding.bind(_component, _view, R.layout.activity_upload_music_list);
    }

    public static UploadMusicListBinding bind(@NonNull final View arg0) {
        return bindInternal(arg0, DataBindingUtil.getDefaultComponent());
    }
}
