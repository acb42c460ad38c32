package app.launch.dialog;

import android.util.Log;
import android.widget.Toast;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

public final class VideoDownloadObserver implements m.b.a.b.f {

    public final RegramActivity activity;
    @Override
    public void b(m.b.a.c.b_2 subscription) {
        o.u.c.j_2.e(subscription, "d");

        RegramActivity regramActivity = RegramActivity.Companion;
        Log.d(RegramActivity.TAG, "onSubscribe");
    }
    @Override
    public void c(Throwable error) {
        o.u.c.j_2.e(error, "e");

        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.video_download_failed), 0).show();

        RegramActivity regramActivity = RegramActivity.Companion;
        Log.d(RegramActivity.TAG, "onError : ", error);
    }

    @Override
    public void d() {
        RegramActivity regramActivity = RegramActivity.Companion;
        Log.d(RegramActivity.TAG, "onComplete");
    }

    @Override
    public void e(Object t) {
        o.u.c.j_2.e((String) t, "t");
        this.activity.runOnUiThread(new VideoDownloadUiRunnable(this));
        RegramActivity regramActivity = RegramActivity.Companion;
        Log.d(RegramActivity.TAG, "onNext");
    }
    public VideoDownloadObserver(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
