package com.fennoto.sealove.util;

import com.fennoto.applib.base.BaseApplication;

/**
 * Unit conversion on the application's display metrics.
 */
public class ConvertUtil {

    public static int dip2px(float dp) {
        float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5 px.
        return (int) (dp * density + 0.5f);
    }
}
