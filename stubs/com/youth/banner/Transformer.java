// Stands in for banner 1.4's com.youth.banner.Transformer: page-change animations for a Banner.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * The page leaving to the left slides away; the page coming from the right stays in place
     * behind it, fading in and growing from three quarters size.
     */
    public static final ViewPager.PageTransformer DepthPage = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Here a page at or past either edge (position 1 or more, or -1 or less) keeps alpha
            // 1, while the library's DepthPage sets such off-screen pages to alpha 0.
            if (position > 0 && position < 1) {
                page.setAlpha(1 - position);
                page.setTranslationX(-page.getWidth() * position);
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    };
}
