/*
 * Abstract data-binding base for the dynamic_topic_list_item_vote layout. It holds a rounded
 * image, a vote view, a container and six option labels, which a concrete subclass passes in once.
 * The static inflate and bind methods create or attach the binding through ViewDataBinding, using
 * the default binding component unless one is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.VoteView;

public abstract class DynamicTopicListItemVoteBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final VoteView voteView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  @NonNull
  public final TextView tvOption5;

  @NonNull
  public final TextView tvOption6;

  protected DynamicTopicListItemVoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView image, VoteView voteView,
      ConstraintLayout container, TextView tvOption1, TextView tvOption2, TextView tvOption3,
      TextView tvOption4, TextView tvOption5, TextView tvOption6) {
    // The superclass receives the component, root and local field count first. The nine views are
    // then stored in final fields that do not change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.voteView = voteView;
    this.container = container;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
    this.tvOption5 = tvOption5;
    this.tvOption6 = tvOption6;
  }

  @NonNull
  public static DynamicTopicListItemVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, the same one the one-argument bind uses.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DynamicTopicListItemVoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DynamicTopicListItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // its own parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dynamic_topic_list_item_vote, null, false, component);
  }

  @Deprecated
  public static DynamicTopicListItemVoteBinding bind(@NonNull View view, Object component) {
    // The cast relies on the binding created for this layout ID being of this type.
    return (DynamicTopicListItemVoteBinding)bind(component, view, R.layout.dynamic_topic_list_item_vote);
  }
}
