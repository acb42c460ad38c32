package app.launch.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import app.launch.api.Preferences;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Repost button handler. In repost mode it reloads the post and offers the post dialog; otherwise
 * it prepares an image or a watermarked video and offers the download dialog.
 */
public final class RepostClickHandler<T> implements m.b.a.e.b_2 {
    public final RegramActivity activity;

    public RepostClickHandler(RegramActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void a(Object obj) {
        try {
            o.n_2 unit = (o.n_2) obj;
            // Marked running before any branch runs, even when no post is loaded.
            RegramActivity.getViewModel(activity).isRunning = true;
            Post post = RegramActivity.getViewModel(activity).postLiveData.d();
            InstagramGraphQL.GraphQL.ShortCodeMedia media;
            String type;
            // Without a post or media the type stays null. Neither the image nor the video branch
            // runs, yet the download dialog still appears.
            if (post != null && (media = post.getMedia()) != null) {
                type = media.getTypeName();
            } else {
                type = null;
            }
            RegramActivity.resetUi(activity);
            RegramActivity activity1 = activity;
            k.o.b.l_2 dialog;
            if (activity1.isRepost) {
                RegramActivity.getProgressDialog(activity1).show();
                Post post2 = RegramActivity.getViewModel(activity).postLiveData.d();
                if (post2 != null) {
                    RegramActivity activity2 = activity;
                    o.u.c.j_2.d(post2, "post");
                    RegramActivity.loadPostContent(activity2, post2);
                }
                dialog = new ActionDialog(new PostDismissAction(activity));
            } else {
                if (o.u.c.j_2.a(type, "GraphImage")) {
                    PostViewModel viewModel = RegramActivity.getViewModel(activity);
                    FrameLayout frameLayout = (FrameLayout) activity.findCachedView(R.id.contentsContainer);
                    o.u.c.j_2.d(frameLayout, "contentsContainer");
                    // The contents container is captured as a bitmap and PNG-encoded. PNG is
                    // lossless, so the quality value of 100 has no effect.
                    Bitmap bitmap = k.i.b.f.u(frameLayout, null, 1);
                    o.u.c.j_2.e(bitmap, "$this$convertToFile");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    File lower = File.createTempFile("temp", ".png");
                    FileOutputStream fos = new FileOutputStream(lower);
                    try {
                        lower.createNewFile();
                        fos.write(outputStream.toByteArray());
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            m.b.a.i.a.l(fos, e);
                        }
                    }
                    m.b.a.i.a.l(fos, null);
                    o.u.c.j_2.d(lower, "file");
                    // RepostActionHandler passes any non-null outputFile to VideoSaver.
                    viewModel.outputFile = lower;
                    RegramActivity activity3 = activity;
                    Objects.requireNonNull(activity3);
                    // Runs on the main thread 1000 ms after the file is written, whichever thread
                    // this handler runs on.
                    new Handler(Looper.getMainLooper()).postDelayed(new ProgressDismissRunnable(activity3), 1000L);
                } else if (o.u.c.j_2.a(type, "GraphVideo")) {
                    RegramActivity.getProgressDialog(activity).show();
                    Post post3 = RegramActivity.getViewModel(activity).postLiveData.d();
                    // No download starts without a post and a video URL, but the progress dialog
                    // is already showing by then.
                    if (post3 != null) {
                        String videoUrl = post3.getMedia().getVideoUrl();
                        if (videoUrl != null) {
                            RegramActivity activity2 = activity;
                            String id = post3.getId();
                            File watermarkFile = activity2.getWatermarkFile();
                            PostViewModel viewModel2 = activity2.viewModel;
                            if (viewModel2 == null) {
                                o.u.c.j_2.k("viewModel");
                                throw null;
                            }
                            String watermarkUrl = watermarkFile.getAbsolutePath();
                            o.u.c.j_2.d(watermarkUrl, "watermarkFile.absolutePath");
                            DownloadObserver observer = new DownloadObserver(activity2);
                            o.u.c.j_2.e(videoUrl, "url");
                            o.u.c.j_2.e(id, "title");
                            o.u.c.j_2.e(watermarkUrl, "watermarkFileUrl");
                            o.u.c.j_2.e(observer, "subscriber");
                            String tag = "mobile-ffmpeg";
                            Log.d(tag, "watermarkFileUrl : " + watermarkUrl);
                            String tag2 = "mobile-ffmpeg";
                            Log.d(tag2, "url : " + videoUrl);
                            Preferences preferences = viewModel2.prefs;
                            if (preferences == null) {
                                o.u.c.j_2.k("downloadApi");
                                throw null;
                            }
                            m.b.a.b.d<q.m0> download = preferences.downloadVideo(videoUrl);
                            m.b.a.b.g scheduler = m.b.a.j.a.b;
                            // The body is downloaded, then watermarked by VideoWatermarker with
                            // the post id as file prefix. The resulting file goes to
                            // DownloadObserver.
                            download.f(scheduler).h(scheduler).b(m.b.a.j.a.a_4).a(new VideoWatermarker<>(viewModel2, id, watermarkUrl)).b(m.b.a.a.c.b_2.a()).d(observer);
                        }
                    }
                }
                dialog = new ActionDialog(new DownloadDismissAction(activity));
            }
            // Every path, including an unknown media type, ends by showing the chosen dialog.
            dialog.P0(activity.o(), "");
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged, since a() declares none.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through a method that cannot declare them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
