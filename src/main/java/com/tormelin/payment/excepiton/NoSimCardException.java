/*
 * Concrete ActionException subtype with the same four forwarding constructors; being unchecked, it
 * can be thrown without a throws clause, and the serialVersionUID is fixed.
 */
package com.tormelin.payment.excepiton;

public class NoSimCardException extends ActionException {

	private static final long serialVersionUID = 7695364955666938671L;

	public NoSimCardException() {
		super();
	}

	public NoSimCardException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

	public NoSimCardException(String detailMessage) {
		super(detailMessage);
	}

	public NoSimCardException(Throwable cause) {
		super(cause);
	}

}
