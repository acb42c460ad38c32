package app.launch.dialog;

import android.util.Log;

import java.util.concurrent.Executor;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Completion handler for the review-info request; on the g() branch it passes the result and the
 * activity to reviewManager's a.
 */
public final class ReviewRequestListener<ResultT> implements l.g.b.d.a.i.a<l.g.b.d.a.g.a> {
    public final RegramActivity activity;

    @Override
    public final void a(l.g.b.d.a.i.r_2<l.g.b.d.a.g.a> reviewInfoRequest) {
        o.u.c.j_2.e(reviewInfoRequest, "reviewInfoRequest");

        if (reviewInfoRequest.g()) {
            Object result = reviewInfoRequest.f();
            o.u.c.j_2.d(result, "reviewInfoRequest.result");
            l.g.b.d.a.g.a reviewInfo = (l.g.b.d.a.g.a) result;
            l.g.b.d.a.i.r_2 flow = ((l.g.b.d.a.g.b_2) activity.reviewManager.getValue()).a(activity, reviewInfo);
            o.u.c.j_2.d(flow, "reviewManager.launchRevi…gramActivity, reviewInfo)");
            // Ignores the task it receives, so isDownloading and isRunning are cleared whatever
            // the flow's outcome.
            l.g.b.d.a.i.a listener = new l.g.b.d.a.i.a<Void>() {
                @Override
                public final void a(l.g.b.d.a.i.r_2<Void> task) {
                    o.u.c.j_2.e(task, "<anonymous parameter 0>");
                    PostViewModel viewModel = RegramActivity.accessViewModel(ReviewRequestListener.this.activity);
                    viewModel.isDownloading = false;
                    viewModel.isRunning = false;
                }
            };
            Executor executor = l.g.b.d.a.i.e.a;
            flow.b.a(new l.g.b.d.a.i.g<>(executor, listener));
            flow.d();
            o.u.c.j_2.d(flow, "flow.addOnCompleteListen…Flags()\n                }");
        } else {
            // Only logs e(); the view model flags are left unchanged on this branch.
            Log.d(RegramActivity.class.getName(), "requestReviewFailed : ", reviewInfoRequest.e());
        }
    }

    public ReviewRequestListener(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
