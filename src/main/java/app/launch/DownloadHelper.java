package app.launch;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.launch.dialog.PostViewModel;

import xyz.dravanix.regram.SharedApplication;
import xyz.dravanix.regram.error.ErrorActivity;
import xyz.dravanix.regram.error.ErrorNoLoginActivity;

/**
 * Helpers for the screens and bindings: Glide request managers for a view (their requests are
 * ImageRequest / GlideRequest), the light status bar, and for one activity the Instagram version
 * rotation and the error screen after a failed load.
 */
public class DownloadHelper {
    public final FragmentActivity activity;

    public DownloadHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static DownloadHelper from(FragmentActivity activity) {
        return new DownloadHelper(activity);
    }

    public static DownloadHelper getSession(FragmentActivity activity) {
        return new DownloadHelper(activity);
    }

    /**
     * Opens the error screen for the link that failed to load in place of the failed repost screen:
     * the one with the login sheet when the web cookies that loadPost sends hold no Instagram
     * session yet, the one without it otherwise.
     */
    public void openErrorScreen() {
        String cookie = CookieManager.getInstance().getCookie("https://api.instagram.com/oauth/authorize");
        Intent intent = new Intent(activity, TextUtils.isEmpty(cookie) ? ErrorActivity.class : ErrorNoLoginActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, PostViewModel.obtain(activity).getLink().getValue());
        activity.startActivity(intent);
        activity.finish();
    }

    /** Moves the following loads on to the next Instagram version. */
    public void refresh() {
        ((SharedApplication) activity.getApplication()).incrementVersionCounter();
    }

    public static void setLightStatusBar(View view, Activity activity) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void clearLightStatusBar(View view) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager getRequestManager(View view) {
        return Glide.with(view);
    }
}
