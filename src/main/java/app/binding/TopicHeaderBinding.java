/*
 * Abstract data binding base for layout_topic_header. It holds final references to the root, three
 * images, a VoteView, five text views and two VoteBtnView buttons. Its static bind and inflate
 * methods delegate to the data binding library, which creates the subclass registered for this
 * layout and fills these fields through the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.VoteBtnView;
import com.ixrovio.tmxq.ui.home.dynamic.widget.VoteView;

public abstract class TopicHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final VoteView voteView;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final VoteBtnView voteBtnFirst;

  @NonNull
  public final VoteBtnView voteBtnSecond;

  protected TopicHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivFirst, ImageView ivSecond, ImageView ivThird,
      VoteView voteView, TextView tvFirst, TextView tvSecond, TextView tvThird, TextView tvFourth,
      TextView tvFifth, VoteBtnView voteBtnFirst, VoteBtnView voteBtnSecond) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.voteView = voteView;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.voteBtnFirst = voteBtnFirst;
    this.voteBtnSecond = voteBtnSecond;
  }

  public static TopicHeaderBinding bind(@NonNull View view) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopicHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The library looks up the binding class registered for this layout id; the cast assumes that
    // class extends TopicHeaderBinding.
    return (TopicHeaderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_topic_header);
  }

  @NonNull
  public static TopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a parent
    // itself.
    return (TopicHeaderBinding) inflateInternal(inflater, R.layout.layout_topic_header, null, false, bindingComponent);
  }
}
