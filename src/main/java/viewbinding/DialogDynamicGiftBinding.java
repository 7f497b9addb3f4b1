/*
 * Gives callers the dialog's gift grid and reward button as fields, with no id lookups of their
 * own. inflate creates the tree and passes it to bind. bind looks up each id in turn and builds
 * the binding only when both views are found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.dialog_dynamic_gift: the gift grid and the reward button.
 */
public final class DialogDynamicGiftBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvReward;

  private DialogDynamicGiftBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so it still gets the parent's layout params. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_dynamic_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds any view that holds the grid and the button (the popup's content holds the layout). */
  @NonNull
  public static DialogDynamicGiftBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. After a break, the exception names the view that was missing;
    // for example, a missing tv_reward gives that resource name even though the grid was found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_reward;
      TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }
      return new DialogDynamicGiftBinding(rootView, recyclerView, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
