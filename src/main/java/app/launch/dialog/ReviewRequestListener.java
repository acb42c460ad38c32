/*
 * Second step of the in-app review sequence. When the review-info request succeeds, its result
 * starts the review flow, and a nested listener on that flow clears the view model's downloading
 * and running flags on the main thread. A failed request is only logged.
 */
package app.launch.dialog;

import android.util.Log;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.concurrent.Executor;

import xyz.dravanix.regram.repost.RegramActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completion handler for the review-info request; on success it passes the result and the
 * activity to reviewManager's launchReviewFlow.
 */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final RegramActivity activity;

    @Override
    public final void onComplete(Task<ReviewInfo> reviewInfoRequest) {
        Intrinsics.checkNotNullParameter(reviewInfoRequest, "reviewInfoRequest");

        if (reviewInfoRequest.isSuccessful()) {
            Object result = reviewInfoRequest.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "reviewInfoRequest.result");
            // getResult is read only after isSuccessful returns true; on a failed task it would
            // throw instead of returning.
            ReviewInfo reviewInfo = (ReviewInfo) result;
            Task<Void> flow = activity.getReviewManager().launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flow, "reviewManager.launchRevi…gramActivity, reviewInfo)");
            // This listener runs when the flow completes, whether it succeeded or failed, so both
            // flags are cleared in either case.
            OnCompleteListener<Void> listener = new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> task) {
                    Intrinsics.checkNotNullParameter(task, "<anonymous parameter 0>");
                    PostViewModel viewModel = RegramActivity.getViewModel(ReviewRequestListener.this.activity);
                    viewModel.isDownloading = false;
                    viewModel.isRunning = false;
                }
            };
            // MAIN_THREAD makes the flag writes run on the main thread.
            Executor executor = TaskExecutors.MAIN_THREAD;
            flow.addOnCompleteListener(executor, listener);
            Intrinsics.checkNotNullExpressionValue(flow, "flow.addOnCompleteListen…Flags()\n                }");
        } else {
            // Only logs the exception; the view model flags are left unchanged on this branch.
            Log.d(RegramActivity.class.getName(), "requestReviewFailed : ", reviewInfoRequest.getException());
        }
    }

    public ReviewRequestListener(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
