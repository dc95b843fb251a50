/*
 * Client copy of a Style20 item that copies the base item's fields and then converts the HTML
 * content into styled text in content_.
 */
package com.tormelin.netprotocol.client;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

public class PortalClientItem_style20 extends ProtocolData.PortalItem_Style20 implements Turnable {
	public CharSequence content_;
	
	public PortalClientItem_style20 () {
		
	}

	@Override
	public void turn() {
		// content_ is computed only here, so turn must run again after content changes to refresh
		// it.
		content_ = Html.fromHtml(content);
	}
	
	public PortalClientItem_style20 (ProtocolData.PortalItem_Style20 baseItem) {
		this.iD = baseItem.iD;
		this.leftIcon = baseItem.leftIcon;
		this.left = baseItem.left;
		this.leftHref = baseItem.leftHref;
		this.rightIcon = baseItem.rightIcon;
		this.content = baseItem.content;
		this.animateTimer = baseItem.animateTimer;
		this.animateOneScreenTimer = baseItem.animateOneScreenTimer;
		this.animateType = baseItem.animateType;
		this.contentHref = baseItem.contentHref;
		turn();
	}
}
