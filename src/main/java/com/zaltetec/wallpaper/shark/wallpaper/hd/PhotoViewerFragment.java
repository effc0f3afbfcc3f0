package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of a photo screen: the asset photo with its title and caption. The photo view is
 * registered for the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys; values kept in the fragment's arguments are saved with the fragment and
     * restored when it is recreated.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";
    /**
     * Length of each caption fade, in milliseconds.
     */
    private static final int CAPTION_FADE_MILLIS = 250;

    private AppSettings appSettings;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, AppSettings appSettings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.appSettings = appSettings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // attachToRoot is false because the pager adds the returned view itself.
        View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ImageView photo = (ImageView) root.findViewById(R.id.photo);
        ((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionArea = root.findViewById(R.id.caption_area);
        captionArea.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_ASSET_PATH))).into(photo);
        // Long-pressing the photo then opens the context menu that the activity's
        // onCreateContextMenu builds.
        getActivity().registerForContextMenu(photo);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so showCaptions leaves a destroyed view alone; the fragment itself
        // may live on in the pager without a view.
        captionArea = null;
    }

    /**
     * Shows or hides the title and caption, with a short fade when animate is set. The state is
     * kept for a page whose view is built later.
     */
    public void showCaptions(boolean visible, boolean animate) {
        // getArguments() must be non-null, which holds for fragments made through newInstance.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Kept in a final local because the end action runs later and must act on this view even
        // if captionArea has changed by then.
        final View area = captionArea;
        if (area == null) {
            return;
        }
        // Stops a fade still running; an end action runs only when its animation ends normally, so
        // a half-done hide cannot set GONE after this call shows the area.
        area.animate().cancel();
        if (animate) {
            // Example, hiding: alpha starts at 1, the area is made visible, fades to 0 over 250
            // ms, then the end action sets GONE. Showing: alpha starts at 0 and rises to 1, with
            // no end action since the area stays visible.
            area.setAlpha(visible ? 0f : 1f);
            area.setVisibility(View.VISIBLE);
            area.animate().alpha(visible ? 1f : 0f).setDuration(CAPTION_FADE_MILLIS).withEndAction(
                    visible ? null : new Runnable() {
                        @Override
                        public void run() {
                            area.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Alpha goes back to 1 because a cancelled fade can leave it partway.
            area.setAlpha(1f);
            area.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
