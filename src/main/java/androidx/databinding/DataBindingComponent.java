package androidx.databinding;

/**
 * The component the data-binding compiler generates from the app's instance binding adapters.
 * The app's binding adapters are all static, so it offers nothing.
 */
public interface DataBindingComponent {
}
