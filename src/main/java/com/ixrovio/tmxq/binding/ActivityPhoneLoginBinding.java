/*
 * Wraps the activity_phone_login layout in an abstract data-binding class, whose concrete subclass
 * the data-binding framework supplies for that layout id. The public bind and inflate methods pass
 * DataBindingUtil's default component to deprecated variants that take one explicitly, and those
 * ask ViewDataBinding to build the instance.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;

/**
 * Data-binding wrapper for activity_phone_login.xml.
 */
public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {

    /**
     * Final and set once in the constructor, so it refers to the same Button for the whole life of
     * the binding.
     */
    @NonNull
    public final Button loginButton;

    @Bindable
    protected View.OnClickListener clickListener;

    protected ActivityPhoneLoginBinding(
            Object dataBindingComponent,
            View root,
            int localFieldCount,
            Button loginButton,
            CountryCodePicker ccp,
            EditText etPhone,
            EditText etPwd,
            ImageView ivEye,
            ImageView ivLogo,
            ImageView ivPhoneClear,
            LinearLayout llInputPhone,
            LinearLayout llInputPwd,
            LinearLayout loginContainer,
            TextView tvForgetPwd,
            BLTextView tvLogin,
            TextView tvLoginId,
            TextView tvRegister,
            TextView tvTitle
    ) {
        // ViewDataBinding sizes its table of observed local fields from localFieldCount.
        super(dataBindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
    }

    @Deprecated
    public static ActivityPhoneLoginBinding bindInternal(
            @NonNull View root,
            @Nullable Object dataBindingComponent
    ) {
        // The concrete class is resolved from the layout id, so root must be the top view inflated
        // from activity_phone_login.
        return (ActivityPhoneLoginBinding) ViewDataBinding.bind(
                dataBindingComponent,
                root,
                R.layout.activity_phone_login
        );
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneLoginBinding inflateInternal(
            @NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent
    ) {
        // Inflates with a null parent and attachToParent false, so the caller gets an unattached
        // root that it must add to a hierarchy itself.
        return (ActivityPhoneLoginBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.activity_phone_login,
                null,
                false,
                dataBindingComponent
        );
    }

    public static ActivityPhoneLoginBinding bind(@NonNull View root) {
        // getDefaultComponent returns whatever component was set through
        // DataBindingUtil.setDefaultComponent, which may be null.
        return bindInternal(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }
}
