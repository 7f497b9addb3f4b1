/*
 * Binds the views of the fragment_singer_member layout: a search row with its edit field and icon,
 * a member RecyclerView and a linear layout. inflate turns the layout into a view tree and passes
 * its root to bind. bind looks up each required child by id and fails fast if any is absent, so a
 * returned binding always holds every view. getRoot hands back the ConstraintLayout at the top of
 * the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public final class FragmentSingerMemberBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout lineNo;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RecyclerView rvMember;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final ImageView searchIcon;

    private FragmentSingerMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout lineNo, @NonNull RelativeLayout rlSearch,
            @NonNull RecyclerView rvMember, @NonNull EditText searchEdit,
            @NonNull ImageView searchIcon) {
        this.rootView = rootView;
        this.lineNo = lineNo;
        this.rlSearch = rlSearch;
        this.rvMember = rvMember;
        this.searchEdit = searchEdit;
        this.searchIcon = searchIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSingerMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSingerMemberBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, so the root is added only by the explicit addView below;
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_singer_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSingerMemberBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // could not be found.
        int id;
        // Each lookup breaks out of this labeled block on null, and the constructor is reached
        // only when all five views exist.
        missingId: {
            id = R.id.line_no;
            LinearLayout lineNo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineNo == null) {
                break missingId;
            }

            id = R.id.rl_search;
            RelativeLayout rlSearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rv_member;
            RecyclerView rvMember = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvMember == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            return new FragmentSingerMemberBinding((ConstraintLayout) rootView, lineNo, rlSearch,
                    rvMember, searchEdit, searchIcon);
        }
        // getResourceName turns the numeric id into its full package:type/entry name; for example,
        // if line_no and rl_search are found but rv_member is not, the message ends with the
        // rv_member resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
