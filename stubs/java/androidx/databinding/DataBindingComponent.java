// Stands in for the unserved androidx data-binding runtime (databinding-runtime): DataBindingComponent.
package androidx.databinding;

/**
 * The component that bindings hand on; the app declares no binding adapters through it.
 */
public interface DataBindingComponent {
}
