package com.ixrovio.tmxq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.dialog_room_exit_func: exit, minimise, report, settings and more buttons, the
 * discover / history tabs with their indicator, the two room lists and the empty view.
 */
public final class DialogRoomExitFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivExit;
  @NonNull
  public final ImageView ivMinimize;
  @NonNull
  public final ImageView ivReport;
  @NonNull
  public final ImageView ivSetting;
  @NonNull
  public final ImageView ivMore;
  @NonNull
  public final TextView tvDiscover;
  @NonNull
  public final TextView tvHistory;
  @NonNull
  public final View indicator;
  @NonNull
  public final RecyclerView listDiscover;
  @NonNull
  public final RecyclerView listHistory;
  @NonNull
  public final LinearLayout llNoData;

  private DialogRoomExitFuncBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivExit = rootView.findViewById(R.id.iv_exit);
    this.ivMinimize = rootView.findViewById(R.id.iv_minimize);
    this.ivReport = rootView.findViewById(R.id.iv_report);
    this.ivSetting = rootView.findViewById(R.id.iv_setting);
    this.ivMore = rootView.findViewById(R.id.iv_more);
    this.tvDiscover = rootView.findViewById(R.id.tv_discover);
    this.tvHistory = rootView.findViewById(R.id.tv_history);
    this.indicator = rootView.findViewById(R.id.indicator);
    this.listDiscover = rootView.findViewById(R.id.list_discover);
    this.listHistory = rootView.findViewById(R.id.list_history);
    this.llNoData = rootView.findViewById(R.id.ll_no_data);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomExitFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomExitFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_exit_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomExitFuncBinding bind(@NonNull View rootView) {
    return new DialogRoomExitFuncBinding((LinearLayout) rootView);
  }
}
