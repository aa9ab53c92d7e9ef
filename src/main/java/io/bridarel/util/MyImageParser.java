package io.bridarel.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;

/**
 * Loads images with Picasso. "public://x" is the server's public/x.
 */
public class MyImageParser {

    public static String resolveUrl(String url) {
        return url.replaceFirst("^public://", MyConfig.get(R.string.ck_server_url) + "public/");
    }

    public static void urlToImageView(String url, ImageView imageView) {
        Picasso.with(BaseApplication.getAppContext()).load(resolveUrl(url)).into(imageView);
    }
}
