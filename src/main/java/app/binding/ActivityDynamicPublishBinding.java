/*
 * Abstract data binding for the moment-publish screen: it holds 23 views already resolved by id
 * and leaves the binding pass to the implementation that DataBindingUtil's mapper builds. The
 * static inflate and bind methods go through ViewDataBinding with a DataBindingComponent, get that
 * implementation back for R.layout.activity_dynamic_publish and cast it to this type. Every view
 * field is final and set once by the protected constructor, so a screen can read them right after
 * inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLConstraintLayout;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

/**
 * Base for the activity_dynamic_publish binding (PublishMomentBinding): the text box, the picked
 * pictures, the @room and @event cards and the publish button. It declares no variables.
 */
public abstract class ActivityDynamicPublishBinding extends ViewDataBinding {

    @NonNull public final TextView addRoom;
    @NonNull public final BLConstraintLayout atRoom;
    @NonNull public final ImageView back;
    @NonNull public final ImageView bgImage;
    @NonNull public final LinearLayout bottomLine;
    @NonNull public final CardView cvEvent;
    @NonNull public final DrawableTextView dtPublish;
    @NonNull public final EditText etContent;
    @NonNull public final ImageView ivEventClose;
    @NonNull public final ShapeableImageView ivRoom;
    @NonNull public final ImageView ivRoomClose;
    @NonNull public final ImageView ivTime;
    @NonNull public final RelativeLayout rlContent;
    @NonNull public final ImageView psBg;
    @NonNull public final RecyclerView recycler;
    @NonNull public final BGASortableNinePhotoLayout snplMomentAddPhotos;
    @NonNull public final LinearLayout toolbar;
    @NonNull public final DrawableTextView tvAgency;
    @NonNull public final TextView tvAt;
    @NonNull public final TextView tvEventTitle;
    @NonNull public final TextView tvRoomDesc;
    @NonNull public final TextView tvRoomTitle;
    @NonNull public final TextView tvTime;

    /**
     * Called only by a subclass, which has already found each view. _localFieldCount tells the
     * base how many observable fields that subclass watches, and the views are stored exactly as
     * given.
     */
    protected ActivityDynamicPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addRoom, BLConstraintLayout atRoom, ImageView back, ImageView bgImage, LinearLayout bottomLine,
            CardView cvEvent, DrawableTextView dtPublish, EditText etContent, ImageView ivEventClose,
            ShapeableImageView ivRoom, ImageView ivRoomClose, ImageView ivTime, RelativeLayout rlContent, ImageView psBg,
            RecyclerView recycler, BGASortableNinePhotoLayout snplMomentAddPhotos, LinearLayout toolbar,
            DrawableTextView tvAgency, TextView tvAt, TextView tvEventTitle, TextView tvRoomDesc, TextView tvRoomTitle,
            TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addRoom = addRoom;
        this.atRoom = atRoom;
        this.back = back;
        this.bgImage = bgImage;
        this.bottomLine = bottomLine;
        this.cvEvent = cvEvent;
        this.dtPublish = dtPublish;
        this.etContent = etContent;
        this.ivEventClose = ivEventClose;
        this.ivRoom = ivRoom;
        this.ivRoomClose = ivRoomClose;
        this.ivTime = ivTime;
        this.rlContent = rlContent;
        this.psBg = psBg;
        this.recycler = recycler;
        this.snplMomentAddPhotos = snplMomentAddPhotos;
        this.toolbar = toolbar;
        this.tvAgency = tvAgency;
        this.tvAt = tvAt;
        this.tvEventTitle = tvEventTitle;
        this.tvRoomDesc = tvRoomDesc;
        this.tvRoomTitle = tvRoomTitle;
        this.tvTime = tvTime;
    }

    /**
     * Uses the default component. With no parent, the root's layout_ attributes are not applied,
     * and the caller attaches getRoot() itself.
     */
    @NonNull
    public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attaches nothing. The cast holds only while the mapper maps
        // this layout to a subclass of this type; otherwise it throws ClassCastException.
        return (ActivityDynamicPublishBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_publish, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an activity_dynamic_publish inflation, because bind reads the
     * layout tag on it to choose the implementation.
     */
    public static ActivityDynamicPublishBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDynamicPublishBinding bind(@NonNull View view, Object bindingComponent) {
        // Passes the given component through, so the binding adapters it supplies are used instead
        // of the default ones.
        return (ActivityDynamicPublishBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.activity_dynamic_publish);
    }
}
