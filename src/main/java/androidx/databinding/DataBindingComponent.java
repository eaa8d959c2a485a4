package androidx.databinding;

/**
 * The component type the data-binding build generates for the app: it holds the binding adapters'
 * instances. The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
