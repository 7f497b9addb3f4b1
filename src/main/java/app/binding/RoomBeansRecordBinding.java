/*
 * Binds the room_beans_record_dialog layout to typed fields: a close image, a title image, a
 * LinearLayout, a RecyclerView for records and a title text. bind finds the five children by id
 * and throws a NullPointerException naming the first one not found. The root is exposed through
 * getRoot and also as containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public final class RoomBeansRecordBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final LinearLayout lineNoLayout;

  /**
   * bind only finds this view; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recordsList;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order must match the call at the end of bind; it does not follow field declaration
   * order.
   */
  private RoomBeansRecordBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeImage, @NonNull ImageView titleImage,
      @NonNull LinearLayout lineNoLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull RecyclerView recordsList, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeImage = closeImage;
    this.titleImage = titleImage;
    this.lineNoLayout = lineNoLayout;
    this.containerLayout = containerLayout;
    this.recordsList = recordsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoomBeansRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBeansRecordBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root, so bind gets the layout's root even when
    // attaching.
    View root = inflater.inflate(R.layout.room_beans_record_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBeansRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break reports the first view not found; a full pass
    // returns from inside the block.
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView titleImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.line_no;
      LinearLayout lineNoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineNoLayout == null) {
        break missingId;
      }

      // The root itself, the same object getRoot returns; no search or null check is needed.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.rv_records;
      RecyclerView recordsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recordsList == null) {
        break missingId;
      }

      // Id constant from the com.hbb20 package; it is matched by integer value against the
      // layout's views.
      id = com.hbb20.R.id.tv_title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RoomBeansRecordBinding((ConstraintLayout) rootView, closeImage, titleImage,
          lineNoLayout, containerLayout, recordsList, titleText);
    }
    // For instance, if line_no is absent, the iv_close and iv_title checks pass and the message
    // ends in id/line_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
