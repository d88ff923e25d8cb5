/*
 * Every overload funnels into the five-argument load, which builds Glide RequestOptions from the
 * placeholder and radius and then starts the request into the view. The overloads differ only in
 * whether radius defaults to 0 and placeholder to null; the Bitmap variant first wraps its bitmap
 * in a drawable.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads remote images (broker logos, banners) into image views through Glide. The placeholder,
 * when given, shows while loading and stays when the address is empty or the load fails. A
 * radius rounds the corners by that many pixels after a centre crop.
 */
public final class ImageLoader {

    /**
     * Private, so the class holds only static helpers and is never instantiated.
     */
    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, 0, null);
    }

    public static void load(Context context, ImageView view, String url, Drawable placeholder) {
        load(context, view, url, 0, placeholder);
    }

    public static void load(Context context, ImageView view, String url, int radius, Drawable placeholder) {
        // Returns before touching Glide, so a null context or view leaves the view as it was.
        if (context == null || view == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            // Glide shows the fallback when the model is null, which is why an empty address is
            // turned into null below; error covers failed loads.
            options = options.placeholder(placeholder).error(placeholder).fallback(placeholder);
        }
        if (radius > 0) {
            // The crop comes before the rounding so that the corners are cut on the final cropped
            // bounds; a radius of 0 or less skips both.
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(context).load(url == null || url.isEmpty() ? null : url).apply(options).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url, 0, null);
    }

    public static void loadImage(Context context, ImageView view, String url, Drawable placeholder) {
        load(context, view, url, 0, placeholder);
    }

    public static void loadRounded(Context context, ImageView view, String url, int radius) {
        load(context, view, url, radius, null);
    }

    public static void loadRounded(Context context, ImageView view, String url, int radius, Drawable placeholder) {
        load(context, view, url, radius, placeholder);
    }

    public static void loadRoundedImage(Context context, ImageView view, String url, int radius, Drawable placeholder) {
        load(context, view, url, radius, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, Drawable placeholder) {
        load(context, view, url, 0, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, Bitmap placeholder) {
        // Wrapping the bitmap with the context's resources gives the drawable the screen density;
        // a null bitmap stays null, so no placeholder is set.
        load(context, view, url, 0, placeholder == null ? null : new BitmapDrawable(context.getResources(), placeholder));
    }
}
