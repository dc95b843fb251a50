package com.tormelin.resource.dynamic;

/**
 * A kind of resource the app may take from files downloaded after install rather than from its
 * package. The kinds are registered with {@link DynamicResourceManager}.
 */
public interface DynamicResource {
}
