package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the empty-state view a list layout includes; the list screens only show or hide it
 * as a whole.
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private EmptyStateBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        return new EmptyStateBinding(rootView);
    }
}
