/*
 * Inflates or wraps the dialog_sign_reward layout and exposes the title text, the reward list and
 * the empty-state image. inflate always passes the new root to bind. bind checks title1,
 * recycler_view and iv_no in that order and throws a NullPointerException naming the first missing
 * one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.dialog_sign_reward: the sign-in reward records with their close title and empty image.
 */
public final class SignRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView title1;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final ImageView ivNo;

  private SignRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView title1, @NonNull RecyclerView recyclerView, @NonNull ImageView ivNo) {
    this.rootView = rootView;
    this.title1 = title1;
    this.recyclerView = recyclerView;
    this.ivNo = ivNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; adding happens in addView below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sign_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignRewardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id set to that lookup's id, so one throw serves all three
    // checks.
    missingId: {
      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.iv_no;
      ImageView ivNo = rootView.findViewById(id);
      if (ivNo == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new SignRewardBinding((LinearLayout) rootView, title1, recyclerView, ivNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
