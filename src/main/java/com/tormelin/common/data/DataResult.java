package com.tormelin.common.data;

/**
 * What a DataPullListener is told besides the data; the callers read nothing from it yet.
 */
public final class DataResult {
}
