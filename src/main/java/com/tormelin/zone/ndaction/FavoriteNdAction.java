/*
 * Action "favorite": both entry points open the personal favorite detail entry for the current
 * activity and pass the request along.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;

public class FavoriteNdAction extends ActionHandler {

	public FavoriteNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {
		return handleAction(request, ndHandler);
	}
	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		return "favorite";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        // Always 0; nothing in the method changes it.
        int result = 0;
        MetaDetailHelper.Entry detailEntry = MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.favorite);
        MetaDetailHelper.toMetaDeatil(getActivity(), detailEntry, null, request);
        return result;
    }
}
