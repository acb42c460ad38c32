/*
 * Rx mapping step that passes a downloaded ResponseBody to VideoSaver.save with the stored
 * context, directory name and file name, and emits whatever that call returns.
 */
package app.launch.dialog;

import android.content.Context;

import app.launch.media.VideoSaver;

import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class DownloadMapper implements Function<Object, Object> {

    @Override
    public Object apply(Object obj) throws IOException {
        try {
            return VideoSaver.save(context, (ResponseBody) obj, path, fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is printed, then rethrown as a new IOException that keeps the message
            // and cause, so the stream ends through its error path.
            throw new IOException(e.getMessage(), e);
        }
    }

    public DownloadMapper(Context context, String directoryName, String fileName) {
        this.context = context;
        this.path = directoryName;
        this.fileName = fileName;
    }

    public final Context context;
    public final String path;
    public final String fileName;
}
