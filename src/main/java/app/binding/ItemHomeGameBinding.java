/*
 * View binding for the item_home_game layout, whose root is a BLLinearLayout holding a circular
 * image and two text views. The inflate overloads inflate the layout and hand the root to bind,
 * which looks up the three children by ID in a fixed order and returns a holder only when all are
 * present; otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class ItemHomeGameBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final CircleImageView ivImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineNum;

  private ItemHomeGameBinding(@NonNull BLLinearLayout rootView, @NonNull CircleImageView ivImg,
      @NonNull TextView tvName, @NonNull TextView tvOnlineNum) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvName = tvName;
    this.tvOnlineNum = tvOnlineNum;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that the inflated root, not the parent,
    // is bound; it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID name.
    int id;
    // Each failed lookup breaks here with id naming the view that was not found; reaching the code
    // after the block means a lookup failed.
    missingId: {
      id = R.id.iv_img;
      CircleImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      // This cast needs the root to be a BLLinearLayout.
      return new ItemHomeGameBinding((BLLinearLayout) rootView, ivImg, tvName, tvOnlineNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
