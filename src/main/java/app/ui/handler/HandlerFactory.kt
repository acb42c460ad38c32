package app.ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    @Suppress("PrivateApi", "JavaReflectionMemberAccess")
    private val Asynchandler: HandlerDispatcher? = Result.runCatching {
        createHandler(Looper.getMainLooper(), async = true).asCoroutineDispatcher(null)
    }.getOrNull()

    /**
     * Creates a [Handler] for the given looper. When [async] is set, the handler is created by
     * [Handler.createAsync] on API Level >= P, and by the hidden asynchronous [Handler]
     * constructor below that, falling back to a plain [Handler] if that constructor is missing.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // A non-async request always gets a plain Handler, with no reflection.
        return if (async) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    // Looked up by reflection and invoked as a static method, so the receiver is
                    // null.
                    Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    ).invoke(null, looper) as Handler
                }
                else -> try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                    // The null is the callback and true the async flag of the hidden constructor.
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Without that constructor, the handler is a plain synchronous one.
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
