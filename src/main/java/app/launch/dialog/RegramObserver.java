package app.launch.dialog;

import androidx.lifecycle.Observer;

import app.launch.DownloadHelper;
import kotlin.Unit;
import xyz.dravanix.regram.repost.RegramActivity;

public final class RegramObserver implements Observer<Unit> {

    @Override
    public void onChanged(Unit obj) {
        // Every change starts a new download. The Unit payload carries nothing.
        DownloadHelper.from(activity).start();
    }

    public RegramObserver(RegramActivity activity) {
        this.activity = activity;
    }

    public final RegramActivity activity;
}
