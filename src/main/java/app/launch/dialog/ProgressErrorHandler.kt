package app.launch.dialog

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import xyz.dravanix.regram.repost.RegramActivity

/**
 * Logs a failed save of one item of a multi-item post.
 */
object ProgressErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.d(RegramActivity.TAG, "multi post save failed : ", error)
    }
}
