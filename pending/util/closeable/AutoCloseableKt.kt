package util.closeable

import kotlin.SinceKotlin
import internal.InlineOnly
import kotlin.PublishedApi

/**
 * Turns a lambda into an AutoCloseable; each close call runs closeAction again, with no guard
 * against repeat calls.
 */
@SinceKotlin("2.0")
@InlineOnly
inline fun createAutoCloseable(crossinline closeAction: () -> Unit): AutoCloseable =
    object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }

/**
 * Returns Unit and has no side effects.
 */
@SinceKotlin("2.0")
fun closeable(): Unit = Unit

@PublishedApi
@SinceKotlin("1.2")
internal fun closeFinally(closeable: AutoCloseable?, cause: Throwable?): Unit = when {
    closeable == null -> {}
    cause == null -> closeable.close()
    else -> try {
        closeable.close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}

/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception
 * is thrown or not.
 *
 * In case if the resource is being closed due to an exception occurred in [block], and the closing also fails with an exception,
 * the latter is added to the [suppressed][Throwable.addSuppressed] exceptions of the former.
 *
 * @param block a function to process this [AutoCloseable] resource.
 * @return the result of [block] function invoked on this resource.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Holds the exception thrown by block so the finally step knows whether close may throw on its
    // own.
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        closeFinally(this, exception)
    }
}
