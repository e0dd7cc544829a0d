package android.databinding;

/**
 * The app declares no binding adapters, so the component that the data binding compiler would
 * generate has no members.
 */
public interface DataBindingComponent {
}
