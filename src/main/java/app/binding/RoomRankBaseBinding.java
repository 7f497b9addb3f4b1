/*
 * Abstract data binding for the head_fragment_hot layout. It holds 18 final view fields for the
 * rank list, the three user avatars with their crowns and layouts, the banner and the titles, plus
 * a protected room list that subclasses may set. inflate and bind both go through ViewDataBinding
 * with the default DataBindingComponent and this layout's id. The binding object they return
 * therefore comes from the data binding mapper registered for that layout, not from this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

/**
 * Data binding for head_fragment_hot; RoomRankBinding, which the mapper builds, supplies the views.
 */
public abstract class RoomRankBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View iconListLine;

    @NonNull
    public final com.ixrovio.tmxq.widget.CircleImageView imvUser1;

    @NonNull
    public final com.ixrovio.tmxq.widget.CircleImageView imvUser2;

    @NonNull
    public final com.ixrovio.tmxq.widget.CircleImageView imvUser3;

    @NonNull
    public final android.widget.LinearLayout llIconList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout rlRankList;

    @NonNull
    public final android.widget.RelativeLayout rlUser1;

    @NonNull
    public final android.widget.RelativeLayout rlUser2;

    @NonNull
    public final android.widget.RelativeLayout rlUser3;

    @NonNull
    public final com.ixrovio.tmxq.widget.Banner rollView;

    @NonNull
    public final android.widget.TextView tvHotMore;

    @NonNull
    public final android.widget.TextView tvHotRoomTitle;

    @NonNull
    public final android.widget.TextView tvHotTitle;

    @NonNull
    public final android.view.View vCrown1;

    @NonNull
    public final android.view.View vCrown2;

    @NonNull
    public final android.view.View vCrown3;

    @NonNull
    public final android.view.View vRightArrow;

    /**
     * Protected and never read or written in this class; subclasses own setting it.
     */
    protected java.util.List<com.pelridor.xchat_core.home.HomeRoom> roomList;

    /**
     * Parameters match the field order one to one. Several share a type (View, CircleImageView,
     * RelativeLayout, TextView), so a swapped argument still compiles but binds the wrong view.
     */
    protected RoomRankBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View iconListLine, com.ixrovio.tmxq.widget.CircleImageView imvUser1, com.ixrovio.tmxq.widget.CircleImageView imvUser2, com.ixrovio.tmxq.widget.CircleImageView imvUser3, android.widget.LinearLayout llIconList, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.RelativeLayout rlRankList, android.widget.RelativeLayout rlUser1, android.widget.RelativeLayout rlUser2, android.widget.RelativeLayout rlUser3, com.ixrovio.tmxq.widget.Banner rollView, android.widget.TextView tvHotMore, android.widget.TextView tvHotRoomTitle, android.widget.TextView tvHotTitle, android.view.View vCrown1, android.view.View vCrown2, android.view.View vCrown3, android.view.View vRightArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconListLine = iconListLine;
        this.imvUser1 = imvUser1;
        this.imvUser2 = imvUser2;
        this.imvUser3 = imvUser3;
        this.llIconList = llIconList;
        this.recyclerView = recyclerView;
        this.rlRankList = rlRankList;
        this.rlUser1 = rlUser1;
        this.rlUser2 = rlUser2;
        this.rlUser3 = rlUser3;
        this.rollView = rollView;
        this.tvHotMore = tvHotMore;
        this.tvHotRoomTitle = tvHotRoomTitle;
        this.tvHotTitle = tvHotTitle;
        this.vCrown1 = vCrown1;
        this.vCrown2 = vCrown2;
        this.vCrown3 = vCrown3;
        this.vRightArrow = vRightArrow;
    }

    @NonNull
    public static RoomRankBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates head_fragment_hot into root and returns whatever binding the
        // mapper builds for that layout id, typed through generics as RoomRankBaseBinding. With
        // attachToRoot false, root only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.head_fragment_hot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RoomRankBaseBinding bind(@NonNull View view) {
        // For a view that is already inflated. The cast fails with ClassCastException if the
        // mapper returns a binding of another type for this layout id.
        return (RoomRankBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.head_fragment_hot);
    }
}
