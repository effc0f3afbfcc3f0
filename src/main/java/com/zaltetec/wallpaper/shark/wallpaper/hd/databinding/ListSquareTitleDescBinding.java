/*
 * Exposes no variables or child views; the constructor passes the binding component and the
 * layout's root view to ViewDataBinding, which getRoot() later returns.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binding of layout list_square_title_desc_01. */
public class ListSquareTitleDescBinding extends ViewDataBinding {

    public ListSquareTitleDescBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
