/*
 * Wraps the single MusicFloatView child of the music_layout layout, whose root must be a
 * FrameLayout. inflate creates the root unattached, adds it to the parent if asked, then calls
 * bind. bind finds the float view by ID and throws NullPointerException with its resource name if
 * it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.MusicFloatView;

public final class MusicLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MusicFloatView musicFloatView;

    private MusicLayoutBinding(@NonNull FrameLayout rootView, @NonNull MusicFloatView musicFloatView) {
        this.rootView = rootView;
        this.musicFloatView = musicFloatView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays off here so bind receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.music_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicLayoutBinding bind(@NonNull View rootView) {
        // With only one required view, the failure is thrown directly instead of through a
        // labelled block tracking the current ID.
        MusicFloatView musicFloatView = ViewBindings.findChildViewById(rootView, R.id.music_float_view);
        if (musicFloatView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.music_float_view)));
        }
        // ClassCastException results if the layout's root is not a FrameLayout.
        return new MusicLayoutBinding((FrameLayout) rootView, musicFloatView);
    }
}
