package com.tormelin.common.widget.dialog;

/**
 * A request a CommonDialogBuilder carries along in its AlertParams (setRequest).
 */
public interface AlertRequest {
}
