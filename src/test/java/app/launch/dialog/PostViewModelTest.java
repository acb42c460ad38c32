/*
 * Each test points the view model's link at a local MockWebServer and calls loadPost, so both the
 * main call and the backup call reach that server. The queued answers then decide the outcome.
 * Results come back through callbacks into the posts and errors lists. waitFor keeps the main
 * looper running until the expected callback or LiveData value arrives. The tests cover the JSON
 * URL built from a link, the request headers, the mapping of image, video and multi-item answers,
 * and the fallback and error paths.
 */
package app.launch.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dravanix.regram.Await.waitFor;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiProvider;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import xyz.dravanix.regram.model.InstagramGraphQL.GraphQL.ShortCodeMedia;
import xyz.dravanix.regram.model.Post;

@RunWith(RobolectricTestRunner.class)
public class PostViewModelTest {
    /**
     * The three answers are shaped like the Gson model: one image, one video with an empty caption
     * list, and one multi-item post with an image child and a video child.
     */
    private static final String IMAGE = "{\"graphql\":{\"shortcode_media\":{\"__typename\":\"GraphImage\",\"id\":\"1\","
            + "\"owner\":{\"username\":\"ann\",\"profile_pic_url\":\"http://p/ann.jpg\"},\"display_url\":\"http://d/1.jpg\","
            + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"hello\"}}]}}}}";
    private static final String VIDEO = "{\"graphql\":{\"shortcode_media\":{\"__typename\":\"GraphVideo\",\"id\":\"2\","
            + "\"owner\":{\"username\":\"bob\"},\"video_url\":\"http://v/2.mp4\",\"dimensions\":{\"height\":640,\"width\":480},"
            + "\"edge_media_to_caption\":{\"edges\":[]}}}}";
    private static final String SIDECAR = "{\"graphql\":{\"shortcode_media\":{\"__typename\":\"GraphSidecar\",\"id\":\"3\","
            + "\"owner\":{\"username\":\"cy\"},\"edge_sidecar_to_children\":{\"edges\":["
            + "{\"node\":{\"is_video\":false,\"display_url\":\"http://d/a.jpg\"}},"
            + "{\"node\":{\"is_video\":true,\"video_url\":\"http://v/b.mp4\"}}]}}}}";

    private MockWebServer server;
    private String base;
    private PostViewModel viewModel;
    /**
     * JUnit creates a new instance for each test, so these lists start empty every time.
     */
    private final List<Post> posts = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Links are built on the server's own host and port, so only their paths vary between
        // cases.
        base = "http://" + server.getHostName() + ":" + server.getPort();
        ApiProvider provider = ApiProvider.Companion.getInstance();
        viewModel = new PostViewModel(provider.getInstagramApi(), provider.getBackUpApi());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sets the link before calling loadPost, which reads it. Each lambda returns Unit.INSTANCE
     * because a Kotlin function type called from Java must return Unit.
     */
    private void load(String link) {
        viewModel.getLink().setValue(link);
        viewModel.loadPost("182.0.0.29.124",
                post -> { posts.add(post); return Unit.INSTANCE; },
                e -> { errors.add(e); return Unit.INSTANCE; });
    }


