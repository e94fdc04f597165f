package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.2's PictureConfig: selection modes, the default request code,
 * the image media type and the result extra's key.
 */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
