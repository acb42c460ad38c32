package app.launch.dialog;

import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

import app.launch.media.FfmpegCommands;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a downloaded video file (VideoDownloader) to a watermarked copy in a temporary .mp4 file,
 * laid in the corner the view model holds. The copy is returned whatever return code the command
 * gives.
 */
public final class WatermarkMapper implements Function<File, File> {
    public final PostViewModel viewModel;
    public final String watermarkPath;

    public WatermarkMapper(PostViewModel viewModel, String watermarkPath) {
        this.viewModel = viewModel;
        this.watermarkPath = watermarkPath;
    }

    @Override
    public File apply(File video) throws IOException {
        File output = File.createTempFile("watermark", ".mp4");
        String command = FfmpegCommands.INSTANCE.buildCommand(video.getCanonicalPath(), watermarkPath, output.getCanonicalPath(),
                viewModel.getWatermarkPosition().getValue());
        Log.d("mobile-ffmpeg", "command : " + command);
        int rc = FFmpeg.execute(command);
        Log.d("mobile-ffmpeg", "rc : " + rc);
        return output;
    }
}
