/*
 * Glide wrappers that load a string source into an ImageView. checkWebUrl runs first: it handles
 * empty and non-web strings itself and returns true only for strings starting with "http". Only
 * then does the caller build its own request. Exceptions are caught and logged under Dlog.TAG
 * rather than thrown.
 */
package com.gun0912.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

public class ImageUtils {

    public static void loadImageNocache(Context context,ImageView imageView, String url, int err_resId) {
        BaseloadImage(context,true, imageView, url, err_resId,null);
    }

    /**
     * When no_cache is true, DiskCacheStrategy.NONE skips the disk cache; otherwise ALL caches
     * both the source and the transformed result. dontAnimate shows the image without a
     * transition, and a null listener is passed through as given.
     */
    public static void BaseloadImage(Context context,boolean no_cache, ImageView imageView, String url, int err_resId, RequestListener listener) {


        try {
            if (checkWebUrl(context,imageView, url, err_resId)) {
                DrawableRequestBuilder<String> builder= Glide.with(context).load(url)
                        .listener(listener)
                        .dontAnimate()
                        .error(err_resId);

                if(no_cache){
                    builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                }else{
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                }
                builder.into(imageView);
            }



        } catch (Exception e) {
             Log.e(Dlog.TAG,e.toString());
        }

    }
    public static void loadImage(Context context,ImageView imageView, String url, int err_resId) {
        BaseloadImage(context,false, imageView, url, err_resId,null);
    }

    public static void loadImage(Context context,ImageView imageView, String url, int err_resId, RequestListener listener) {

        BaseloadImage(context,false, imageView, url, err_resId,listener);

    }

    /**
     * thumbnail(0.1f) shows a preview at a tenth of full size until the full image arrives. No
     * diskCacheStrategy is set here, so Glide's default applies.
     */
    public static void loadImageWithListener(Context context,ImageView imageView, String url, int err_resId, RequestListener<String, GlideDrawable> callback) {
        try {
            //웹일때만 처리한다.

            if (checkWebUrl(context,imageView, url, err_resId)) {
                Glide.with(context).load(url).thumbnail(0.1f)
                        .error(err_resId)
                        .listener(callback)
                        .into(imageView);
            }



        } catch (Exception e) {
            Log.e(Dlog.TAG,e.toString());
        }

    }

    private static boolean checkWebUrl(Context context,ImageView imageView, String url, int err_resId)
    {
        boolean isWebUrl=false;
        try {
            // An empty url shows err_resId directly. An err_resId of -1 skips this and falls
            // through to the else branch.
            if (TextUtils.isEmpty(url) && err_resId !=-1) {
                imageView.setImageResource(err_resId);
            }else{
                // The "http" prefix also matches https. Any other string, such as a local path or
                // URI, is loaded here with default caching and returns false, so the caller adds
                // nothing more.
                if(!url.startsWith("http")){
                    Glide.with(context).load(url).error(err_resId).into(imageView);
                }else{
                    isWebUrl=true;
                }
            }
        } catch (Exception e) {
            Log.e(Dlog.TAG,e.toString());
        }
        return isWebUrl;
    }
}
