/*
 * Has no variables or child views; the constructor hands the binding component and the layout's
 * root view to ViewDataBinding, which getRoot() later returns.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binding of layout data_dummy. */
public class DataDummyBinding extends ViewDataBinding {

    public DataDummyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
