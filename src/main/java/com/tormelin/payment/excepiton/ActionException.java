/*
 * Abstract unchecked exception base whose four constructors forward a message, a cause, both or
 * neither unchanged to RuntimeException.
 */
package com.tormelin.payment.excepiton;

public abstract class ActionException extends RuntimeException {

	public ActionException() {
		super();
	}

	public ActionException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

	public ActionException(String detailMessage) {
		super(detailMessage);
	}

	public ActionException(Throwable cause) {
		super(cause);
	}

}
