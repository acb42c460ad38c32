package app.launch.dialog;

import androidx.lifecycle.LiveData;

/**
 * Progress starts at 0 and step starts at 1.
 */
public final class DownloadProgressViewModel extends k.r.d0 {
    public final k.r.s_2<Integer> progressMutable = new k.r.s_2<>(Integer.valueOf(0));
    public final LiveData<Integer> progress = progressMutable;
    public final k.r.s_2<Integer> stepMutable = new k.r.s_2<>(Integer.valueOf(1));
    public final LiveData<Integer> step = stepMutable;
    public String statusText = "";

    /**
     * A missing progress value counts as 0, so the first increment yields 1.
     */
    public final void incrementProgress() {
        Integer value = progressMutable.d();
        if (value == null) {
            value = 0;
        }
        o.u.c.j_2.d(value, "(_downloadProgress.value ?: 0)");
        int intValue = value.intValue();
        progressMutable.j(intValue + 1);
    }
}
