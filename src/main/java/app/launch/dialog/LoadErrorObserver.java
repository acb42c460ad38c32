package app.launch.dialog;

import androidx.lifecycle.Observer;

import app.launch.DownloadHelper;
import kotlin.Unit;
import xyz.dravanix.regram.repost.RegramActivity;

public final class LoadErrorObserver implements Observer<Unit> {

    @Override
    public void onChanged(Unit obj) {
        // Every event opens the error screen. The Unit payload carries nothing.
        DownloadHelper.from(activity).openErrorScreen();
    }

    public LoadErrorObserver(RegramActivity activity) {
        this.activity = activity;
    }

    public final RegramActivity activity;
}
