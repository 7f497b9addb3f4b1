/*
 * Binds the dialog_layout_pk_prepared_start_search layout: a ConstraintLayout with a text input, a
 * no-data row with an icon and text, a RecyclerView, a SwipeRefreshLayout, a StatusLayout, and
 * cancel and title text views. inflate builds the view tree and hands its root to bind. bind
 * resolves nine children by id in declaration order and aborts with a NullPointerException naming
 * the first id it cannot find. The root doubles as the container field, so callers hold two
 * references to the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StatusLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PkSearchDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final LinearLayout lineNodata;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final SwipeRefreshLayout srlBaseRefresh;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PkSearchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputEdit, @NonNull LinearLayout lineNodata,
      @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvBaseList,
      @NonNull SwipeRefreshLayout srlBaseRefresh, @NonNull StatusLayout statusLayout,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.lineNodata = lineNodata;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.container = container;
    this.rvBaseList = rvBaseList;
    this.srlBaseRefresh = srlBaseRefresh;
    this.statusLayout = statusLayout;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until something adds
    // it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, since parent is dereferenced
    // there.
    View root = inflater.inflate(R.layout.dialog_layout_pk_prepared_start_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkSearchDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.input_edit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.line_nodata;
      LinearLayout lineNodata = ViewBindings.findChildViewById(rootView, id);
      if (lineNodata == null) {
        break missingId;
      }

      id = R.id.no_data_icon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // container is the root view itself, so it needs no lookup and can never be the missing id.
      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_base_list;
      RecyclerView rvBaseList = ViewBindings.findChildViewById(rootView, id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout srlBaseRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlBaseRefresh == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // tv_cancel and tv_title use ids from a library's R class. findChildViewById matches only
      // the int, so these lookups work as long as the layout assigns those same ids.
      id = com.hbb20.R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.hbb20.R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; rootView and container are passed as the same object.
      return new PkSearchDialogBinding((ConstraintLayout) rootView, inputEdit, lineNodata,
          noDataIcon, noDataText, container, rvBaseList, srlBaseRefresh, statusLayout, tvCancel,
          tvTitle);
    }
    // id holds the failed lookup. For example, if status_layout is absent, the six earlier lookups
    // pass and the message ends with its resource name, such as package:id/status_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
