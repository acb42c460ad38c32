package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's Glide request (what Glide's generator calls GlideRequest); DownloadHelper's request
 * managers make every request of this type.
 */
public class GlideOptions<TranscodeType> extends RequestBuilder<TranscodeType> {
    public GlideOptions(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
