/*
 * Serializable abstract base; isEmpty answers false unless a subclass overrides it.
 */
package com.tormelin.netprotocol;

import java.io.Serializable;

public abstract class Args implements Serializable{
		private static final long serialVersionUID = 1L;

		public boolean isEmpty()
		{
			return false;
		}
	}
