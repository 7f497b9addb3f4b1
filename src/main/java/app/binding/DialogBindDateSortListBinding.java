/*
 * Holds the views of the dialog_bind_date_sort_list layout after checking that each required child
 * exists. inflate creates the view tree and hands it to bind. bind looks up every id in turn and
 * builds the binding only when all of them are found. The first missing one ends the search and
 * raises an exception naming that id. contentLayout and the root are the same ConstraintLayout
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StatusLayout;

public final class DialogBindDateSortListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView cancelParticipate;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView currentJoinAuction;

  private DialogBindDateSortListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView cancelParticipate, @NonNull LinearLayout emptyLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout titleLayout,
      @NonNull ImageView noDataIcon, @NonNull TextView noDataText, @NonNull RecyclerView sortList,
      @NonNull StatusLayout statusLayout, @NonNull TextView currentJoinAuction) {
    this.rootView = rootView;
    this.cancelParticipate = cancelParticipate;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.sortList = sortList;
    this.statusLayout = statusLayout;
    this.currentJoinAuction = currentJoinAuction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindDateSortListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindDateSortListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from the
    // parent without attaching; the view is added on the next lines only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_bind_date_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindDateSortListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so when a break leaves this block, id still
    // holds the view that was missing and the code after the block can name it.
    missingId: {
      id = R.id.bltv_cancle_participate;
      DrawableTextView cancelParticipate = ViewBindings.findChildViewById(rootView, id);
      if (cancelParticipate == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as contentLayout, so a root of another type fails
      // with ClassCastException instead of the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      id = R.id.rv_auction_sort_list;
      RecyclerView sortList = ViewBindings.findChildViewById(rootView, id);
      if (sortList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_current_join_auction;
      TextView currentJoinAuction = ViewBindings.findChildViewById(rootView, id);
      if (currentJoinAuction == null) {
        break missingId;
      }

      // Reached only when all eight child lookups have succeeded; the root is cast again for the
      // private rootView field returned by getRoot.
      return new DialogBindDateSortListBinding((ConstraintLayout) rootView, cancelParticipate,
          emptyLayout, contentLayout, titleLayout, noDataIcon, noDataText, sortList, statusLayout,
          currentJoinAuction);
    }
    // Resolves the numeric id to its resource name so the exception message identifies which child
    // view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
