/*
 * Checks the app's DataBinderMapperImpl against real inflated layouts: each of five layout ids
 * must map to its binding class with the inflated view as root, views without a data-binding tag
 * or with another layout's tag must be rejected with exact messages, and unmapped layouts, the
 * View[] form and an empty array must give null. The mapper must list exactly one dependency, the
 * data binding library's base adapters mapper.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.DataDummyBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.ListSquareTitleDescBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.MaterialDashboardVerticalMainBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.PhotoIndexMainBinding;
import com.zaltetec.wallpaper.shark.wallpaper.hd.databinding.PhotoMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /**
     * JUnit makes a new instance for each test method, so this mapper and inflater carry nothing
     * between tests.
     */
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    // The app's inflater under its theme, as the screens inflate their layouts.
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void mapsEachLayoutToItsBinding() {
        // layouts[i] pairs with bindings[i]; both arrays must keep the same order and length.
        int[] layouts = {R.layout.data_dummy, R.layout.list_square_title_desc_01,
                R.layout.material_dashboard_vertical_main, R.layout.photo_index_main, R.layout.photo_main};
        Class<?>[] bindings = {DataDummyBinding.class, ListSquareTitleDescBinding.class,
                MaterialDashboardVerticalMainBinding.class, PhotoIndexMainBinding.class, PhotoMainBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            // Inflated with a null parent, so the returned view is the layout's own root, which
            // carries the tag the mapper reads.
            View root = inflater.inflate(layouts[i], null);
            // A null DataBindingComponent is passed; these bindings need none.
            ViewDataBinding binding = mapper.getDataBinder(null, root, layouts[i]);
            assertEquals(bindings[i], binding.getClass());
            // assertSame requires the binding to wrap this exact view, not a copy.
            assertSame(root, binding.getRoot());
        }
    }

    @Test
    public void rejectsUntaggedAndWronglyTaggedViews() {
        // A plain View has no tag, like the root of a layout not built for data binding.
        View view = new View(RuntimeEnvironment.getApplication());
        try {
            mapper.getDataBinder(null, view, R.layout.photo_main);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        try {
            // The View[] form also checks the tag first, so an untagged view throws here even
            // though a tagged array gives null below.
            mapper.getDataBinder(null, new View[]{view}, R.layout.photo_main);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        try {
            // The data_dummy root carries tag layout/data_dummy_0, which does not match
            // photo_main, so this throw is an IllegalArgumentException naming both.
            mapper.getDataBinder(null, inflater.inflate(R.layout.data_dummy, null), R.layout.photo_main);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for photo_main is invalid. Received: layout/data_dummy_0", e.getMessage());
        }
    }

    @Test
    public void unmappedLayoutsArraysAndDependencies() {
        View tagged = inflater.inflate(R.layout.photo_main, null);
        // photo_viewer_fragment has no binding, so even a correctly tagged view gives null.
        assertNull(mapper.getDataBinder(null, tagged, R.layout.photo_viewer_fragment));
        // No layout has a multi-root binding here, so the array form gives null both for a
        // correctly tagged view and for an empty array.
        assertNull(mapper.getDataBinder(null, new View[]{tagged}, R.layout.photo_main));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.photo_main));
        // collectDependencies is called twice; both calls must give a single entry, the base
        // adapters mapper.
        assertEquals(1, mapper.collectDependencies().size());
        assertEquals(com.android.databinding.library.baseAdapters.DataBinderMapperImpl.class,
                mapper.collectDependencies().get(0).getClass());
    }
}
