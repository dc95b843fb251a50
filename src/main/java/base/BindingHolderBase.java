package base;

/**
 * Base of the value holders that carry a screen's view binding (AuthorActivity's); the holder says its own
 * equality, hash and text from the binding it holds.
 */
public abstract class BindingHolderBase {

    /** flags: none is read yet; callers pass 0. */
    protected BindingHolderBase(int flags) {
    }
}
