package app.launch.dialog;

import android.widget.ImageView;

public final class ImageLoaderKt {
    /**
     * Only imageView is checked for null; str is assigned to the request as given, including null.
     */
    public static final void loadImage(ImageView imageView, java.lang.String str) {
        o.u.c.j_2.e(imageView, "imageView");
        app.launch.util.ImageRequest request = (app.launch.util.ImageRequest) app.launch.DownloadHelper.with(imageView).k();

        request.J = str;
        request.N = true;
        request.T(((l.e.a.q.e)(new l.e.a.q.e()).s(java.lang.Integer.MIN_VALUE, java.lang.Integer.MIN_VALUE)).j(l.e.a.m.b_2.PREFER_ARGB_8888)).N(imageView);
    }
}
