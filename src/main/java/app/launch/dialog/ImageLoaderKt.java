package app.launch.dialog;

import android.widget.ImageView;

public final class ImageLoaderKt {
    /**
     * Only imageView is checked for null; url is assigned to the request as given, including null.
     */
    public static final void loadImage(ImageView imageView, java.lang.String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "imageView");
        app.launch.util.ImageRequest request = (app.launch.util.ImageRequest) app.launch.DownloadHelper.with(imageView).asDrawable();

        request.load(url);
        request.apply((new com.bumptech.glide.request.RequestOptions()).override(java.lang.Integer.MIN_VALUE, java.lang.Integer.MIN_VALUE).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).into(imageView);
    }
}
