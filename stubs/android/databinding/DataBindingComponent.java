/*
 * Stand-in for the data binding runtime's DataBindingComponent (not served): the component that
 * the runtime hands to each binding; this app defines no binding adapters, so it is empty.
 */
package android.databinding;

public interface DataBindingComponent {
}
