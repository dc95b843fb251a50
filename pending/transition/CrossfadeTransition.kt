/*
 * Wraps the loader's current drawable and a result's drawable in a CrossfadeDrawable, then passes
 * it to the loader's success or error callback. The nested factory decides for each result. Only a
 * success that did not come from the memory cache gets a cross-fade. Every other result gets the
 * default factory's transition.
 */
package transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/** A [Transition] that fades in the new drawable over [durationMillis]. */
public class CrossfadeTransition @JvmOverloads constructor(
    private val imageLoader: ImageLoader2,
    private val request: ImageResult,
    public val durationMillis: Int = 100,
    public val preferExactIntrinsicSize: Boolean = false,
) : Transition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun restart() {
        // fadeStart is false only for a success whose placeholder was cached. An error result
        // always fades the start drawable out.
        val drawable = CrossfadeDrawable(
            start = imageLoader.drawable,
            end = request.drawable,
            scale = request.request.scale,
            durationMillis = durationMillis,
            fadeStart = request !is SuccessResult || !request.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        when (request) {
            is SuccessResult -> imageLoader.onSuccess(drawable)
            is ErrorResult -> imageLoader.onError(drawable)
        }
    }

    public class CrossfadeFactory @JvmOverloads constructor(
        public val durationMillis: Int = 100,
        public val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(imageLoader: ImageLoader2, request: ImageResult): Transition {
            return when {
                // Example: an ErrorResult, or a SuccessResult with dataSource MEMORY_CACHE, gets
                // the default transition. A success from disk or network gets a cross-fade with
                // this factory's duration and size setting.
                request !is SuccessResult -> Transition.TransitionFactory.DEFAULT.create(imageLoader, request)
                request.dataSource == DataSource.MEMORY_CACHE -> Transition.TransitionFactory.DEFAULT.create(imageLoader, request)
                else -> CrossfadeTransition(imageLoader, request, durationMillis, preferExactIntrinsicSize)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CrossfadeFactory) return false
            return durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Hashes the same two fields that equals compares; for 100 and false this gives 31 * 100 +
         * 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
