package app.launch.util;

import android.content.Context;

import app.glide.GlideRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's Glide request as ImageLoaderKt names it; the request managers make this type.
 */
public class ImageRequest<TranscodeType> extends GlideRequest<TranscodeType> {
    public ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
