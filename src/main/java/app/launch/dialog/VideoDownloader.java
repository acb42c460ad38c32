/*
 * Serves as an RxJava map step for downloads: it streams an HTTP response body into a new
 * temporary .mp4 file and returns that file. The file is created in the default temp directory,
 * with the title as its name prefix.
 */
package app.launch.dialog;

import java.io.File;
import java.io.IOException;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

// 응답 본문을 임시 .mp4 파일에 기록하고 그 파일을 돌려줌
public final class VideoDownloader implements Function<ResponseBody, File> {

    public final String title;

    @Override
    public File apply(ResponseBody it) throws IOException {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        String title = this.title;

        // File.createTempFile throws IllegalArgumentException if the title is shorter than three
        // characters, and it adds random characters to keep the name unique.
        File file = File.createTempFile(title, ".mp4");

        BufferedSink sink = Okio.buffer(Okio.sink(file));
        BufferedSource source = it.source();
        try {
            // The sink is closed in finally, so the file handle is released even when reading the
            // body fails.
            sink.writeAll(source);
        } finally {
            sink.close();
        }
        return file;
    }

    public VideoDownloader(String title) {
        this.title = title;
    }
}
