package com.dorlaria.famousdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The clinic video player: the library's standard player, set up with a url and a title, whose
 * thumbnail view the screens fill.
 */
public class JCVideoPlayerStandardShowShareButtonAfterFullscreen extends JCVideoPlayerStandard {

    public ImageView ivThumb;

    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context) {
        super(context);
        // Exposes the library's thumbnail view under a public name, so the screens can fill it.
        ivThumb = thumbImageView;
    }

    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivThumb = thumbImageView;
    }

    public void setUp(String url, Object... objects) {
        // Always the normal, not the fullscreen, layout. Callers pass only the url and the extra
        // objects.
        super.setUp(url, SCREEN_LAYOUT_NORMAL, objects);
    }
}
