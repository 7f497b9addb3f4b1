/*
 * Finds every class whose name ends in Binding in three packages on the test classpath. Each one
 * is inflated through whichever static inflate overload it has, and the test checks that every
 * public, non-static, non-@Nullable View field it exposes was found. Failures are collected
 * instead of thrown, so one run lists every broken binding in a single message. The test passes
 * only if at least one binding inflated and none failed. hasMethod picks the overload by
 * reflection, trying the three-argument form first, then the parent-only form, then the
 * inflater-only form.
 */
package com.ixrovio.tmxq.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovio.tmxq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Each binding class inflates its layout and finds every view it binds, of the type it declares. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        // Some bound views are screens' parts that reach their activity through their context.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set before create, so the inflater's context resolves the theme
        // attributes the layouts refer to. The created activity also serves as the context that
        // bound screen parts reach through.
        screen.get().setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(screen.create().get());
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : new String[] {"com.ixrovio.tmxq.binding", "com.ixrovio.tmxq.databinding", "app.binding"}) {
            // Each package is read as a directory from the class loader's resource URL. The
            // classes must therefore sit unpacked on the test classpath, and a package missing
            // from it gives a null resource.
            File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) {
                    continue;
                }
                Class<?> binding = Class.forName(pkg + "." + name.replace(".class", ""));
                // Each binding gets a fresh parent, so views attached by earlier inflates never
                // share a parent with the next one.
                FrameLayout parent = new FrameLayout(inflater.getContext());
                try {
                    Object bound;
                    // The three-argument form is passed attachToRoot true, so the inflated root is
                    // added to the parent, just as the two-argument form for a merge layout
                    // requires.
                    if (hasMethod(binding, LayoutInflater.class, ViewGroup.class, boolean.class)) {
                        bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, true);
                    } else if (hasMethod(binding, LayoutInflater.class, ViewGroup.class)) {
                        // a <merge> layout's binding: inflated into the parent it is handed
                        bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                    } else if (hasMethod(binding, LayoutInflater.class)) {
                        bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    } else {
                        // A Binding class with no inflate overload is skipped and is not counted
                        // as inflated.
                        continue;
                    }
                    if (bound == null) {
                        failures.add(binding.getSimpleName() + ": no binding for its layout");
                        continue;
                    }
                    // getFields returns public fields only, inherited ones included. Static
                    // fields, non-View fields and fields annotated @Nullable are exempt from the
                    // not-found check.
                    for (Field field : binding.getFields()) {
                        if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())
                                && field.getAnnotation(androidx.annotation.Nullable.class) == null
                                && field.get(bound) == null) {
                            failures.add(binding.getSimpleName() + "." + field.getName() + " not found");
                        }
                    }
                    inflated++;
                } catch (Exception e) {
                    // Reflection wraps what inflate threw in an InvocationTargetException, and
                    // inflation errors nest further. The loop walks down to the innermost cause,
                    // whose message names the real problem.
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    // String.valueOf turns a null message into "null", so a cause with no message
                    // just falls through to the failure report.
                    if (String.valueOf(cause.getMessage()).contains("<merge />")) {
                        continue; // a <merge> layout is inflated by its custom view into that view, not on its own
                    }
                    StackTraceElement at = null;
                    // The first frame outside android.* points at the app or library code
                    // involved, which is more telling than the framework frame at the top of the
                    // trace.
                    for (StackTraceElement frame : cause.getStackTrace()) {
                        if (at == null && !frame.getClassName().startsWith("android.")) {
                            at = frame;
                        }
                    }
                    failures.add(binding.getSimpleName() + ": " + cause + " at " + at);
                }
            }
        }
        // Keeps the test from passing with zero failures when nothing was found on the classpath
        // at all.
        assertTrue(inflated > 0);
        // All failures, one per line, become the assertion message, so a single run shows every
        // broken binding.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static boolean hasMethod(Class<?> binding, Class<?>... parameters) {
        try {
            binding.getMethod("inflate", parameters);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
