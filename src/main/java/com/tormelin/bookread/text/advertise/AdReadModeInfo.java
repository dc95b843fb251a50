/*
 * Plain mutable record that groups an ad position, link, title and count with a read-mode response
 * object.
 */
package com.tormelin.bookread.text.advertise;

import com.tormelin.netprotocol.data.Response_20002_AdReadMode;

public class AdReadModeInfo {
	public int adPosition;
	public String adLink;
	public String adTitle;
	public int adCount;
	public Response_20002_AdReadMode adReadMode;
}
