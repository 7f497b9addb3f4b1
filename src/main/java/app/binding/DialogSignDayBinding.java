/*
 * View binding for the dialog_sign_day layout. inflate builds the view tree, and bind collects the
 * ten required children, among them an animation view, a banner, a list and a marquee text view,
 * into an instance with a RelativeLayout root. bind throws as soon as one child is absent, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qgame.animplayer.AnimView;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class DialogSignDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AnimView mp4Play;

  @NonNull
  public final Banner recomBanner;

  @NonNull
  public final RecyclerView rvSign;

  @NonNull
  public final ImageView signWen;

  @NonNull
  public final MarqueeTextView tvMsg;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvSign;

  private DialogSignDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivBg2, @NonNull ImageView ivClose, @NonNull AnimView mp4Play,
      @NonNull Banner recomBanner, @NonNull RecyclerView rvSign, @NonNull ImageView signWen,
      @NonNull MarqueeTextView tvMsg, @NonNull TextView tvRecord, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivClose = ivClose;
    this.mp4Play = mp4Play;
    this.recomBanner = recomBanner;
    this.rvSign = rvSign;
    this.signWen = signWen;
    this.tvMsg = tvMsg;
    this.tvRecord = tvRecord;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignDayBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater. The root is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sign_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, so when several children are
      // missing the error names the earliest one in this sequence.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mp4_play;
      // The lookup is generic, so the found view is cast to AnimView on assignment. A view of
      // another class under this ID throws ClassCastException instead of reaching the missing-ID
      // path.
      AnimView mp4Play = ViewBindings.findChildViewById(rootView, id);
      if (mp4Play == null) {
        break missingId;
      }

      id = R.id.recom_banner;
      Banner recomBanner = ViewBindings.findChildViewById(rootView, id);
      if (recomBanner == null) {
        break missingId;
      }

      id = R.id.rv_sign;
      RecyclerView rvSign = ViewBindings.findChildViewById(rootView, id);
      if (rvSign == null) {
        break missingId;
      }

      id = R.id.sign_wen;
      ImageView signWen = ViewBindings.findChildViewById(rootView, id);
      if (signWen == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      MarqueeTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // Unlike in the dialog_cp_done binding, the root is cast only here, so a root that is not a
      // RelativeLayout is detected only after all ten children have been found.
      return new DialogSignDayBinding((RelativeLayout) rootView, ivBg, ivBg2, ivClose, mp4Play,
          recomBanner, rvSign, signWen, tvMsg, tvRecord, tvSign);
    }
    // getResourceName turns the saved ID into its package:type/name form. For example, a layout
    // without rv_sign fails the sixth check, and the message ends with rv_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
