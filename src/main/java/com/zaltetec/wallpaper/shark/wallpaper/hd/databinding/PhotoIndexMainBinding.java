/*
 * Holds no variables or child views; the constructor passes the binding component and the layout's
 * root view to ViewDataBinding, which getRoot() returns.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binding of layout photo_index_main. */
public class PhotoIndexMainBinding extends ViewDataBinding {

    public PhotoIndexMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
