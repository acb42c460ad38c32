package app.launch;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Static helpers for the screens and bindings: Glide request managers for a view, whose requests
 * are ImageRequest / GlideOptions.
 */
public class DownloadHelper {

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager getRequestManager(View view) {
        return Glide.with(view);
    }
}
