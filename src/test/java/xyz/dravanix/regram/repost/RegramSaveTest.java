package xyz.dravanix.regram.repost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dravanix.regram.Await.waitFor;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ui.dialog.ConfirmDialogFragment;
import app.launch.dialog.LoadingDialogFragment;
import app.launch.dialog.MultiDialogFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.db.PostProfileRoomDatabase;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegramSaveTest {
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Bitmap source = solid(320, 320, Color.BLUE);
    private RegramActivity activity;

    @Before
    public void setUp() throws Exception {
        if (PostProfileRoomDatabase.Companion.getINSTANCE() != null) {
            PostProfileRoomDatabase.Companion.getINSTANCE().close();
        }
        PostProfileRoomDatabase.Companion.setINSTANCE(null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] body = files.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(body));
            }
        });
        server.start();
        files.put("/img.png", png(source));
        files.put("/green.png", png(solid(320, 320, Color.GREEN)));
        files.put("/ann.png", png(solid(32, 32, Color.RED)));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void savingAnImageStoresAPngWithTheWatermarkInTheChosenCorner() throws Exception {
        open("\"__typename\":\"GraphImage\",\"display_url\":\"" + server.url("/img.png") + "\"");
        click(R.id.topRightButton);
        click(R.id.saveButton);
        Uri saved = stored(IMAGES, "DCIM/Repost", 1).get(0);
        assertEquals("2468.png", displayName(saved));
        int[] box = watermarkBox(decode(saved), Color.BLUE);
        assertEquals(0, box[1]);
        assertEquals(319, box[2]);
        assertTrue(box[0] > 160 && box[3] < 160);
        assertTrue(dialog() instanceof ConfirmDialogFragment);
    }

    @Test
    public void withTheCornerNoneTheSavedImageEqualsTheSourceAndTheVideoIsStoredUnchanged() throws Exception {
        open("\"__typename\":\"GraphImage\",\"display_url\":\"" + server.url("/img.png") + "\"");
        click(R.id.noWatermarkButton);
        click(R.id.saveButton);
        assertTrue(source.sameAs(decode(stored(IMAGES, "DCIM/Repost", 1).get(0))));

        byte[] video = ffmpegVideo();
        files.put("/v.mp4", video);
        open("\"__typename\":\"GraphVideo\",\"video_url\":\"" + server.url("/v.mp4") + "\"");
        click(R.id.noWatermarkButton);
        click(R.id.saveButton);
        waitFor(() -> !RegramActivity.getProgressDialog(activity).isShowing());
        Uri saved = stored(VIDEOS, "DCIM/Repost_Video", 1).get(0);
        assertEquals("2468.mp4", displayName(saved));
        assertArrayEquals(video, read(saved));
    }

    @Test
    public void savingAVideoBurnsTheWatermarkIntoItsFrames() throws Exception {
        files.put("/v.mp4", ffmpegVideo());
        open("\"__typename\":\"GraphVideo\",\"video_url\":\"" + server.url("/v.mp4") + "\"");
        click(R.id.bottomRightButton);
        click(R.id.saveButton);
        assertTrue(ShadowDialog.getShownDialogs().contains(RegramActivity.getProgressDialog(activity)));
        // The dialog closes once the video is written; the row is stored before its bytes.
        waitFor(() -> !RegramActivity.getProgressDialog(activity).isShowing());
        Bitmap frame = frame(stored(VIDEOS, "DCIM/Repost_Video", 1).get(0));
        int[] box = watermarkBox(frame, Color.BLUE);
        assertEquals(319, box[2]);
        assertEquals(239, box[3]);
        assertTrue(box[0] > 160 && box[1] > 120);
    }

    @Test
    public void aVideoThatFailsToDownloadClosesTheProgressOnSaveAndOnRepost() throws Exception {
        open("\"__typename\":\"GraphVideo\",\"video_url\":\"" + server.url("/gone.mp4") + "\"");
        int[] buttons = {R.id.saveButton, R.id.regramButton};
        for (int i = 0; i < buttons.length; i++) {
            int toasts = i + 1;
            click(buttons[i]);
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals(activity.getString(R.string.video_download_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(RegramActivity.getProgressDialog(activity).isShowing());
        }
    }

    @Test
    public void aMultiItemPostStoresOneFilePerItem() throws Exception {
        files.put("/v.mp4", ffmpegVideo());
        open("\"__typename\":\"GraphSidecar\",\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"is_video\":false,\"display_url\":\"" + server.url("/green.png") + "\"}},"
                + "{\"node\":{\"is_video\":false,\"display_url\":\"" + server.url("/img.png") + "\"}},"
                + "{\"node\":{\"is_video\":true,\"video_url\":\"" + server.url("/v.mp4") + "\"}}]}");
        click(R.id.topRightButton);
        click(R.id.saveButton);
        List<Uri> images = stored(IMAGES, "DCIM/Repost_Multi_Post", 2);
        stored(VIDEOS, "DCIM/Repost_Multi_Post", 1);
        assertEquals("2468_2.png", displayName(images.get(0)));
        int[] box = watermarkBox(decode(images.get(0)), Color.GREEN);
        assertEquals(0, box[1]);
        assertEquals(319, box[2]);
        assertTrue(box[0] > 160);
        assertEquals("2468_1.png", displayName(images.get(1)));
    }

    @Test
    public void repostOfATwoItemPostStoresBothItemsWatermarkedAndTheDialogOpensInstagram() throws Exception {
        open("\"__typename\":\"GraphSidecar\",\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"is_video\":false,\"display_url\":\"" + server.url("/green.png") + "\"}},"
                + "{\"node\":{\"is_video\":false,\"display_url\":\"" + server.url("/img.png") + "\"}}]}");
        click(R.id.topRightButton);
        click(R.id.regramButton);
        List<Uri> images = stored(IMAGES, "DCIM/Repost_Multi_Post", 2);
        assertEquals(List.of("2468_1.png", "2468_0.png"), List.of(displayName(images.get(0)), displayName(images.get(1))));
        int[] backgrounds = {Color.GREEN, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            int[] box = watermarkBox(decode(images.get(i)), backgrounds[i]);
            assertEquals(0, box[1]);
            assertEquals(319, box[2]);
            assertTrue(box[0] > 160 && box[3] < 160);
        }

        DialogFragment dialog = dialog();
        assertTrue(dialog instanceof MultiDialogFragment);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.instagram.android";
        info.activityInfo.name = "com.instagram.android.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
        dialog.requireView().findViewById(R.id.openInstagramButton).performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void repostOfAnImageSharesThePreparedFileToInstagram() throws Exception {
        // On a device java.io.tmpdir is the app's cache dir, which the FileProvider serves.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        cache.delete();
        Files.createSymbolicLink(cache.toPath(), Paths.get(System.getProperty("java.io.tmpdir")));
        open("\"__typename\":\"GraphImage\",\"display_url\":\"" + server.url("/img.png") + "\"");
        click(R.id.regramButton);
        DialogFragment dialog = dialog();
        assertTrue(dialog instanceof LoadingDialogFragment);
        dialog.requireView().findViewById(R.id.nextButton).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("xyz.dravanix.regram.provider", uri.getAuthority());
        assertArrayEquals(Files.readAllBytes(activity.viewModel.outputFile.toPath()), read(uri));
        assertEquals(320, BitmapFactory.decodeFile(activity.viewModel.outputFile.getPath()).getWidth());

        // Saving afterwards stores the image alone, not the prepared file as a video.
        click(R.id.saveButton);
        stored(IMAGES, "DCIM/Repost", 1);
        stored(VIDEOS, "DCIM/Repost_Video", 0);
    }

    private void open(String media) throws Exception {
        files.put("/p/ABC/?__a=1", ("{\"graphql\":{\"shortcode_media\":{\"id\":\"2468\",\"owner\":{\"username\":\"ann\",\"profile_pic_url\":\""
                + server.url("/ann.png") + "\"},\"edge_media_to_caption\":{\"edges\":[]}," + media + "}}}").getBytes());
        activity = Robolectric.buildActivity(RegramActivity.class,
                RegramActivity.newIntent(RuntimeEnvironment.getApplication(), server.url("/p/ABC/").toString())).setup().get();
        ImageView image = activity.findViewById(R.id.postImageView);
        waitFor(() -> activity.viewModel.postLiveData.getValue() != null && (image.getVisibility() == View.GONE || image.getHeight() > 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get();
    }

    /** The uris stored in the media collection under dir, by display name, once there are count. */
    private List<Uri> stored(Uri collection, String dir, int count) throws Exception {
        List<Uri> uris = new ArrayList<>();
        waitFor(() -> {
            uris.clear();
            try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.MIME_TYPE + " LIKE ?",
                    new String[]{dir, collection == IMAGES ? "image/%" : "video/%"}, MediaStore.MediaColumns.DISPLAY_NAME + " DESC")) {
                while (cursor.moveToNext()) {
                    uris.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                }
            }
            return uris.size() >= count;
        });
        assertEquals(count, uris.size());
        return uris;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        byte[] bytes = read(uri);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The first frame of a stored video, extracted by ffmpeg. */
    private Bitmap frame(Uri video) throws Exception {
        Files.write(new File(tmp.getRoot(), "in.mp4").toPath(), read(video));
        ffmpeg("-i", "in.mp4", "-frames:v", "1", "out.png");
        return BitmapFactory.decodeFile(new File(tmp.getRoot(), "out.png").getPath());
    }

    /** One second of a blue 320x240 video. */
    private byte[] ffmpegVideo() throws Exception {
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=320x240:d=1", "-pix_fmt", "yuv420p", "x.mp4");
        return Files.readAllBytes(new File(tmp.getRoot(), "x.mp4").toPath());
    }

    private void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).directory(tmp.getRoot()).inheritIO().start().waitFor());
    }

    /** {left, top, right, bottom} of the pixels that are far from the background colour. */
    private static int[] watermarkBox(Bitmap bitmap, int background) {
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(background)) + Math.abs(Color.green(c) - Color.green(background))
                        + Math.abs(Color.blue(c) - Color.blue(background)) > 96) {
                    box = new int[]{Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
                }
            }
        }
        return box;
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

}
