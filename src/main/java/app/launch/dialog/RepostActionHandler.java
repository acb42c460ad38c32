/*
 * Consumer that runs the repost action for the post currently held in the activity's view model.
 * It branches on the media type name: a video starts a download, an image is rendered from the
 * content container and saved, and a multi-item post loads its content. It then shows a confirm
 * dialog, and separately saves any prepared output file through VideoSaver. An event with no
 * loaded post skips all but that last save.
 */
package app.launch.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.view.ViewKt;

import java.io.File;
import java.util.Objects;

import app.core.ui.dialog.ConfirmDialogFragment;
import app.launch.media.VideoSaver;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class RepostActionHandler<T> implements Consumer<T> {
    public final RegramActivity activity;

    public RepostActionHandler(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T obj) {
        Post post = RegramActivity.getViewModel(activity).postLiveData.getValue();
        if (post != null) {
            // isRunning is set before branching, so it is true even when the type name matches
            // none of the cases.
            RegramActivity.getViewModel(activity).isRunning = true;
            String type = post.getMedia().getTypeName();
            if (type != null) {
                int hashCode = type.hashCode();
                // The hash check narrows the choice, and each branch still calls equals(), so only
                // the exact names GraphVideo, GraphImage and GraphSidecar start an action. A null
                // or other type name does nothing here.
                if (hashCode != -253901297) {
                    if (hashCode != -40667955) {
                        if (hashCode == -28778515 && type.equals("GraphVideo")) {
                            String videoUrl = post.getMedia().getVideoUrl();
                            // A missing video URL is passed as an empty string. The progress
                            // dialog is shown after the download has been started.
                            RegramActivity.startVideoDownload(activity, videoUrl == null ? "" : videoUrl, post.getId(), "Repost_Video");
                            RegramActivity.getProgressDialog(activity).show();
                        }
                    } else if (type.equals("GraphImage")) {
                        String postId = post.getId();
                        PostViewModel postViewModel = activity.viewModel;
                        if (postViewModel == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw after it is never reached; a missing viewModel ends accept()
                            // with that exception.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Context applicationContext = activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        FrameLayout frameLayout = (FrameLayout) activity.findCachedView(R.id.contentsContainer);
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "contentsContainer");
                        // The visible content container is drawn to an ARGB_8888 bitmap and saved
                        // under the "Repost" prefix and the post id. saveBitmap() returns the
                        // saved path.
                        String savedPath = postViewModel.saveBitmap(applicationContext, ViewKt.drawToBitmap(frameLayout, Bitmap.Config.ARGB_8888), "Repost", postId);
                        PostViewModel postViewModel2 = activity.viewModel;
                        if (postViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Post post2 = postViewModel2.postLiveData.getValue();
                        if (post2 != null) {
                            // The post is read again from LiveData. If it has been cleared
                            // meanwhile, the saved path is not recorded on any post.
                            post2.setMediaPath(Uri.parse(savedPath));
                        }
                        Objects.requireNonNull(activity);
                        // ProgressDismissRunnable runs on the main looper 1000 ms later, after the
                        // save above has returned.
                        new Handler(Looper.getMainLooper()).postDelayed(new ProgressDismissRunnable(activity), 1000L);
                    }
                } else if (type.equals("GraphSidecar")) {
                    // The progress dialog is shown before loadPostContent() starts on the
                    // multi-item post.
                    RegramActivity.getProgressDialog(activity).show();
                    Intrinsics.checkNotNullExpressionValue(post, "post");
                    RegramActivity.loadPostContent(activity, post);
                }
            }
            // The confirm dialog is shown for every non-null post, whatever its type, with the two
            // shared callbacks as its button actions.
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.positiveCallback = unnamed.UnitLambda.ZERO_INSTANCE;
            dialog.negativeCallback = unnamed.UnitLambda.ONE_INSTANCE;
            dialog.show(activity.getSupportFragmentManager(), "");
        }
        // This check is outside the post check, so an output file left by RepostClickHandler is
        // saved even when no post is loaded. Its path and size are only logged.
        File file = RegramActivity.getViewModel(activity).outputFile;
        if (file != null) {
            Context applicationContext2 = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
            String saveVideo = VideoSaver.saveVideo(applicationContext2, file, "Repost_Video");
            String tag2 = RegramActivity.TAG;
            Log.d(tag2, "VideoFileSave : " + saveVideo);
            Log.d(tag2, "VideoFileSaveSIZE : " + file.length());
        }
    }
}
