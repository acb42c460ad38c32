/*
 * Holds the download dialog's state: a progress counter that starts at 0, a step number that
 * starts at 1, and a status string. Each counter has a mutable LiveData for writing and a
 * read-only LiveData for observing the same object. incrementProgress() is the only method that
 * changes a value.
 */
package app.launch.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressViewModel extends ViewModel {
    public final MutableLiveData<Integer> progressMutable = new MutableLiveData<>(Integer.valueOf(0));
    public final LiveData<Integer> progress = progressMutable;
    public final MutableLiveData<Integer> stepMutable = new MutableLiveData<>(Integer.valueOf(1));
    public final LiveData<Integer> step = stepMutable;
    public String statusText = "";

    public final void incrementProgress() {
        Integer value = progressMutable.getValue();
        if (value == null) {
            value = 0;
        }
        Intrinsics.checkNotNullExpressionValue(value, "(_downloadProgress.value ?: 0)");
        int intValue = value.intValue();
        // A missing value counts as 0, so the first call after a cleared value gives 1. setValue()
        // must run on the main thread; use postValue() from a background thread.
        progressMutable.setValue(intValue + 1);
    }
}
