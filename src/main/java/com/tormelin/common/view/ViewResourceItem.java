package com.tormelin.common.view;

import com.tormelin.resource.dynamic.DynamicResource;

/**
 * Views (their texts and images) as a dynamic resource kind.
 */
public class ViewResourceItem implements DynamicResource {
}
