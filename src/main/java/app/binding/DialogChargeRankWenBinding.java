/*
 * View binding for a dialog layout with a RelativeLayout root and five TextViews. inflate and
 * inflateAndAttach inflate the layout and pass the result to bind. bind looks up each TextView by
 * id and builds the binding; the private constructor is reached only through bind. A missing view
 * stops construction with an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;

public final class DialogChargeRankWenBinding implements androidx.viewbinding.ViewBinding{
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    @NonNull
    public final TextView title4;

    @NonNull
    public final TextView title5;

    private DialogChargeRankWenBinding(@NonNull RelativeLayout rootView, @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4, @NonNull TextView title5) {
        this.rootView = rootView;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChargeRankWenBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params and addView does
        // the attaching. attachToParent with a null parent throws a NullPointerException at that
        // addView call.
        View view = inflater.inflate(R.layout.dialog_charge_rank_wen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return DialogChargeRankWenBinding.bind(view);
    }

    @NonNull
    public static DialogChargeRankWenBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the first view not
        // found. The checks run from title1 to title5, so if title3 and title5 are both absent,
        // only title3 is reported.
        missingId: {
            id = R.id.title1;
            TextView title1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.title4;
            TextView title4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title4 == null) {
                break missingId;
            }

            id = R.id.title5;
            TextView title5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title5 == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type fails here
            // with a ClassCastException.
            return new DialogChargeRankWenBinding((RelativeLayout) rootView, title1, title2, title3,
                    title4, title5);
        }
        // getResourceName gives the full package:type/entry name of the id, which becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogChargeRankWenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes of the root are not turned into layout
        // params; the container that later adds the view supplies them.
        return inflateAndAttach(inflater , null, false);
    }
}
