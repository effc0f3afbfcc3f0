/*
 * Gives the app's screens a shared setup: onCreate applies the detail style to the theme when the
 * subclass says it is a detail screen, then asks the subclass for its content view and, if the
 * toolbar is enabled, installs R.id.toolbar as the action bar with Up shown when
 * isParentReachable() is true. An Up press goes through ParentHelper.findParent, which tries each
 * name from getParentClassNamesArray() in order and starts the first that resolves with CLEAR_TOP
 * before finishing. The other hooks default to off, to empty, or to the title and the simple class
 * name.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.io.Closeable;
import java.io.IOException;

/**
 * Base of the app's screens: the subclass supplies its content view, toolbar, detail style and
 * parent screen through the hooks below.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Finds the parent screen named by an activity's parent class names among the screens that
     * this app declares.
     */
    public static class ParentHelper {

        /**
         * True when one of the activity's parent class names is a screen of this app, so that Up
         * can go there. The dashboard style does not change where the parent is looked up.
         */
        public boolean isReachable(AndromoActivity activity, String dashboardStyle) {
            return findParent(activity) != null;
        }

        /**
         * Tries the names in array order and returns the first that the package manager knows as
         * an activity; a null or empty array, or no name resolving, gives null.
         * ComponentName(activity, name) takes this app's package, so each name is looked up as a
         * component of this app.
         */
        static ComponentName findParent(AndromoActivity activity) {
            String[] names = activity.getParentClassNamesArray();
            if (names != null) {
                for (String name : names) {
                    ComponentName parent = new ComponentName(activity, name);
                    try {
                        // Only whether the lookup succeeds matters; the returned ActivityInfo is
                        // dropped.
                        activity.getPackageManager().getActivityInfo(parent, 0);
                        return parent;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Not a screen of this app: try the next name.
                    }
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style goes into the theme before super.onCreate and setContentView, so the views
        // inflated there already see the detail attributes. With force set to true, its values win
        // over attributes the theme already defines.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // The toolbar lookup comes after setContentView because the subclass's layout must already
        // hold a view with id R.id.toolbar when this hook returns true.
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // With the default isParentReachable() of false the Up arrow stays hidden.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home shows only when isParentReachable(), so one lookup finds where Up goes.
        ComponentName parent = item.getItemId() == android.R.id.home ? ParentHelper.findParent(this) : null;
        // Any other item, or Home with no resolvable parent, goes to the framework's handling.
        if (parent != null) {
            // CLEAR_TOP makes the system close the screens above a parent already in this task;
            // finish() ends this screen either way, so Back does not return here.
            startActivity(new Intent().setComponent(parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Closes a stream that may still be open; a failure to close leaves nothing more to do. */
    protected static void closeQuietly(Closeable stream) {
        // A null stream, as when opening failed before it was assigned, is skipped.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Nothing more to release.
            }
        }
    }

    /**
     * When getSupportActionBar() is null (no toolbar installed and none from the theme), the
     * window title takes the text instead.
     */
    public void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        } else {
            setTitle(titleResId);
        }
    }

    /** Sets the screen's content view; runs in onCreate before the subclass looks up its views. */
    protected abstract void setContentView();

    /**
     * Up is handled only when findParent resolves a name, so an override returning true with no
     * resolvable name leaves the press to the framework.
     */
    protected boolean isParentReachable() {
        return false;
    }

    /** The app's detail style; a screen may swap it for another. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty by default, so findParent returns null and Up falls through to super.
     */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /**
     * String.valueOf turns a null title into the text "null".
     */
    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    /**
     * Gives the concrete subclass's simple name, so each screen type reports its own class.
     */
    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    public void onDelayedAdLoad() {
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * When true, onCreate applies getDetailOverridesResId() to the theme before any view exists.
     */
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * When true, onCreate requires R.id.toolbar in the content view and installs it as the action
     * bar.
     */
    protected boolean isToolbarEnabled() {
        return false;
    }
}
