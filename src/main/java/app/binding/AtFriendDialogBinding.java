/*
 * Binds the at_friend_dialog layout to typed view fields by looking each child up by id, with no
 * data binding involved. Both inflate forms inflate without attaching, add the root to the parent
 * only when asked, then hand the root to bind. bind resolves the children in turn and stops at the
 * first missing one, turning its id into a resource name for the exception message. On success it
 * builds the immutable holder, so every field is non-null once bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class AtFriendDialogBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind passes the same object as norView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final LinearLayout lineNo;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final TextView noDataText;

  /**
   * Not found by a child lookup: bind sets it to the root itself, so it and getRoot point to one
   * view.
   */
  @NonNull
  public final ConstraintLayout norView;

  @NonNull
  public final RecyclerView rvSear;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final TextView tvSearch;

  private AtFriendDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull EditText edSearch, @NonNull LinearLayout lineNo, @NonNull ImageView noDataIcon,
      @NonNull TextView noDataText, @NonNull ConstraintLayout norView,
      @NonNull RecyclerView rvSear, @NonNull ImageView searchIcon, @NonNull TextView tvAt,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.back = back;
    this.edSearch = edSearch;
    this.lineNo = lineNo;
    this.noDataIcon = noDataIcon;
    this.noDataText = noDataText;
    this.norView = norView;
    this.rvSear = rvSear;
    this.searchIcon = searchIcon;
    this.tvAt = tvAt;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtFriendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflate call returns the new layout root rather than
    // the parent; when attachToParent is true, the root is added on the next lines instead.
    View root = inflater.inflate(R.layout.at_friend_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtFriendDialogBinding bind(@NonNull View rootView) {
    // The id of each view is recorded before its lookup so a missing one can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, for example R.id.ed_search when the search field is absent, and so skips the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ed_search;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.line_no;
      LinearLayout lineNo = ViewBindings.findChildViewById(rootView, id);
      if (lineNo == null) {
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

      // The root itself fills norView; the cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      ConstraintLayout norView = (ConstraintLayout) rootView;

      id = R.id.rv_sear;
      RecyclerView rvSear = ViewBindings.findChildViewById(rootView, id);
      if (rvSear == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tv_at;
      TextView tvAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAt == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new AtFriendDialogBinding((ConstraintLayout) rootView, back, edSearch, lineNo,
          noDataIcon, noDataText, norView, rvSear, searchIcon, tvAt, tvSearch);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