    @Test
    public void buildsTheJsonUrlFromTheLink() throws Exception {
        // The cases cover a trailing slash, a missing slash, tracking query parameters and a link
        // that already ends in the JSON query. Each one must reduce to the same request path.
        String[] links = {"/p/ABC/", "/p/ABC", "/p/ABC/?igshid=1a2b", "/p/ABC/?utm_medium=copy_link", "/p/ABC/?__a=1"};
        for (String link : links) {
            // One answer is queued per link, so each load gets its own response before the next
            // link is tried.
            server.enqueue(new MockResponse().setBody(IMAGE));
            load(base + link);
            assertEquals(link, "/p/ABC/?__a=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
    }

    @Test
    public void sendsTheUserAgentWithTheVersionAndTheWebCookie() throws Exception {
        // The cookie is stored against the authorize URL, not the mock server's host. Its arrival
        // on the request shows that the cookie is read from that fixed URL.
        CookieManager.getInstance().setCookie("https://api.instagram.com/oauth/authorize", "sessionid=s1");
        server.enqueue(new MockResponse().setBody(IMAGE));
        load(base + "/p/ABC/");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The User-Agent must begin with the version string passed to loadPost.
        assertTrue(request.getHeader("User-Agent").startsWith("Instagram 182.0.0.29.124 (iPhone11,1; iOS 14;"));
        assertEquals("sessionid=s1", request.getHeader("Cookie"));
    }

    @Test
    public void mapsImageVideoAndMultiItemAnswers() throws Exception {
        for (String body : new String[]{IMAGE, VIDEO, SIDECAR}) {
            server.enqueue(new MockResponse().setBody(body));
            load(base + "/p/ABC/");
            // The target count is fixed before waiting, so each iteration waits for its own
            // answer. Loads therefore run one at a time, and the posts list keeps the order image,
            // video, multi-item.
            int expected = posts.size() + 1;
            waitFor(() -> posts.size() == expected);
        }
        // postLiveData holds the latest post, the same instance that was handed to the callback.
        assertSame(posts.get(2), viewModel.postLiveData.getValue());
        Post image = posts.get(0);
        assertEquals("1", image.getId());
        assertEquals("ann", image.getUserName());
        assertEquals("hello", image.getCaption());
        // The stored link is the JSON URL that was requested, not the link as entered.
        assertEquals(base + "/p/ABC/?__a=1", image.getLink());
        assertEquals("GraphImage", image.getMedia().getTypeName());
        assertEquals("http://d/1.jpg", image.getMedia().getDisplayUrl());
        assertEquals("http://p/ann.jpg", image.getMedia().getOwner().getProfilePicUrl());

        ShortCodeMedia video = posts.get(1).getMedia();
        // An empty caption edge list maps to an empty caption, not null.
        assertEquals("", posts.get(1).getCaption());
        assertEquals("GraphVideo", video.getTypeName());
        assertEquals("http://v/2.mp4", video.getVideoUrl());
        assertEquals(Integer.valueOf(480), video.getDimensions().getWidth());

        ShortCodeMedia sidecar = posts.get(2).getMedia();
        assertEquals("GraphSidecar", sidecar.getTypeName());
        assertEquals(2, sidecar.getEdgeSidecarToChildren().getEdges().size());
        assertEquals(Boolean.TRUE, sidecar.getEdgeSidecarToChildren().getEdges().get(1).getNode().isVideo());
        assertEquals("http://v/b.mp4", sidecar.getEdgeSidecarToChildren().getEdges().get(1).getNode().getVideoUrl());
    }

    @Test
    public void fallsBackToTheBackupApiWhenTheFirstCallFails() throws Exception {
        // The first call fails with a 500 error, and the second answer is served to the backup
        // call.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(VIDEO));
        load(base + "/p/ABC/?igshid=1");
        waitFor(() -> posts.size() == 1);
        assertEquals("bob", viewModel.postLiveData.getValue().getUserName());
        // Discards the first request so that the next one taken is the backup call.
        server.takeRequest();
        RecordedRequest backUp = server.takeRequest();
        assertEquals("/p/ABC/?__a=1", backUp.getPath());
        // The backup call sends no cookie and still uses the cleaned JSON path.
        assertNull(backUp.getHeader("Cookie"));
        assertTrue(errors.isEmpty());
        // A successful backup call reports no error through either the callback or loadError.
        assertNull(viewModel.loadError.getValue());
    }

    @Test
    public void raisesTheErrorEventWhenBothCallsFail() throws Exception {
        // When both calls fail, no post arrives. The test therefore waits on loadError rather than
        // on the posts list.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404));
        load(base + "/p/ABC/");
        waitFor(() -> viewModel.loadError.getValue() != null);
        assertSame(Unit.INSTANCE, viewModel.loadError.getValue());
        assertEquals(1, errors.size());
        assertTrue(posts.isEmpty());
        // Exactly two requests are made, so no further retry follows the backup call.
        assertEquals(2, server.getRequestCount());
    }
}
