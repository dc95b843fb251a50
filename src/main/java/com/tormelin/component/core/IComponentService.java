package com.tormelin.component.core;

/**
 * Declares no methods, so any class can implement it as a common type.
 */
public interface IComponentService {
}
