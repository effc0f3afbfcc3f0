/*
 * Carries no variables or child views of its own; the constructor gives the binding component and
 * the inflated root view to ViewDataBinding, which getRoot() returns.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Binding of layout material_dashboard_vertical_main. */
public class MaterialDashboardVerticalMainBinding extends ViewDataBinding {

    public MaterialDashboardVerticalMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
