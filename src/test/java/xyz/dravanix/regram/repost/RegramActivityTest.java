/*
 * Tests the repost screen against a MockWebServer whose dispatcher builds post JSON from the post
 * code in the path. VID gives a video, SIDE a two-item sidecar and any other code a single image,
 * all by jane with caption hello and 40x30 dimensions; any .png path returns a real 40x30 PNG.
 * Tests open a post and wait for its data, then check the media layout, watermark, caption, recent
 * list, clipboard fallback, overlay choices, video restarts, menu and navigation intents, and the
 * review path. setUp closes and clears the static database instance before each test.
 */
package xyz.dravanix.regram.repost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dravanix.regram.Await.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import androidx.arch.core.internal.SafeIterableMap;

import app.databinding.BasePostItemBinding;
import app.launch.dialog.PostContentViewHolder;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.SharedApplication;
import xyz.dravanix.regram.db.PostProfileRoomDatabase;
import xyz.dravanix.regram.main.MainActivity;
import xyz.dravanix.regram.model.PostProfile;

@RunWith(RobolectricTestRunner.class)
public class RegramActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        if (PostProfileRoomDatabase.Companion.getINSTANCE() != null) {
            PostProfileRoomDatabase.Companion.getINSTANCE().close();
        }
        PostProfileRoomDatabase.Companion.setINSTANCE(null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 bitmap, compressed once to PNG bytes. Every .png URL returns these bytes, which
        // match the 40x30 dimensions in the JSON.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String base = server.url("/").toString();
                if (path.endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
                }
                // For /p/IMG/?__a=1, splitting on / gives "", p, IMG, ?__a=1, so index 2 is the
                // post code, with or without a query.
                String code = path.split("/")[2];
                String media = code.equals("VID") ? "\"__typename\":\"GraphVideo\",\"video_url\":\"" + base + "v.mp4\""
                        : code.equals("SIDE") ? "\"__typename\":\"GraphSidecar\",\"edge_sidecar_to_children\":{\"edges\":["
                        + "{\"node\":{\"is_video\":false,\"display_url\":\"" + base + "a.png\"}},"
                        + "{\"node\":{\"is_video\":true,\"video_url\":\"" + base + "b.mp4\"}}]}"
                        : "\"__typename\":\"GraphImage\"";
                // Every URL in the JSON is built from the server's base URL, so image, avatar and
                // video URLs all point back at this server.
                return new MockResponse().setBody("{\"graphql\":{\"shortcode_media\":{" + media + ",\"id\":\"" + code + "\","
                        + "\"display_url\":\"" + base + "img.png\",\"dimensions\":{\"height\":30,\"width\":40},"
                        + "\"owner\":{\"username\":\"jane\",\"profile_pic_url\":\"" + base + "ava.png\"},"
                        + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"hello\"}}]}}}}");
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }


    private ActivityController<RegramActivity> start(String link) {
        return Robolectric.buildActivity(RegramActivity.class, RegramActivity.newIntent(context, link)).setup();
    }

    /**
     * Starts the screen for the code's link and waits until postLiveData holds a value.
     */
    private RegramActivity open(String code) throws InterruptedException {
        RegramActivity activity = start(server.url("/p/" + code + "/").toString()).get();
        waitFor(() -> activity.viewModel.postLiveData.getValue() != null);
        return activity;
    }

    /**
     * A fixed screen size keeps the measured media heights the same on every run.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void imageVideoAndMultiItemPostsShowTheirMediaAuthorAndCaptionAndJoinTheRecentList() throws Exception {
        RegramActivity image = open("IMG");
        // The first request is the post fetch, and it must send a User-Agent starting with
        // Instagram and the app's current version.
        assertTrue(server.takeRequest().getHeader("User-Agent").startsWith("Instagram " + ((SharedApplication) context).getCurrentVersion() + " "));
        waitFor(() -> image.binding.mediaImageView.getDrawable() != null && image.binding.mediaImageView.getHeight() > 0);
        assertEquals(View.INVISIBLE, image.findViewById(R.id.multiContentContainer).getVisibility());
        // For a single image, the multi-content container is invisible but still sized to the
        // image's height.
        assertEquals(image.binding.mediaImageView.getHeight(), image.findViewById(R.id.multiContentRecyclerView).getHeight());

        RegramActivity video = open("VID");
        RecyclerView pager = video.findViewById(R.id.multiContentRecyclerView);
        waitFor(() -> pager.getChildCount() == 1 && pager.getChildAt(0).getHeight() > 0);
        assertEquals(pager.getChildAt(0).getHeight(), pager.getHeight());
        // The pager height follows the 40x30 dimensions in the JSON: height = width * 3 / 4, so a
        // width of 400 px gives 300 px.
        assertEquals(pager.getWidth() * 3 / 4, pager.getHeight());
        assertEquals(View.GONE, video.findViewById(R.id.postImageView).getVisibility());
        assertEquals(server.url("/v.mp4").toString(), shadowOf((VideoView) pager.getChildAt(0).findViewById(R.id.videoView)).getVideoPath());

        RegramActivity sidecar = open("SIDE");
        RecyclerView items = sidecar.findViewById(R.id.multiContentRecyclerView);
        waitFor(() -> items.getChildCount() > 0 && ((ImageView) items.getChildAt(0).findViewById(R.id.postImageView)).getDrawable() != null);
        assertEquals(2, items.getAdapter().getItemCount());
        // One circle indicator child for each of the two sidecar items.
        assertEquals(2, ((ViewGroup) sidecar.findViewById(R.id.circleIndicator)).getChildCount());
        assertEquals(items.getChildAt(0).getHeight(), items.getHeight());

        for (RegramActivity activity : new RegramActivity[]{image, video, sidecar}) {
            BasePostItemBinding watermark = activity.watermarkBinding;
            waitFor(() -> watermark.profilePicImageView.getDrawable() != null);
            assertEquals("jane", watermark.userNameTextView.getText().toString());
            assertEquals(context.getString(R.string.format_caption_repost, "jane", "hello"), activity.binding.captionTextView.getText().toString());
        }
        LiveData<List<PostProfile>> recent = sidecar.talreMexViewModel.getRecentPostProfiles();
        // Each opened post joins the recent list, so three entries are expected. They are sorted
        // before comparing, so their order in the list is not checked.
        waitFor(() -> recent.getValue() != null && recent.getValue().size() == 3);
        assertEquals(List.of("IMG jane hello", "SIDE jane hello", "VID jane hello"), recent.getValue().stream()
                .map(p -> p.getId() + " " + p.getUserName() + " " + p.getBody()).sorted().collect(Collectors.toList()));
    }

    @Test
    public void anEmptyLinkWithNoInstagramLinkCopiedShowsTheNoLinkDialogElseTheLastOfTheFirstThreeClipItemsLoads() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clipboard text with no Instagram link, so the empty link has no link to fall back to.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "a note"));
        RegramActivity noLink = start("").get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.message_no_link), shadowOf(dialog).getMessage().toString());
        // The positive button opens this app's details settings, and no request may reach the
        // server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(noLink).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", context.getPackageName(), null), settings.getData());
        assertEquals(0, server.getRequestCount());

        // Each link points at this server with the Instagram address as its query. The clip holds
        // A, a note, B, C; the screen must pick B, the last link among the first three items, and
        // ignore C.
        ClipData clip = ClipData.newPlainText("links", server.url("/p/A/?https://www.instagram.com/").toString());
        clip.addItem(new ClipData.Item("a note"));
        String third = server.url("/p/B/?https://www.instagram.com/").toString();
        clip.addItem(new ClipData.Item(third));
        clip.addItem(new ClipData.Item(server.url("/p/C/?https://www.instagram.com/").toString()));
        clipboard.setPrimaryClip(clip);
        // Built without an intent, so the link can only come from the clipboard.
        RegramActivity activity = Robolectric.buildActivity(RegramActivity.class).setup().get();
        assertEquals(third, activity.viewModel.getLink().getValue());
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/p/B/"));
    }

    @Test
    public void cornerAndColourChoicesChangeTheOverlay() throws Exception {
        RegramActivity activity = open("IMG");
        BasePostItemBinding watermark = activity.watermarkBinding;
        activity.findViewById(R.id.topLeftButton).performClick();
        activity.findViewById(R.id.textBlackButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Gravity.TOP | Gravity.START), activity.viewModel.getWatermarkPosition().getValue());
        // The top-left position must use the corner radii of the bottom-right background drawable.
        float[] corners = ((GradientDrawable) context.getDrawable(R.drawable.bg_watermark_bottom_right)).getCornerRadii();
        assertArrayEquals(corners, ((GradientDrawable) watermark.watermarkView.getBackground()).getCornerRadii(), 0f);
        assertEquals(Color.BLACK, watermark.userNameTextView.getCurrentTextColor());
        assertEquals(View.VISIBLE, watermark.getRoot().getVisibility());

        activity.findViewById(R.id.noWatermarkButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, watermark.getRoot().getVisibility());
    }

    @Test
    public void aScrollThatKeepsTheSameVideoOrAReturnToTheScreenRestartsNothing() throws Exception {
        ActivityController<RegramActivity> controller = start(server.url("/p/VID/").toString());
        RecyclerView pager = controller.get().findViewById(R.id.multiContentRecyclerView);
        waitFor(() -> pager.getChildCount() == 1);
        // Calls RecyclerView's package-private dispatchOnScrolled with a zero offset, so the same
        // video stays in view. startVideo must still have been logged exactly once.
        ReflectionHelpers.callInstanceMethod(pager, "dispatchOnScrolled", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        assertEquals(1, ShadowLog.getLogsForTag(PostContentViewHolder.class.getName()).stream().filter(log -> log.msg.startsWith("startVideo")).count());

        LiveData<?> post = controller.get().viewModel.postLiveData;
        // Reads LiveData's private observer map. A pause and resume must bring a new post value
        // without adding observers.
        SafeIterableMap<?, ?> observers = ReflectionHelpers.getField(post, "mObservers");
        int registered = observers.size();
        Object loaded = post.getValue();
        controller.pause().resume();
        waitFor(() -> post.getValue() != loaded);
        assertEquals(registered, observers.size());
    }

    @Test
    public void copyCaptionOpenInInstagramBackAndUp() throws Exception {
        // Copying on the screen started with an empty link must show no toast.
        start("").get().findViewById(R.id.captionCopyButton).performClick();
        assertNull(ShadowToast.getLatestToast());
        RegramActivity activity = open("IMG");
        activity.findViewById(R.id.captionCopyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(context.getString(R.string.format_caption_repost, "jane", "hello"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.guide_clipboard_copied), ShadowToast.getTextOfLatestToast());

        // Open in Instagram must view the post URL in the Instagram package.
        shadowOf(activity).clickMenuItem(R.id.menu_instagram);
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals(server.url("/p/IMG/").toString(), instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());

        // Back and Up must each start MainActivity with CLEAR_TOP, so two such intents are taken
        // in turn.
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        for (int i = 0; i < 2; i++) {
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Test
    public void updateCheckAndReviewRequestRunThroughPlayCore() throws Exception {
        // As on a device without the Play Store: the update check fails, the review service cannot be bound.
        shadowOf((Application) context).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        ActivityController<RegramActivity> controller = start(server.url("/p/IMG/").toString());
        // isRunning is set before the pause and resume. Because binding the review service is
        // refused, the resume must lead to a logged requestReviewFailed and start no activity.
        controller.get().viewModel.isRunning = true;
        controller.pause().resume();
        waitFor(() -> ShadowLog.getLogsForTag(RegramActivity.TAG).stream().anyMatch(log -> log.msg.startsWith("requestReviewFailed")));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
