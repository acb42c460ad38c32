package app.launch.dialog;

import android.content.Context;

import java.io.File;

import app.launch.media.VideoSaver;
import io.reactivex.rxjava3.functions.Function;

/**
 * Saves a video file to the gallery under the directory name and returns where it went.
 */
public final class DirectoryMapper implements Function<File, String> {
    private final Context context;
    private final String directoryName;

    public DirectoryMapper(Context context, String directoryName) {
        this.context = context;
        this.directoryName = directoryName;
    }

    @Override
    public String apply(File file) {
        return VideoSaver.saveVideo(context, file, directoryName);
    }
}
