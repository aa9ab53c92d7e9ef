package io.bridarel.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.MyFloorPlanView;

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

    /**
     * Loads a floor plan's background into the view. Picasso holds targets weakly, so the view
     * keeps this one as its tag.
     */
    public static void urlToMyFloorPlan(String url, final MyFloorPlanView myFloorPlanView) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                myFloorPlanView.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        myFloorPlanView.setTag(target);
        Picasso.with(BaseApplication.getAppContext()).load(resolveUrl(url)).into(target);
    }
}
