package watt.app.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.e;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images with Glide, and builds a new options object on every call, so settings never
 * carry over between images.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.request.a_2 options = new e()
                .f(com.bumptech.glide.load.engine.h_2.c);
        options.W(ThemeUtils.resolveDrawable(2131165284));
        options.l(ThemeUtils.resolveDrawable(2131165284));
        options.j(ThemeUtils.resolveDrawable(2131165284));
        com.bumptech.glide.b_2.t(context).r(path).a(options).v0(imageView);
    }
}
