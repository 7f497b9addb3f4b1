/*
 * Holds typed references to the activity_network_analysis layout's progress bar, scroll view,
 * content text and toolbar. inflate and inflateWithGroup create the view tree and pass its root to
 * bind. bind resolves the four children by id in a fixed order and throws, naming the first id it
 * could not find, so a returned holder always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

public final class NetworkAnalysisBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * The field is named toolbar, while the constructor parameter and the local in bind are named
   * toolBar.
   */
  @NonNull
  public final AppToolBar toolbar;

  /**
   * Parameters must stay in the order used at the end of bind.
   */
  private NetworkAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView contentText, @NonNull AppToolBar toolBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.contentText = contentText;
    this.toolbar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkAnalysisBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      ViewGroup group, boolean attachToGroup) {
    // The group lets the inflater build the root's layout parameters; attaching stays false and is
    // done below when asked. A null group with attachToGroup true makes addView throw.
    View root = inflater.inflate(R.layout.activity_network_analysis, group, false);
    if(attachToGroup) {
      group.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkAnalysisBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    // The order below decides which missing view is reported first.
    missingId: {
      id = R.id.circular_progress_bar;
      // findChildViewById returns null when no descendant has this id. The cast throws
      // ClassCastException if a view with this id is not a ProgressBar.
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.circular_progress_bar);
      if(progressBar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view);
      if(scrollView == null) {
        break missingId;
      }

      id = R.id.net_diagnosis_content_text_view;
      AppCompatTextView contentText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.net_diagnosis_content_text_view);
      if(contentText == null) {
        break missingId;
      }

      // The toolbar id is read from the com.hbb20 R class rather than the app's own. The same
      // constant is stored in id and used in the lookup, so the error names the id that was
      // searched for.
      id = com.hbb20.R.id.toolbar;
      AppToolBar toolBar = (AppToolBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.hbb20.R.id.toolbar);
      if(toolBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws after all lookups have
      // succeeded.
      return new NetworkAnalysisBinding((ConstraintLayout) rootView, progressBar, scrollView, contentText,
          toolBar);
    }
    // The stored id is expanded to its full resource name, such as package:id/nested_scroll_view,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NetworkAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it.
    return inflateWithGroup(inflater, null, false);
  }
}
