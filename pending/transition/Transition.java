/*
 * Defines a restartable, main-thread transition and a factory that builds one from an ImageLoader2
 * target and a g_2 request.
 */
package transition;

import androidx.annotation.MainThread;

import coil.request.g_2;

import fields.ExposedField;

import org.jetbrains.annotations.NotNull;

public interface Transition {

    @MainThread
    void restart();

    interface TransitionFactory {
        @NotNull
        Transition create(@NotNull ImageLoader2 target, @NotNull g_2 request);

        @NotNull
        NoOp NOOP = NoOp.INSTANCE;

        /**
         * DEFAULT is a ViewFactory, and ViewFactory equals any other ViewFactory, so any instance
         * compares equal to DEFAULT.
         */
        @NotNull
        @ExposedField
        TransitionFactory DEFAULT = new ViewRequestDelegate.ViewFactory(0);

        final class NoOp {
            /**
             * The int argument is ignored, so INSTANCE is the same as an object built with the
             * no-argument constructor.
             */
            public static final NoOp INSTANCE = new NoOp(0);

            public NoOp() {}

            public NoOp(int i) {}
        }
    }
}
