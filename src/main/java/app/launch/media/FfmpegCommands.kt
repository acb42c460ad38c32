package app.launch.media

import android.view.Gravity

/**
 * Builds the FFmpeg command that lays the watermark image over a video in the given corner
 * (bottom left when unset); Gravity.CENTER, the "none" choice, copies the video unchanged.
 * `-y` is given because the output is an existing temporary file.
 */
object FfmpegCommands {
    fun buildCommand(video: String, watermark: String, output: String, gravity: Int?): String {
        val position = when (gravity) {
            Gravity.TOP or Gravity.START -> "0:0"
            Gravity.TOP or Gravity.END -> "W-w:0"
            Gravity.BOTTOM or Gravity.END -> "W-w:H-h"
            Gravity.CENTER -> return "-y -i $video -c copy $output"
            else -> "0:H-h"
        }
        return "-y -i $video -i $watermark -filter_complex overlay=$position -c:a copy $output"
    }
}
