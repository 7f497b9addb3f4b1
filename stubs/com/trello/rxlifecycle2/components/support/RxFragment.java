// Replacement for rxlifecycle-components 2.x's RxFragment as the app was built with it: on androidx's Fragment (the
// served 2.2.2 artifact is written against the old support library, which Gradle's jetifier used to rewrite).
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

/** The fragment base the app's BaseNoCoreFragment extends; the app binds no streams to it. */
public abstract class RxFragment extends Fragment {
}
