/*
 * Shows one book card per row, filling the title, introduction, author, a struck-through price, a
 * buy-out price, a corner mark and a cover from the FormChild's first child. The creator itself is
 * the click listener for every row it makes. Binding stores the item as a view tag and the form's
 * whole item list in dataItems. On click, that list becomes the book list handed to DetailHelper
 * before the item's href is dispatched, so dataItems reflects whichever form was bound last.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class Style121Creator extends BaseHolderCreator<Style121Creator.Style121Holder, FormChild>
        implements View.OnClickListener {
    public ArrayList<ProtocolData.PortalItem_BaseStyle> dataItems;

    public Style121Creator() {
        super(R.layout.style_121);
    }

    @Override
    public Style121Holder createHolder(Context context, View view) {
        Style121Holder viewHolder = new Style121Holder();
        viewHolder.root = view;
        viewHolder.title = ((TextView) view.findViewById(R.id.title));
        viewHolder.introduce = ((TextView) view.findViewById(R.id.introduce));
        viewHolder.author = ((TextView) view.findViewById(R.id.author));
        viewHolder.coin = ((TextView) view.findViewById(R.id.coin));
        viewHolder.origin = ((TextView) view.findViewById(R.id.origin));
        viewHolder.corner = ((ConnerMarkView) view.findViewById(R.id.corner));
        viewHolder.cover = ((ImageView) view.findViewById(R.id.cover));
        // The strike-through flag is set once, at holder creation, and binding never changes it.
        viewHolder.origin.getPaint().setStrikeThruText(true);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void bindHolder(Style121Holder viewHolder, FormChild formChild, IDrawablePullover pullover, Context context) {
        ProtocolData.PortalItem_Style121 style = null;
        // This is overwritten on every bind, so the field holds the list of the most recently
        // bound form, which every row's click shares.
        this.dataItems = formChild.form.dataItemList;
        try {
            // An empty children list or a child of another type throws here. The catch leaves
            // style null, and the bind returns without touching the views.
            style = (ProtocolData.PortalItem_Style121) formChild.children.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (style == null) {
            return;
        }
        viewHolder.origin.setText(String.valueOf(style.price));
        viewHolder.coin.setText(String.valueOf(style.buyOutPrice));
        viewHolder.author.setText(String.valueOf(style.author));
        viewHolder.title.setText(String.valueOf(style.title));
        viewHolder.introduce.setText(String.valueOf(style.introduce));
        viewHolder.corner.bindCornerMark(style.cornerMark);
        IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        drawablePullover.pullForImageView(style.img, 0, viewHolder.cover);
        ImageLoader2.display(viewHolder.cover, style.img, null);
        // onClick reads the bound item back from this tag.
        viewHolder.root.setTag(R.id.style_click_wrap_data, style);
        // Only formType 0 gets 22dp of top padding; every row gets 15dp left, 11dp right and 22dp
        // bottom.
        boolean firstRow = formChild.formType == 0;
        viewHolder.root.setPadding(AppUtils.dpToPxPlain(15.0F), firstRow ? DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22.0F) : 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22.0F));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // When checkDeviceFlag returns false for the view id and 1000, the click is only tracked
        // and nothing is dispatched.
        if (!AppUtils.checkDeviceFlag(view.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        ProtocolData.PortalItem_Style121 clickedStyle;
        try {
            // A missing tag gives null and a wrong type is caught, so in both cases clickedStyle
            // is null and no href is dispatched.
            clickedStyle = (ProtocolData.PortalItem_Style121) view.getTag(R.id.style_click_wrap_data);
        } catch (Exception e) {
            e.printStackTrace();
            clickedStyle = null;
        }
        if (this.dataItems != null) {
            ArrayList<ProtocolData.BookInfoViewDto> bookList = new ArrayList<ProtocolData.BookInfoViewDto>();
            // Every Style121 item of the form is copied in list order, not just the clicked one;
            // other item types are skipped.
            for (ProtocolData.PortalItem_BaseStyle baseStyle : this.dataItems) {
                if ((baseStyle instanceof ProtocolData.PortalItem_Style121)) {
                    // BookInfoViewDto is an inner class, so it is created through a ProtocolData
                    // instance.
                    ProtocolData.BookInfoViewDto bookInfo = ProtocolData.getInstance().new BookInfoViewDto();
                    ProtocolData.PortalItem_Style121 style = (ProtocolData.PortalItem_Style121) baseStyle;
                    bookInfo.bookId = Long.valueOf(ActionHandler.getBookId(style.href));
                    bookInfo.cornerMark = style.cornerMark;
                    bookInfo.title = style.title;
                    bookInfo.img = style.img;
                    bookInfo.href = style.href;
                    bookList.add(bookInfo);
                }
            }
            // This hand-off happens only after a form has been bound; before any bind dataItems is
            // null and the step is skipped.
            DetailHelper.INSTANCE.setBookList(bookList);
        }
        if (clickedStyle != null) {
            ActionDispatcher.executeForViewWithCallback(view, clickedStyle.href, null);
        }
        // Tracking runs on this path as well as on the early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public class Style121Holder implements Holder {
        public TextView title;
        public TextView author;
        public TextView introduce;
        public TextView coin;
        public TextView origin;
        public ConnerMarkView corner;
        public ImageView cover;
        public View root;
    }
}
