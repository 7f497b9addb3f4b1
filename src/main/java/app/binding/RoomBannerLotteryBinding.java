/*
 * View binding for room_banner_lottery. It finds two required children by id, treats the root
 * itself as the layout field, and throws as soon as a child is missing. inflate always inflates
 * the view detached and adds the root itself when asked, so the parent only supplies layout
 * parameters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;

public final class RoomBannerLotteryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvLottery;

  private RoomBannerLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ConstraintLayout layout, @NonNull TextView tvLottery) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.layout = layout;
    this.tvLottery = tvLottery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBannerLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBannerLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.room_banner_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBannerLotteryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so after a break the id names the missing view.
    // For example, a layout without tv_lottery ends with id equal to R.id.tv_lottery.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root must be a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_lottery;
      TextView tvLottery = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLottery == null) {
        break missingId;
      }

      return new RoomBannerLotteryBinding((ConstraintLayout) rootView, ivBg, layout, tvLottery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
