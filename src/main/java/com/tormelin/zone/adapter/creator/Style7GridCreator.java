/*
 * Renders a grid of up to six image-and-caption cells from a FormChild's children, with dividers
 * between the cells that are shown. Cells start as ViewStubs and are inflated the first time they
 * receive data. getView rebuilds only when the FormChild differs from the one last bound or no
 * view exists yet. The inherited adapter field holds that last-bound FormChild.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

import java.util.ArrayList;

public class Style7GridCreator extends StyleActionCreator {
    public final static String CLASS_NAME = "com.tormelin.zone.adapter.creator.f0";

    public Style7GridCreator() {
        super(0);
    }

    public class Style7GridHolder {

        /**
         * Six cells but five dividers: each divider sits between two neighbouring cells, so
         * divider i follows cell i.
         */
        public final int itemCount = 6;
        public Style7ItemHolder[] items = new Style7ItemHolder[itemCount];
        public View[] dividers = new View[5];

        public Style7GridHolder(View conView) {
            init(conView);
        }

        private void init(View conView) {
            Context context = conView.getContext();
            for (int i = 0; i < itemCount; i++) {
                Style7ItemHolder h = new Style7ItemHolder();
                items[i] = h;

                // Ids are resolved by name at runtime ("item_0" through "item_5"), so the layout
                // must declare each of them or findViewById returns null.
                int resID = context.getResources().getIdentifier("item_" + i, "id", context.getPackageName());
                View view = conView.findViewById(resID);
                h.setRoot(view);

                // The last cell gets no divider, which keeps the index inside the five-slot
                // dividers array.
                if (i < itemCount - 1) {
                    resID = context.getResources().getIdentifier("divider_" + i, "id", context.getPackageName());
                    view = conView.findViewById(resID);
                    dividers[i] = view;
                }
            }
        }

        /**
         * Children beyond the sixth are ignored. For example, with 4 children cells 0 to 3 are
         * shown and bound, cells 4 and 5 are hidden, dividers 0 to 2 are shown and dividers 3 and
         * 4 are hidden.
         */
        public void bindItems(ArrayList<ProtocolData.PortalItem_BaseStyle> children, IDrawablePullover drawablePullover) {
            int childrenCount = children.size();
            for (int i = 0; i < itemCount; i++) {
                if (i < dividers.length) {
                    dividers[i].setVisibility(i < childrenCount - 1 ? View.VISIBLE : View.GONE);
                }

                Style7ItemHolder h = items[i];
                // Visibility is applied before binding, so a cell that is still a ViewStub skips
                // this call and is inflated by bindItem just below.
                h.setItemVisibility(i < childrenCount ? View.VISIBLE : View.GONE);

                if (i < childrenCount) {
                    ProtocolData.PortalItem_Style7 item = (ProtocolData.PortalItem_Style7) children.get(i);
                    items[i].bindItem(item, drawablePullover);
                }
            }
        }
    }

    public class Style7ItemHolder {

        public View root;
        public ImageView image;
        public TextView caption;

        public void bindItem(ProtocolData.PortalItem_Style7 item, IDrawablePullover drawablePullover) {
            // On first bind the stub is inflated and root is replaced by the real view, so later
            // calls skip inflation and the image and caption lookups.
            if (root instanceof ViewStub) {
                View v = ((ViewStub) root).inflate();
                this.root = v;

                image = (ImageView) v.findViewById(R.id.image);
                caption = (TextView) v.findViewById(R.id.text);
            }

            drawablePullover.pullForImageView(item.img, image);
            caption.setText(item.caption);
            // Each cell is registered for clicks against the FormChild currently held in adapter,
            // which getView sets before it binds.
            FormBinder.bindFormItemClick(root, adapter, item);
        }

        public void setRoot(View root) {
            this.root = root;
        }

        public void setItemVisibility(int visibility) {
            // An uninflated ViewStub is left alone; calling setVisibility on a stub would inflate
            // it without binding data.
            if (root instanceof ViewStub) {
                return;
            } else {
                root.setVisibility(visibility);
            }
        }
    }

    @Override
    public View getView(Context context, IDrawablePullover drawablePullover, FormChild item, View convertView, ViewGroup parent) {
        // Rebinding is skipped only when the same FormChild arrives with an existing view. A new
        // item or a missing view triggers a full bind.
        if (adapter != item || convertView == null) {
            adapter = item;

            ArrayList children = (ArrayList) item.children;

            Style7GridHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the root's own layout params from the XML are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_form_style7_home, null);
                holder = new Style7GridHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Style7GridHolder) convertView.getTag();
            }

            holder.bindItems(children, drawablePullover);
        }

        return convertView;
    }
}
