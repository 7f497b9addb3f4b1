/*
 * Binds the dialog_room_exit_func layout to typed view references with plain view binding. inflate
 * builds the tree and passes its root to bind, which finds fourteen children by id in a fixed
 * order. Only then does it construct the binding, so an instance never holds a null field. The
 * fields cover a row of action TextViews, two RecyclerViews with their label TextViews, and an
 * empty-state LinearLayout with its icon and text. Callers use these fields to choose what is
 * shown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class RoomExitFuncDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root, so a root of another type throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView indicator;

  @NonNull
  public final TextView ivExit;

  @NonNull
  public final TextView ivMinimize;

  @NonNull
  public final TextView ivMore;

  @NonNull
  public final TextView ivReport;

  @NonNull
  public final TextView ivSetting;

  @NonNull
  public final RecyclerView listDiscover;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvHistory;

  /**
   * Private: instances come only from bind, after every lookup has returned non-null.
   */
  private RoomExitFuncDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView indicator, @NonNull TextView ivExit, @NonNull TextView ivMinimize,
      @NonNull TextView ivMore, @NonNull TextView ivReport, @NonNull TextView ivSetting,
      @NonNull RecyclerView listDiscover, @NonNull RecyclerView listHistory,
      @NonNull LinearLayout llNoData, @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
      @NonNull RelativeLayout rlList, @NonNull TextView tvDiscover,
      @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivExit = ivExit;
    this.ivMinimize = ivMinimize;
    this.ivMore = ivMore;
    this.ivReport = ivReport;
    this.ivSetting = ivSetting;
    this.listDiscover = listDiscover;
    this.listHistory = listHistory;
    this.llNoData = llNoData;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.rlList = rlList;
    this.tvDiscover = tvDiscover;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomExitFuncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout attributes on the root that need a parent's LayoutParams are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomExitFuncDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used for LayoutParams only and addView attaches
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_exit_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routes new trees through the same id checks as views bound directly.
    return bind(root);
  }

  /**
   * rootView must contain these fourteen ids as descendants; findChildViewById searches only below
   * the root and never matches the root itself.
   */
  @NonNull
  public static RoomExitFuncDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A break jumps past the return to the throw; id keeps the last assigned value, which is the
    // one that failed.
    missingId: {
      id = R.id.indicator;
      // The lookup result is assigned to a typed local, so a view with this id but another class
      // fails with ClassCastException here rather than returning null.
      DrawableTextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      TextView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_minimize;
      TextView ivMinimize = ViewBindings.findChildViewById(rootView, id);
      if (ivMinimize == null) {
        break missingId;
      }

      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_report;
      TextView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      TextView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.list_discover;
      // Both lists are required like every other view; a layout lacking either one cannot be
      // bound.
      RecyclerView listDiscover = ViewBindings.findChildViewById(rootView, id);
      if (listDiscover == null) {
        break missingId;
      }

      id = R.id.list_history;
      RecyclerView listHistory = ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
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

      id = R.id.rl_list;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      TextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters; many are TextViews, so a swap still
      // compiles and silently binds the wrong view.
      return new RoomExitFuncDialogBinding((ConstraintLayout) rootView, indicator, ivExit,
          ivMinimize, ivMore, ivReport, ivSetting, listDiscover, listHistory, llNoData, noDataIcon,
          noDataText, rlList, tvDiscover, tvHistory);
    }
    // Example: if list_history is absent, the seven earlier lookups succeeded and the message
    // names the list_history id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended with concat to form the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
