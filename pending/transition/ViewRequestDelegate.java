/*
 * On restart, replays a request's state onto its target. An n_2 request passes its a field to
 * onStart, a d_2 request passes the result of a() to onError, and any other request does nothing.
 * ViewFactory builds one delegate for each target and request pair.
 */
package transition;

import coil.request.g_2;
import coil.request.n_2;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public final class ViewRequestDelegate implements Transition {
    @NotNull
    public final ImageLoader2 target;
    @NotNull
    public final g_2 request;

    public static final class ViewFactory implements TransitionFactory {
        public ViewFactory() {}

        @NotNull
        @Override
        public Transition create(@NotNull ImageLoader2 target, @NotNull g_2 request) {
            return new ViewRequestDelegate(target, request);
        }

        /**
         * ViewFactory is final, so instanceof matches only ViewFactory objects, and any two
         * instances compare equal.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            // Since the factory is stateless, all instances are equal.
            return other instanceof ViewFactory;
        }

        @Override
        public int hashCode() {
            // Hashing the class object gives every instance the same hash, so hashCode stays
            // consistent with the class-wide equals.
            return ViewFactory.class.hashCode();
        }

        /**
         * The int parameter is ignored, so this constructor builds the same object as the
         * no-argument one.
         */
        public ViewFactory(int i) {}
    }

    public ViewRequestDelegate(@NotNull ImageLoader2 target, @NotNull g_2 request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void restart() {
        g_2 checkRequest = request;
        // n_2 is checked first, so a request matching both types would only trigger onStart.
        if (checkRequest instanceof n_2) {
            target.onStart(((n_2) checkRequest).a);
        } else if (checkRequest instanceof coil.request.d_2) {
            // a() is called through the g_2 type without a cast, so this branch needs only the d_2
            // type test.
            target.onError(checkRequest.a());
        }
    }
}
