/*
 * Wraps the account-switch layout's views in typed fields. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent if asked, and hand it to bind. bind looks up
 * the tool bar, the add-account row and the account list by ID, in that order. It throws with the
 * name of the first ID it cannot find. The root is cast to ConstraintLayout, so the layout's
 * top-level element must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

public final class AccountSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppToolBar toolBar;

    @NonNull
    public final LinearLayout addAccountLayout;

    @NonNull
    public final RecyclerView accountList;

    private AccountSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolBar toolBar,
            @NonNull LinearLayout addAccountLayout, @NonNull RecyclerView accountList) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.addAccountLayout = addAccountLayout;
        this.accountList = accountList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach means the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSwitchBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off and adding by hand means bind gets the layout's own root, not
        // the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSwitchBinding bind(@NonNull View rootView) {
        // id holds the ID currently being looked up, so after a break the message below names
        // exactly the view that was missing.
        int id;
        missingId: {
            id = R.id.app_tool_bar;
            AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.ll_add_account;
            LinearLayout addAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (addAccountLayout == null) {
                break missingId;
            }

            id = R.id.rv_account;
            RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
            if (accountList == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new AccountSwitchBinding((ConstraintLayout) rootView, toolBar, addAccountLayout,
                    accountList);
        }
        // getResourceName gives the full name, such as package:id/rv_account when the list is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
