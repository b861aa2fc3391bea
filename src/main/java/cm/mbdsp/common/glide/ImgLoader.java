/*
 * Thin static wrappers over Glide: each call starts a request tied to the given context and loads
 * a URL or resource id into a view, or into a callback for displayDrawable. displayAvatar does
 * nothing special and behaves exactly like display.
 */
package cm.mbdsp.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    /**
     * 加载图片为 Drawable 后交给回调
     */
    public static void displayDrawable(Context context, String url, final DrawableCallback callback) {
        // Only onResourceReady is overridden, so the callback hears about successful loads only; a
        // failed load never calls it.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.callback(resource);
                }
            }
        });
    }

    public static void clearMemory(Context context) {
        // Clears Glide's in-memory cache; Glide expects this call on the main thread.
        Glide.get(context).clearMemory();
    }

    public interface DrawableCallback {
        void callback(Drawable drawable);
    }
}
