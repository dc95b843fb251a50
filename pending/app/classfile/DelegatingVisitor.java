package app.classfile;

/**
 * Forwards each call to an optional delegate. With no delegate, void calls do nothing and the
 * annotation factories return null.
 */
public abstract class DelegatingVisitor {
    /**
     * The delegate is public and not final, so the chain can be replaced after construction.
     */
    public DelegatingVisitor delegate;
    public final int api;

    public DelegatingVisitor(int api) {
        this(api, null);
    }

    public DelegatingVisitor(int api, DelegatingVisitor delegate) {
        // Any level other than those listed throws IllegalArgumentException before any field is
        // set.
        if (api != ClassConstants.API_9
                && api != ClassConstants.API_8
                && api != ClassConstants.API_7
                && api != ClassConstants.API_6
                && api != ClassConstants.API_5
                && api != ClassConstants.API_4
                && api != ClassConstants.API_10_EXPERIMENTAL) {
            throw new IllegalArgumentException("Unsupported api " + api);
        }
        // The experimental level passes the check above but must also pass
        // ApiChecks.checkExperimental.
        if (api == ClassConstants.API_10_EXPERIMENTAL) {
            ApiChecks.checkExperimental(this);
        }
        this.api = api;
        this.delegate = delegate;
    }

    public DelegatingVisitor getDelegate() {
        return delegate;
    }

    /**
     * Visits an annotation of this class.
     *
     * @param descriptor the class descriptor of the annotation class.
     * @param visible    {@literal true} if the annotation is visible at runtime.
     * @return a visitor to visit the annotation values, or {@literal null} if this visitor
     * is not interested in visiting this annotation.
     */
    public AdvertiseBase createAnnotation(String descriptor, boolean visible) {
        if (delegate != null) {
            return delegate.createAnnotation(descriptor, visible);
        }
        return null;
    }

    public void addAttribute(AdvertiseDisposable attribute) {
        if (delegate != null) {
            delegate.addAttribute(attribute);
        }
    }

    public void visitEnd() {
        if (delegate != null) {
            delegate.visitEnd();
        }
    }

    public AdvertiseBase createTypeAnnotation(int typeRef, AdvertiseSdkConfig typePath, String descriptor, boolean visible) {
        if (delegate != null) {
            return delegate.createTypeAnnotation(typeRef, typePath, descriptor, visible);
        }
        return null;
    }

}
