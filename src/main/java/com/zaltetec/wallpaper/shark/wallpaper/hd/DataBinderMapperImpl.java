/*
 * Maps layout resource IDs to generated data-binding classes for five layouts. The static table
 * turns each R.layout ID into a local index from 1 to 5. getDataBinder looks up that index, then
 * checks that the root view's tag matches the exact "layout/<name>_0" string before it builds the
 * binding. Layouts not in the table give null. collectDependencies returns the base-adapters
 * mapper as the single dependency.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.DataDummyBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.ListSquareTitleDescBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.MaterialDashboardVerticalMainBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.PhotoIndexMainBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.PhotoMainBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so an index of 0 means the layout is not one
   * of these five.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    // Indexes start at 1 because 0 is reserved for "not found".
    layoutIds.put(R.layout.data_dummy, 1);
    layoutIds.put(R.layout.list_square_title_desc_01, 2);
    layoutIds.put(R.layout.material_dashboard_vertical_main, 3);
    layoutIds.put(R.layout.photo_index_main, 4);
    layoutIds.put(R.layout.photo_main, 5);
  }

  @Override
  public final ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.photo_main gives 5, while an ID from another module gives 0 and falls
    // through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss, so the method throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string is accepted; a view inflated from a different layout throws
          // IllegalArgumentException.
          if("layout/data_dummy_0".equals(tag)) {
            return new DataDummyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for data_dummy is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/list_square_title_desc_01_0".equals(tag)) {
            return new ListSquareTitleDescBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_square_title_desc_01 is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/material_dashboard_vertical_main_0".equals(tag)) {
            return new MaterialDashboardVerticalMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for material_dashboard_vertical_main is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/photo_index_main_0".equals(tag)) {
            return new PhotoIndexMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for photo_index_main is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/photo_main_0".equals(tag)) {
            return new PhotoMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for photo_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked. No binding is built from a view array here, so a known
    // layout with a tag still ends at null.
    if(localizedLayoutId > 0) {
      Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<android.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
