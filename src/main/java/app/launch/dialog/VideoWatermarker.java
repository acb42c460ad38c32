/*
 * RxJava mapping step for the video route. It writes a downloaded response body to a temporary
 * MP4, runs FFmpeg to overlay the watermark file at the gravity stored in the view model, and
 * returns the output temporary file. FFmpeg.execute() blocks until the command ends, so this must
 * run off the main thread, as the computation scheduler in RepostClickHandler arranges. IO
 * failures come out as a new IOException that wraps the original.
 */
package app.launch.dialog;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.launch.media.FfmpegCommands;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public final class VideoWatermarker implements Function<ResponseBody, File> {
    public final PostViewModel viewModel;
    public final String title;
    public final String watermarkPath;

    public VideoWatermarker(PostViewModel viewModel, String title, String watermarkPath) {
        this.viewModel = viewModel;
        this.title = title;
        this.watermarkPath = watermarkPath;
    }

    @Override
    public File apply(ResponseBody responseBody) throws IOException {
        File file;
        try {
            Intrinsics.checkNotNullExpressionValue(responseBody, "it");
            String name = title;
            Intrinsics.checkNotNullParameter(responseBody, "responseBody");
            Intrinsics.checkNotNullParameter(name, "title");
            // The title is used as the temp-file prefix, and File.createTempFile() throws
            // IllegalArgumentException if the prefix is shorter than three characters.
            File videoFile = File.createTempFile(name, ".mp4");
            Intrinsics.checkNotNullExpressionValue(videoFile, "file");
            // Copy the downloaded body into the temporary video file
            BufferedSink sink = Okio.buffer(Okio.sink(videoFile));
            // Closing the sink in finally releases the file handle even when the copy fails
            // partway.
            try {
                sink.writeAll(responseBody.source());
            } finally {
                sink.close();
            }
            // The output file already exists, empty, before FFmpeg runs. The command has to be
            // able to write over an existing file, or the run fails.
            File outputFile = File.createTempFile("watermark", ".mp4");
            Log.d("mobile-ffmpeg", "getVideo : " + videoFile.getCanonicalPath());
            FfmpegCommands ffmpegCommands = FfmpegCommands.INSTANCE;
            String canonicalPath = videoFile.getCanonicalPath();
            Intrinsics.checkNotNullExpressionValue(canonicalPath, "video.canonicalPath");
            String watermarkPath1 = watermarkPath;
            Intrinsics.checkNotNullExpressionValue(outputFile, "file");
            String canonicalPath2 = outputFile.getCanonicalPath();
            Intrinsics.checkNotNullExpressionValue(canonicalPath2, "file.canonicalPath");
            // The gravity comes from getWatermarkPosition(), which WatermarkPositionListener fills.
            // Input, watermark and output are passed as paths.
            String command = ffmpegCommands.buildCommand(canonicalPath, watermarkPath1, canonicalPath2, viewModel.getWatermarkPosition().getValue());
            Log.d("mobile-ffmpeg", "command : " + command);
            // rc is the FFmpeg return code; the branches below compare it with the library's
            // success and cancel constants.
            int rc = FFmpeg.execute(command);
            Log.d("mobile-ffmpeg", "rc : " + rc);
            // Success, cancel and failure differ only in what is logged. The caller always
            // receives outputFile, even after a failed run.
            if (rc == Config.RETURN_CODE_SUCCESS) {
                file = outputFile;
                Log.d("mobile-ffmpeg", "Command execution completed successfully.");
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                file = outputFile;
                Log.d("mobile-ffmpeg", "Command execution cancelled by user.");
            } else {
                file = outputFile;
                String format = String.format("Command execution failed with rc=%d and the output below.", Arrays.copyOf(new Object[]{Integer.valueOf(rc)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                Log.d("mobile-ffmpeg", format);
                Config.printLastCommandOutput(Log.INFO);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage(), e);
        }
    }
}
