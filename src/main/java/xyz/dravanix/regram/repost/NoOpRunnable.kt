/*
 * A Runnable whose run does nothing, shared as a single object.
 */
package xyz.dravanix.regram.repost

object NoOpRunnable : Runnable {

    override fun run() {
    }

}
