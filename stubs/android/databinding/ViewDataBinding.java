/*
 * Stand-in for the data binding runtime's ViewDataBinding (not served): a binding holds the root
 * view of the layout it was made for.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    /**
     * Unlike the library's ViewDataBinding, which keeps the component, this stub drops it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
