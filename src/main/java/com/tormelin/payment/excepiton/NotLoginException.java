/*
 * Concrete unchecked ActionException subtype; each constructor hands its message and/or cause
 * straight to the superclass, and serialVersionUID is pinned for serialization.
 */
package com.tormelin.payment.excepiton;

public class NotLoginException extends ActionException {

	private static final long serialVersionUID = 9004245167842174433L;

	public NotLoginException() {
		super();
	}

	public NotLoginException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

	public NotLoginException(String detailMessage) {
		super(detailMessage);
	}

	public NotLoginException(Throwable cause) {
		super(cause);
	}

}
