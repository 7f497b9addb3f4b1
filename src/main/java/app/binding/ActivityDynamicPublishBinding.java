package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

/**
 * Data binding base for R.layout.activity_dynamic_publish (the moment editor); its implementation is
 * PublishMomentBinding, which DataBinderMapperImpl returns for this layout.
 */
public abstract class ActivityDynamicPublishBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addRoom;

  @NonNull
  public final com.noober.background.view.BLConstraintLayout atRoom;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.ImageView ivEventCover;

  @NonNull
  public final android.widget.LinearLayout layoutContent;

  @NonNull
  public final androidx.cardview.widget.CardView cvEvent;

  @NonNull
  public final com.qualerix.library_ui.widget.DrawableTextView btnPublish;

  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.widget.ImageView ivEventClose;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivRoomAvatar;

  @NonNull
  public final android.widget.ImageView ivRoomClose;

  @NonNull
  public final android.widget.ImageView ivTime;

  @NonNull
  public final android.widget.RelativeLayout rlContent;

  @NonNull
  public final android.widget.ImageView psBg;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImages;

  @NonNull
  public final cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout snplMomentAddPhotos;

  @NonNull
  public final android.widget.LinearLayout toolbar;

  @NonNull
  public final com.qualerix.library_ui.widget.DrawableTextView tvEventTag;

  @NonNull
  public final android.widget.TextView tvAt;

  @NonNull
  public final android.widget.TextView tvEventTitle;

  @NonNull
  public final android.widget.TextView tvRoomDesc;

  @NonNull
  public final android.widget.TextView tvRoomTitle;

  @NonNull
  public final android.widget.TextView tvEventTime;

  protected ActivityDynamicPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView addRoom,
      com.noober.background.view.BLConstraintLayout atRoom,
      android.widget.ImageView back,
      android.widget.ImageView ivEventCover,
      android.widget.LinearLayout layoutContent,
      androidx.cardview.widget.CardView cvEvent,
      com.qualerix.library_ui.widget.DrawableTextView btnPublish,
      android.widget.EditText etContent,
      android.widget.ImageView ivEventClose,
      com.google.android.material.imageview.ShapeableImageView ivRoomAvatar,
      android.widget.ImageView ivRoomClose,
      android.widget.ImageView ivTime,
      android.widget.RelativeLayout rlContent,
      android.widget.ImageView psBg,
      androidx.recyclerview.widget.RecyclerView rvImages,
      cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout snplMomentAddPhotos,
      android.widget.LinearLayout toolbar,
      com.qualerix.library_ui.widget.DrawableTextView tvEventTag,
      android.widget.TextView tvAt,
      android.widget.TextView tvEventTitle,
      android.widget.TextView tvRoomDesc,
      android.widget.TextView tvRoomTitle,
      android.widget.TextView tvEventTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRoom = addRoom;
    this.atRoom = atRoom;
    this.back = back;
    this.ivEventCover = ivEventCover;
    this.layoutContent = layoutContent;
    this.cvEvent = cvEvent;
    this.btnPublish = btnPublish;
    this.etContent = etContent;
    this.ivEventClose = ivEventClose;
    this.ivRoomAvatar = ivRoomAvatar;
    this.ivRoomClose = ivRoomClose;
    this.ivTime = ivTime;
    this.rlContent = rlContent;
    this.psBg = psBg;
    this.rvImages = rvImages;
    this.snplMomentAddPhotos = snplMomentAddPhotos;
    this.toolbar = toolbar;
    this.tvEventTag = tvEventTag;
    this.tvAt = tvAt;
    this.tvEventTitle = tvEventTitle;
    this.tvRoomDesc = tvRoomDesc;
    this.tvRoomTitle = tvRoomTitle;
    this.tvEventTime = tvEventTime;
  }

  public static ActivityDynamicPublishBinding bind(@NonNull View view) {
    return (ActivityDynamicPublishBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_dynamic_publish);
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return (ActivityDynamicPublishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_publish, null, false, DataBindingUtil.getDefaultComponent());
  }
}
