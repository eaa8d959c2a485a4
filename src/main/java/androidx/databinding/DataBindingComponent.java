package androidx.databinding;

/**
 * The app's binding component: the binding adapters it names are instance adapters. The layouts
 * bind none, so it declares no getters.
 */
public interface DataBindingComponent {
}
