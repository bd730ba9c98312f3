package android.databinding;

/**
 * The app's binding component: no layout of this app uses binding adapters, so it holds nothing.
 */
public interface DataBindingComponent {
}
