package app.launch.dialog;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

// 응답 본문을 임시 .mp4 파일에 기록하고 그 파일을 돌려줌
public final class VideoDownloader<T, R> implements m.b.a.e.c {

    public final String title;

    @Override
    public Object a(Object value) throws IOException {
        q.m0 it = (q.m0) value;
        o.u.c.j_2.d(it, "it");
        String title = this.title;

        String destinationDirectory = Environment.getExternalStorageDirectory().toString();
        // The file is created in the default temp directory. createTempFile throws
        // IllegalArgumentException if the title is shorter than three characters.
        File file = File.createTempFile(title, ".mp4");

        r.g sink = m.b.a.i.a.h(m.b.a.i.a.a0(file, false, 1, null));
        r.h_2 source = it.c();
        r.t_2 bufferedSink = (r.t_2) sink;
        // The whole response body is written before the sink is closed.
        bufferedSink.x(source);
        bufferedSink.close();
        return file;
    }

    public VideoDownloader(String title) {
        this.title = title;
    }
}
