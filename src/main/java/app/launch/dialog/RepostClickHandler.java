/*
 * Consumer for the repost click. It marks the view model as running, resets the UI and then takes
 * one of three routes. In repost mode it loads the post content and shows a dialog whose positive
 * button opens the sharing app. Otherwise an image post is rendered to a temporary PNG kept in
 * viewModel.outputFile, and a video post is downloaded, watermarked on a background scheduler and
 * passed to DownloadObserver. Those last two routes end with a LoadingDialogFragment tied to
 * ShareIntentAction. Checked exceptions from file work are rethrown unchanged through rethrow().
 */
package app.launch.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.view.ViewKt;
import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import app.launch.network.DownloadApi;
import app.regram.core.util.ShareHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class RepostClickHandler<T> implements Consumer<T> {
    public final RegramActivity activity;

    public RepostClickHandler(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T obj) {
        try {
            // isRunning is set first, so it is true even if a later step throws.
            RegramActivity.getViewModel(activity).isRunning = true;
            Post post = RegramActivity.getViewModel(activity).postLiveData.getValue();
            InstagramGraphQL.GraphQL.ShortCodeMedia media;
            String type;
            if (post != null && (media = post.getMedia()) != null) {
                type = media.getTypeName();
            } else {
                type = null;
            }
            // The media type is read before resetUi(), so the choice of route does not depend on
            // whatever resetUi() changes. A missing post or media gives a null type.
            RegramActivity.resetUi(activity);
            RegramActivity activity1 = activity;
            DialogFragment dialog;
            // Repost mode ignores the media type; the image and video routes apply only when
            // isRepost is false.
            if (activity1.isRepost) {
                RegramActivity.getProgressDialog(activity1).show();
                Post post2 = RegramActivity.getViewModel(activity).postLiveData.getValue();
                if (post2 != null) {
                    RegramActivity activity2 = activity;
                    Intrinsics.checkNotNullExpressionValue(post2, "post");
                    RegramActivity.loadPostContent(activity2, post2);
                }
                MultiDialogFragment multiDialog = new MultiDialogFragment();
                // The positive action is a lambda that opens the app through
                // ShareHelper.openInstagram() and returns Unit.
                multiDialog.onPositiveClick = () -> {
                    ShareHelper.INSTANCE.openInstagram(activity);
                    return Unit.INSTANCE;
                };
                dialog = multiDialog;
            } else {
                // A type other than GraphImage or GraphVideo, including null, skips both routes
                // but still gets the loading dialog.
                if (Intrinsics.areEqual(type, "GraphImage")) {
                    PostViewModel viewModel = RegramActivity.getViewModel(activity);
                    FrameLayout frameLayout = (FrameLayout) activity.findCachedView(R.id.contentsContainer);
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "contentsContainer");
                    // The content container is drawn as shown, so the PNG contains the on-screen
                    // composition and not the original image file.
                    Bitmap bitmap = ViewKt.drawToBitmap(frameLayout, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullParameter(bitmap, "$this$convertToFile");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // The temp file lives in the default temporary directory, with a generated
                    // name that starts with temp and ends with .png.
                    File file = File.createTempFile("temp", ".png");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        file.createNewFile();
                        fos.write(outputStream.toByteArray());
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            fos.close();
                        }
                    }
                    fos.close();
                    Intrinsics.checkNotNullExpressionValue(file, "file");
                    // RepostActionHandler later checks outputFile and passes it to VideoSaver.
                    viewModel.outputFile = file;
                    RegramActivity activity3 = activity;
                    Objects.requireNonNull(activity3);
                    // The progress dismissal is posted 1000 ms ahead on the main looper; in this
                    // route the progress dialog is not shown first.
                    new Handler(Looper.getMainLooper()).postDelayed(new ProgressDismissRunnable(activity3), 1000L);
                } else if (Intrinsics.areEqual(type, "GraphVideo")) {
                    RegramActivity.getProgressDialog(activity).show();
                    Post post3 = RegramActivity.getViewModel(activity).postLiveData.getValue();
                    if (post3 != null) {
                        String videoUrl = post3.getMedia().getVideoUrl();
                        if (videoUrl != null) {
                            RegramActivity activity2 = activity;
                            String id = post3.getId();
                            // The watermark file's absolute path is what VideoWatermarker hands to
                            // the command builder.
                            File watermarkFile = activity2.getWatermarkFile();
                            PostViewModel viewModel2 = activity2.viewModel;
                            if (viewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            String watermarkUrl = watermarkFile.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(watermarkUrl, "watermarkFile.absolutePath");
                            DownloadObserver observer = new DownloadObserver(activity2);
                            Intrinsics.checkNotNullParameter(videoUrl, "url");
                            Intrinsics.checkNotNullParameter(id, "title");
                            Intrinsics.checkNotNullParameter(watermarkUrl, "watermarkFileUrl");
                            Intrinsics.checkNotNullParameter(observer, "subscriber");
                            String tag = "mobile-ffmpeg";
                            Log.d(tag, "watermarkFileUrl : " + watermarkUrl);
                            Log.d(tag, "url : " + videoUrl);
                            DownloadApi downloadApi = viewModel2.downloadApi;
                            if (downloadApi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("downloadApi");
                                throw null;
                            }
                            // downloadFile() returns an Observable of the response body; nothing
                            // is requested until subscribe() is called below.
                            Observable<ResponseBody> download = downloadApi.downloadFile(videoUrl);
                            Scheduler scheduler = Schedulers.io();
                            // The download is subscribed and unsubscribed on the io scheduler,
                            // watermarking runs on the computation scheduler, and DownloadObserver
                            // receives the resulting file on the main thread. The switch to the
                            // computation scheduler keeps the blocking FFmpeg run off the main
                            // thread.
                            download.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(Schedulers.computation()).map(new VideoWatermarker(viewModel2, id, watermarkUrl)).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                        }
                    }
                }
                // The loading dialog opens at once, while the video route may still be downloading
                // in the background.
                dialog = new LoadingDialogFragment(new ShareIntentAction(activity));
            }
            dialog.show(activity.getSupportFragmentManager(), "");
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged, since accept() declares none.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through a method that cannot declare them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked, so the original Throwable is thrown as-is; the declared
        // RuntimeException return is never produced.
        throw (E) thrown;
    }
}
