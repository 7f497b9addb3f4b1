/*
 * Holds the views of the dialog_room_hours_rank layout, including a nested SelfRankBinding for the
 * included self-rank section. bind checks each required child in a fixed order and stops at the
 * first one not found, reporting its resource name in a NullPointerException. inflate is a thin
 * wrapper that creates the tree and calls bind.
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

public final class DialogRoomHoursRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView questionIcon;

  /**
   * A nested binding rather than a view, built from the layout_self child so that its inner views
   * are reached as selfRank's own fields.
   */
  @NonNull
  public final SelfRankBinding selfRank;

  @NonNull
  public final LinearLayout lastHourLayout;

  @NonNull
  public final RecyclerView hourRankList;

  @NonNull
  public final RecyclerView lastRankList;

  @NonNull
  public final DrawableTextView countDownText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View shadow;

  private DialogRoomHoursRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView questionIcon, @NonNull SelfRankBinding selfRank,
      @NonNull LinearLayout lastHourLayout, @NonNull RecyclerView hourRankList,
      @NonNull RecyclerView lastRankList, @NonNull DrawableTextView countDownText,
      @NonNull TextView titleText, @NonNull View shadow) {
    this.rootView = rootView;
    this.background = background;
    this.questionIcon = questionIcon;
    this.selfRank = selfRank;
    this.lastHourLayout = lastHourLayout;
    this.hourRankList = hourRankList;
    this.lastRankList = lastRankList;
    this.countDownText = countDownText;
    this.titleText = titleText;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomHoursRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomHoursRankBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately on the next lines
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_room_hours_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomHoursRankBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on any break it names the child that was not found;
    // ids from com.hbb20.R and from the app's R are both resolved through the same view's
    // resources.
    missingId: {
      id = R.id.iv_bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView questionIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon == null) {
        break missingId;
      }

      id = R.id.layout_self;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are bound by SelfRankBinding.bind on the next line.
      View selfRank = ViewBindings.findChildViewById(rootView, id);
      if (selfRank == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is created even when a later
      // child turns out to be missing and this method throws.
      SelfRankBinding binding_selfRank = SelfRankBinding.bind(selfRank);

      id = R.id.ll_last_hour;
      LinearLayout lastHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastHourLayout == null) {
        break missingId;
      }

      id = R.id.rv_hour_rank;
      RecyclerView hourRankList = ViewBindings.findChildViewById(rootView, id);
      if (hourRankList == null) {
        break missingId;
      }

      id = R.id.rv_last_rank;
      RecyclerView lastRankList = ViewBindings.findChildViewById(rootView, id);
      if (lastRankList == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      DrawableTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = com.hbb20.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast assumes the layout's top element is
      // a ConstraintLayout.
      return new DialogRoomHoursRankBinding((ConstraintLayout) rootView, background, questionIcon,
          binding_selfRank, lastHourLayout, hourRankList, lastRankList, countDownText, titleText,
          shadow);
    }
    // Resolves the id left by the failing step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
