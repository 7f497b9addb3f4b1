/*
 * Finds the views of the dialog_layout_pk_prepared_start_search layout by id and exposes the
 * search input, empty-state row, list, refresh wrapper and cancel text as final fields. inflate
 * builds the layout and then always runs bind on its root, so a missing view fails the same way
 * whichever entry point is used. bind checks each id in a fixed order and stops at the first
 * absent view. It then throws a NullPointerException naming that id's resource.
 */
package com.ixrovio.tmxq.binding;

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
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StatusLayout;

public final class DialogPkPreparedStartSearchBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final LinearLayout lineNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView cancelText;

  /**
   * Only five of the found views are stored. noDataIcon, noDataText, layoutRoot, statusLayout and
   * titleText must exist for bind to succeed, but they are not kept. rootView and layoutRoot
   * receive the same object.
   */
  private DialogPkPreparedStartSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputEdit, @NonNull LinearLayout lineNoData,
      @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull ConstraintLayout layoutRoot, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull StatusLayout statusLayout,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.lineNoData = lineNoData;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkPreparedStartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent layout params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkPreparedStartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false and adds the view afterwards, so bind gets the layout's
    // own root rather than the parent view that inflating with attach true would return. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_layout_pk_prepared_start_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkPreparedStartSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any break skips the constructor call and falls through to the error path with id still
    // holding the id that failed. For example, if rv_base_list is absent, the message names that
    // resource even though the four earlier lookups succeeded.
    missingId: {
      id = R.id.input_edit;
      AppCompatEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.line_nodata;
      LinearLayout lineNoData = rootView.findViewById(id);
      if (lineNoData == null) {
        break missingId;
      }

      id = R.id.no_data_icon;
      ImageView noDataIcon = rootView.findViewById(id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout raises
      // ClassCastException instead of the missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.rv_base_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_base_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogPkPreparedStartSearchBinding(layoutRoot, inputEdit,
          lineNoData, noDataIcon, noDataText, layoutRoot, recyclerView, swipeRefresh, statusLayout,
          cancelText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
