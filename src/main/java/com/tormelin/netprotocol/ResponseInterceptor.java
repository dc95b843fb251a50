/*
 * Replaces certain portal item styles in a response's form and control lists with client wrapper
 * objects, editing the lists in place. intercept picks the lists by response type,
 * interceptOnPortalForm walks each form, and intercepterOnPortalItemArray does the replacement.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style20;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.netprotocol.client.PortalClientItem_style82;

import java.util.ArrayList;

/**
 *通讯拦截器
 */
@Deprecated
public class ResponseInterceptor {

	public static void intercept(Object object)
	{
		// Null objects, objects that are not BaseNdData, and BaseNdData that is not one of the
		// five listed responses are left alone.
		if(object instanceof  BaseNdData)
		{
			if(object instanceof ProtocolData.Response_8001)
			{
				interceptOnPortalForm(((ProtocolData.Response_8001) object).formList);
			}else if(object instanceof ProtocolData.Response_9002)
			{
				interceptOnPortalForm(((ProtocolData.Response_9002) object).formList);
				intercepterOnPortalItemArray(((ProtocolData.Response_9002) object).controls);
			}else if(object instanceof ProtocolData.Response_7001)
			{
				interceptOnPortalForm(((ProtocolData.Response_7001) object).formList);
				// The hero list is optional; when it is null, null is passed on, and
				// interceptOnPortalForm ignores it.
				interceptOnPortalForm(((ProtocolData.Response_7001) object).heroList != null?((ProtocolData.Response_7001) object).heroList.formList:null);
			}else if(object instanceof ProtocolData.Response_40006)
			{
				interceptOnPortalForm(((ProtocolData.Response_40006) object).formList);
				interceptOnPortalForm(((ProtocolData.Response_40006) object).heroList != null?((ProtocolData.Response_40006) object).heroList.formList:null);
			}else if(object instanceof ProtocolData.Response_4000)
			{
				interceptOnPortalForm(((ProtocolData.Response_4000) object).formList);
			}
		}
	}

	public static void copyFieldValue()
	{
	}

	public static void interceptOnPortalForm(ArrayList<ProtocolData.PortalForm> formArray)
	{
		if(formArray == null)
			return;
		for(ProtocolData.PortalForm portalForm : formArray)
		{
			intercepterOnPortalItemArray(portalForm.dataItemList);
		}
	}

	public static <T extends ProtocolData.PortalItem_BaseStyle> void intercepterOnPortalItemArray(ArrayList<T> datas)
	{
		if(datas == null)
			return;
		// Replacing with set keeps the list size, so the count taken before the loop stays valid.
		int count = datas.size();

		for(int i = 0 ; i < count ; i++) {
			T item = datas.get(i);
			// The first matching branch wins, so an item that is an instance of several listed
			// styles gets the wrapper for the earliest one; items of other styles, and null items,
			// are kept as they are.
			if (item instanceof ProtocolData.PortalItem_Style20)
			{
				// The cast to T is unchecked and erased, so it cannot fail here; a wrapper that
				// does not match the list's declared type would fail only where the element is
				// later read as that type.
				datas.set(i ,(T)new PortalClientItem_style20((ProtocolData.PortalItem_Style20) item));
			}
			else if (item instanceof ProtocolData.PortalItem_Style4)
			{
				datas.set(i, (T)new PortalClientItem_style4((ProtocolData.PortalItem_Style4) item));
			}
			else if (item instanceof ProtocolData.PortalItem_Style2)
			{
				datas.set(i,(T) new PortalClientItem_style2((ProtocolData.PortalItem_Style2) item));
			}
			else if (item instanceof ProtocolData.PortalItem_Style9)
			{
				datas.set(i,(T) new PortalClientItem_Style9((ProtocolData.PortalItem_Style9) item));
			}else if (item instanceof ProtocolData.PortalItem_Style82)
			{
				datas.set(i,(T) new PortalClientItem_style82((ProtocolData.PortalItem_Style82) item));
			}

		}
	}

}
