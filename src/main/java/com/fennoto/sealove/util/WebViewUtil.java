package com.fennoto.sealove.util;

import android.webkit.WebSettings;

/**
 * Settings for the app's web pages: scripts and DOM storage on (pages talk back through
 * intercepted URLs and javascript: calls), pages fit the screen, zoom without the zoom buttons.
 */
public class WebViewUtil {

    public static void initWebSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The wide viewport and overview mode lay the page out at its own viewport width, then
        // zoom it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom works through the built-in controls. The next line hides their on-screen
        // buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
