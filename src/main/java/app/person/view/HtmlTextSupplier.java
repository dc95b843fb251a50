/*
 * Kotlin Function0 that parses the captured item's text as HTML each time it is invoked, so the
 * parse runs only when the caller asks for the value.
 */
package app.person.view;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class HtmlTextSupplier implements Function0 {

    public final ProtocolData.BtnItem item;
    
    
	public HtmlTextSupplier(ProtocolData.BtnItem btnItem) {
		this.item = btnItem;
	}
    
    

    @Override
    public final Object invoke() {
        return Html.fromHtml(this.item.text);
    }
}
