/*
 * Binds the views of the dialog_charge_wen layout into one holder with a RelativeLayout root.
 * inflate and inflateWithParent inflate the layout, optionally add it to a parent, and then pass
 * the view to bind. bind looks up each required child by id and throws if any child is absent, so
 * a returned instance always holds four non-null child views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class ChargeWenDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tvGoChargeAc;

  private ChargeWenDialogBinding(@NonNull RelativeLayout root, @NonNull LinearLayout line,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView tvGoChargeAc) {
    this.root = root;
    this.line = line;
    this.title1 = title1;
    this.title2 = title2;
    this.tvGoChargeAc = tvGoChargeAc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

@NonNull
public static ChargeWenDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      ViewGroup parent,  boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout params here.
    // The next line adds the view by hand, and with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View view = inflater.inflate(R.layout.dialog_charge_wen, parent, false);
    if (attachToParent)
        parent.addView(view);
    return bind(view);
}

  @NonNull
  public static ChargeWenDialogBinding bind(@NonNull View view) {
    // id holds the view that was looked up last, for the error message
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, with id still
    // set to the view that was missing.
    missingId: {
      // This id comes from com.hbb20.R rather than the app's own R class, so the layout must
      // contain a view carrying that shared id.
      id = com.hbb20.R.id.line;
    LinearLayout line  = ViewBindings.findChildViewById(view, com.hbb20.R.id.line);
    if (line == null) {break missingId;}
      id = R.id.title1;
    TextView title1  = ViewBindings.findChildViewById(view, R.id.title1);
    if (title1 == null) {break missingId;}
      id = R.id.title2;
    TextView title2  = ViewBindings.findChildViewById(view, R.id.title2);
    if (title2 == null) {break missingId;}
      id = R.id.tv_go_charge_ac;
    TextView tvGoChargeAc  = ViewBindings.findChildViewById(view, R.id.tv_go_charge_ac);
    if (tvGoChargeAc == null) {break missingId;}
    // The cast requires the layout root to be a RelativeLayout. Any other root type throws
    // ClassCastException even though every child was found.
    return new ChargeWenDialogBinding((RelativeLayout) view, line, title1, title2, tvGoChargeAc);
  }
  // Only reached through a break. getResourceName turns the numeric id into its
  // "package:type/name" form so the exception names the missing view.
  String missingId = view.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


@NonNull
public static ChargeWenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives the root no parent layout params, so the sizes on the
    // root's XML layout are ignored until the caller adds it somewhere.
    return  inflateWithParent(inflater, null, false);
  }

}
