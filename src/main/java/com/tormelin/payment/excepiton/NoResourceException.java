/*
 * Concrete unchecked subtype of ActionException whose constructors forward their arguments
 * unchanged; the fixed serialVersionUID keeps its serialized form stable across builds.
 */
package com.tormelin.payment.excepiton;

public class NoResourceException extends ActionException {

	private static final long serialVersionUID = 4914899056957809179L;

	public NoResourceException() {
		super();
	}

	public NoResourceException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

	public NoResourceException(String detailMessage) {
		super(detailMessage);
	}

	public NoResourceException(Throwable cause) {
		super(cause);
	}

}
