// Stand-in for mobile-ffmpeg (4.3 API): keeps the constants and the output of the last command
// run by FFmpeg, which hands commands to Debian's ffmpeg binary instead of the native library.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    public static final int RETURN_CODE_CANCEL = 255;

    public static final String TAG = "mobile-ffmpeg";

    static volatile String lastCommandOutput = "";

    private Config() {
    }

    /**
     * Cancels the command FFmpeg is running, if any; that run then returns RETURN_CODE_CANCEL.
     */
    public static void nativeFFmpegCancel() {
        FFmpeg.cancel();
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }
}
