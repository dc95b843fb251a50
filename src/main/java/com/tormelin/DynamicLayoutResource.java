package com.tormelin;

import com.tormelin.resource.dynamic.DynamicResource;

/**
 * Layouts as a dynamic resource kind.
 */
public class DynamicLayoutResource implements DynamicResource {
}
