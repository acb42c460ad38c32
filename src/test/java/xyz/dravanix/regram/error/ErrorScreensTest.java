/*
 * Tests the two error screens and the repost screen's failure path against a local MockWebServer,
 * whose /p/ABC/ URL serves as the post link. A failed load on the repost screen leads to
 * ErrorActivity without a session cookie and to ErrorNoLoginActivity with one. Both screens offer
 * a support mail chooser and a refresh that fetches the post again. On ErrorActivity the refresh
 * first shows a login bottom sheet; a finished login page closes it and retries with the session
 * cookie. Each test starts a fresh server in setUp and shuts it down in tearDown.
 */
package xyz.dravanix.regram.error;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dravanix.regram.Await.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.bottomsheet.BottomSheetFragment;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.SharedApplication;
import xyz.dravanix.regram.db.PostProfileRoomDatabase;
import xyz.dravanix.regram.repost.RegramActivity;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {
    /**
     * Minimal single-image post JSON owned by ann, queued when a retry is meant to succeed.
     */
    private static final String IMAGE = "{\"graphql\":{\"shortcode_media\":{\"__typename\":\"GraphImage\",\"id\":\"1\","
            + "\"owner\":{\"username\":\"ann\"},\"display_url\":\"http://d/1.jpg\",\"edge_media_to_caption\":{\"edges\":[]}}}}";

    private MockWebServer server;
    private String link;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Every screen started here gets this link, so each load is answered by whatever responses
        // the test has queued.
        link = server.url("/p/ABC/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }


    /**
     * Builds and fully sets up the given screen with the post link as EXTRA_TEXT.
     */
    private <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra(Intent.EXTRA_TEXT, link)).setup().get();
    }

    /**
     * Queues a 500 then a 404; MockWebServer serves queued responses in order, so the next two
     * requests both fail.
     */
    private void failTwice() {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404));
    }

    /**
     * Clicks the button and checks for a chooser wrapping an ACTION_SEND mail to the support
     * address, with the post link in its body. The mailto: selector limits the choice to apps that
     * handle mail.
     */
    private void assertMailChooser(Activity activity, View button) {
        button.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        assertEquals("mailto:", mail.getSelector().getDataString());
    }

    /**
     * Clears the static database instance and queues two failures, then starts the repost screen
     * and waits until it starts another screen. Returns that intent, which must carry the post
     * link.
     */
    private Intent failOnTheRepostScreen() throws Exception {
        PostProfileRoomDatabase.Companion.setINSTANCE(null);
        failTwice();
        RegramActivity regram = Robolectric.buildActivity(RegramActivity.class,
                RegramActivity.newIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(regram).peekNextStartedActivity() != null);
        // The failed repost screen is done, so Back on the error screen does not load it again.
        assertTrue(regram.isFinishing());
        Intent started = shadowOf(regram).getNextStartedActivity();
        assertEquals(link, started.getStringExtra(Intent.EXTRA_TEXT));
        return started;
    }

    @Test
    public void aFailedLoadOpensTheLoginErrorScreenWithoutASessionAndTheOtherWithOne() throws Exception {
        // With no cookies, the failure must lead to ErrorActivity.
        CookieManager.getInstance().removeAllCookies(null);
        assertEquals(ErrorActivity.class.getName(), failOnTheRepostScreen().getComponent().getClassName());

        // A sessionid cookie on the Instagram OAuth URL must switch the result to
        // ErrorNoLoginActivity.
        CookieManager.getInstance().setCookie("https://api.instagram.com/oauth/authorize", "sessionid=s1");
        assertEquals(ErrorNoLoginActivity.class.getName(), failOnTheRepostScreen().getComponent().getClassName());
    }

    @Test
    public void retryOpensTheRepostScreenForThePostOrShowsTheToast() throws Exception {
        SharedApplication app = (SharedApplication) RuntimeEnvironment.getApplication();
        ErrorNoLoginActivity activity = start(ErrorNoLoginActivity.class);
        // A successful response makes refresh start RegramActivity with the link plus ?__a=1. The
        // fetch must send a User-Agent that starts with Instagram and the app's current version.
        server.enqueue(new MockResponse().setBody(IMAGE));
        activity.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link + "?__a=1", intent.getStringExtra(Intent.EXTRA_TEXT));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getHeader("User-Agent").startsWith("Instagram " + app.getCurrentVersion() + " "));

        // With two failures queued, refresh must show toast_url_error and start nothing.
        failTwice();
        activity.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_url_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noLoginScreenMailsSupportShowsTheHelpBalloonAndOpensWifiSettings() throws Exception {
        ErrorNoLoginActivity activity = start(ErrorNoLoginActivity.class);
        assertMailChooser(activity, activity.findViewById(R.id.btn_inquire));

        // The question icon shows the why-description balloon; idling lets its window attach.
        activity.findViewById(R.id.iv_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String help = activity.getString(R.string.error_screen_why_description);
        // Searches every attached window root, not only the activity's content view, so text shown
        // in a separate popup window is found too.
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> showsText(v, help)));

        activity.findViewById(R.id.btn_wifi).performClick();
        // The Wi-Fi button must open the system Wi-Fi settings, matched by action string.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Depth-first search for a TextView whose text equals the string. A matching view counts only
     * if isShown. A hidden match returns false for that branch only, so the loop goes on with its
     * siblings.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void refreshShowsTheLoginSheetAndALoginDismissesItAndRetries() throws Exception {
        ActivityController<ErrorActivity> controller = Robolectric.buildActivity(ErrorActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, link)).setup();
        ErrorActivity activity = controller.get();
        View title = activity.findViewById(R.id.errorTitleTextView);
        View inquire = activity.findViewById(R.id.btn_inquire);
        // Checks that the title and the inquire button fit inside their layout: the title's top is
        // at 0 or below, and the button's bottom is within its parent's height.
        assertTrue(title.getTop() >= 0 && inquire.getBottom() <= ((View) inquire.getParent()).getHeight());
        assertMailChooser(activity, activity.findViewById(R.id.btn_inquire));

        // Unlike on the no-login screen, refresh here starts nothing and shows a bottom sheet
        // instead.
        activity.findViewById(R.id.btn_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Reads the sheet behaviour's private callback list. Its size must not grow over a pause
        // and resume, so resuming must register no extra callback.
        List<?> callbacks = ReflectionHelpers.getField(((BottomSheetDialog) sheet).getBehavior(), "callbacks");
        int registered = callbacks.size();
        controller.pause().resume();
        assertEquals(registered, callbacks.size());
        // The sheet fragment is found by the empty tag, and its content fragment holds the login
        // WebView.
        BottomSheetFragment<?> fragment = (BottomSheetFragment<?>) activity.getSupportFragmentManager().findFragmentByTag("");
        WebView login = fragment.getContentFragment().requireView().findViewById(R.id.loginWebView);
        assertNotNull(login);

        server.enqueue(new MockResponse().setBody(IMAGE));
        // Sets the session cookie, then calls onPageFinished directly for the Instagram home page,
        // as a finished login would. The sheet must then close, the retry must start
        // RegramActivity with the link plus ?__a=1, and the retry request must send that cookie.
        CookieManager.getInstance().setCookie("https://api.instagram.com/oauth/authorize", "sessionid=s1");
        shadowOf(login).getWebViewClient().onPageFinished(login, "https://www.instagram.com/");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(sheet.isShowing());
        assertEquals(link + "?__a=1", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("sessionid=s1", server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
    }
}
