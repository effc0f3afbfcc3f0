/*
 * Has no variables or child views; the constructor hands the binding component and root view to
 * ViewDataBinding, which getRoot() later returns.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binding of layout photo_main. */
public class PhotoMainBinding extends ViewDataBinding {

    public PhotoMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
