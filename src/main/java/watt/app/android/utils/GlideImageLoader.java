/*
 * Gives the banner library's ImageLoader a Glide-based displayImage that loads path into the given
 * view and caches the retrieved source data on disk.
 */
package watt.app.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // One drawable resource serves as the placeholder while loading, the fallback when path is
        // null, and the error image when loading fails.
        options.placeholder(ThemeUtils.getDrawableByResource(2131165284));
        options.fallback(ThemeUtils.getDrawableByResource(2131165284));
        options.error(ThemeUtils.getDrawableByResource(2131165284));
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
