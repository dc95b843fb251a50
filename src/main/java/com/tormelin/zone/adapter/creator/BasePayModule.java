/*
 * Builds and binds a top-bar row for a StyleSectionItem: a tab strip with one tab per captioned
 * form of its form group, a right-hand icon label, a spacer and a divider. bindHolder gets the tab
 * items from buildTabItems, selects the tab of the group's currentIndex, and then sets the label
 * and the layout from that form. When the user picks a tab, tabChangeListener maps the tab
 * position back to a form index through tabForms, stores it and calls the item's group listener.
 * boundItem and horizontalPadding belong to the creator, so every holder it creates shares them.
 * The strip's tag links the view to its item.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.AbstractTabGroup;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.ItemGroupListener;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.IconView;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BasePayModule extends BaseHolderCreator<BasePayModule.TopBarTabHolder, StyleSectionItem> {

    /**
     * 上一个Item数据
     */
    public StyleSectionItem boundItem;
    /**
     * Side padding in pixels, used when the current form is not centered; createHolder sets it to
     * 15dp.
     */
    public int horizontalPadding;

    public BasePayModule() {
        super(R.layout.style_panel_top_bar_tab);
    }

    @Override
    public TopBarTabHolder createHolder(Context context, View root) {
        TopBarTabHolder holder = new TopBarTabHolder();
        AbstractTabGroup tabs = (AbstractTabGroup) root.findViewById(R.id.tabGroup);
        // Keeps the strip at least 45dp high.
        tabs.setMinimumHeight(AppUtils.dpToPxPlain(45.0f));
        holder.tabGroup = tabs;
        IconView right = (IconView) root.findViewById(R.id.top_label_right);
        right.setIconHorizontalAlign(false);
        int size = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13.0f);
        right.setIconShape(size, size);
        right.setLabelColor(context.getResources().getColorStateList(R.color.uniform_red_gray_selector));
        right.setLabelTextSize(13.0f);
        right.setIconShape(size, size);
        right.setIconHorizontalAlign(false);
        holder.rightLabel = right;
        holder.spaceView = root.findViewById(R.id.space);
        holder.dividerLine = root.findViewById(R.id.dividerLine);
        holder.rootView = root;
        horizontalPadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0f);
        // Clearing boundItem means the next bindHolder on this creator does a full bind, because
        // the identity check needs boundItem to equal the data.
        boundItem = null;
        return holder;
    }

    /**
     * Acts only when the strip's tag holds an item; bindHolder clears the tag while it sets up the
     * strip, so a selection made there leaves currentIndex and the listener alone.
     */
    public AbstractTabGroup.OnTabChangeListener tabChangeListener = new AbstractTabGroup.OnTabChangeListener(0) {

        @Override
        public void onTabSelected(AbstractTabGroup sender, int newIndex) {
            StyleSectionItem item = (StyleSectionItem) sender.getTag();
            if (null == item) {
                return;
            }

            // Example: captions "x", "", "y" give tabs for forms 0 and 2, so tab 1 maps to form
            // index 2.
            StyleHelper.FormGroup formGroup = item.styleInfo;
            // currentIndex is a form index; tabs skip the forms with no caption.
            int formIndex = formGroup.getForms().indexOf(tabForms(formGroup).get(newIndex));
            // 切换Tab
            if (formGroup.currentIndex != formIndex) {
                // Only a real change of form stores the index and calls group(); choosing the
                // current form's tab again does neither.
                formGroup.currentIndex = formIndex;

                ItemGroupListener listener = item.groupListener;
                if (null != listener) {
                    listener.group();
                }
            }
        }
    };

    /**
     * Key= Form HashCode
     */
    public SparseArray<SoftReference<AbstractTabGroup.TabItem[]>> tabCache = new SparseArray<SoftReference<AbstractTabGroup.TabItem[]>>(
            20);

    /**
     * Reuses a softly held array cached under the group's hashCode, so a collected array is
     * rebuilt. A group with no forms returns null and caches nothing.
     */
    public final AbstractTabGroup.TabItem[] buildTabItems(Context context, StyleHelper.FormGroup formGroup) {
        int key = formGroup.hashCode();
        AbstractTabGroup.TabItem[] result = null;
        if (tabCache.get(key) != null) {
            result = tabCache.get(key).get();
            if (null != result) {
                return result;
            }
        }

        ArrayList<ProtocolData.PortalForm> forms = formGroup.getForms();
        if (forms == null || forms.isEmpty()) {
            return result;
        }

        ArrayList<AbstractTabGroup.TabItem> listItem = new ArrayList<AbstractTabGroup.TabItem>(forms.size());
        for (ProtocolData.PortalForm tab : tabForms(formGroup)) {
            listItem.add(new AbstractTabGroup.TabItem(tab.caption));
        }

        if (!listItem.isEmpty()) {
            result = listItem.toArray(new AbstractTabGroup.TabItem[listItem.size()]);
        }

        // When no form has a caption, result stays null and a reference to null is cached; the
        // next call finds get() null and builds again.
        tabCache.put(key, new SoftReference<AbstractTabGroup.TabItem[]>(result));

        return result;
    }

    /**
     * The forms that get a tab in buildTabItems, in tab order. Null forms and forms with empty
     * captions get no tab, so tab positions can differ from form positions when some are skipped.
     */
    private static ArrayList<ProtocolData.PortalForm> tabForms(StyleHelper.FormGroup formGroup) {
        ArrayList<ProtocolData.PortalForm> result = new ArrayList<ProtocolData.PortalForm>();
        for (ProtocolData.PortalForm form : formGroup.getForms()) {
            if (null != form && !TextUtils.isEmpty(form.caption)) {
                result.add(form);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindHolder(TopBarTabHolder holder, StyleSectionItem data, IDrawablePullover citem, Context context) {
        // Identity check: rebinding the same item object to the view already showing it leaves the
        // views untouched, even if its fields have since changed.
        if (boundItem == data && holder.tabGroup.getTag() == data) {
            return;
        }

        boundItem = data;

        AbstractTabGroup.TabItem[] tabs = buildTabItems(context, boundItem.styleInfo);
        holder.tabGroup.setTabs(tabs);
        holder.tabGroup.setTabTextSize(16);
        holder.tabGroup.setTabGravity(Gravity.CENTER);
        holder.tabGroup.setTabTitleColorStateListResource(R.color.book_shop_title_text_selector);
        // The selector background is used only with two or more tabs; a single tab gets resource
        // 0, which clears it.
        boolean multiTab = tabs.length > 1;
        holder.tabGroup.setTabBackgroundResource(multiTab ? R.drawable.bg_text_selector : 0);
        holder.tabGroup.setOnTabChangeListener(tabChangeListener);
        holder.tabGroup.setTag(null);
        // This is the reverse of the listener's mapping: with captions "x", "", "y" and
        // currentIndex 2 the tab is 1, and a current form that has no tab gives -1.
        holder.tabGroup.setSelectedTabIndex(tabForms(boundItem.styleInfo).indexOf(boundItem.styleInfo.getFormAt(boundItem.styleInfo.currentIndex)), true);
        holder.tabGroup.setTabParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1); // 自适应
        holder.tabGroup.setTag(boundItem);

        ProtocolData.PortalForm tab = boundItem.styleInfo.getFormAt(boundItem.styleInfo.currentIndex);
        boolean hasNoImageIcon = TextUtils.isEmpty(tab.tabButtonCaption);
        boolean hasImageIcon = TextUtils.isEmpty(tab.newTabButtonCaption);
        // tabButtonCaption takes priority over newTabButtonCaption; the label is hidden only when
        // both are empty, and then no click is bound.
        holder.rightLabel.setVisibility(hasNoImageIcon && hasImageIcon ? View.GONE : View.VISIBLE);
        // 不带图片的
        if (!hasNoImageIcon) {
            holder.rightLabel.setIcon(tab.tabButtonCaption);
        }
        // 带图片的
        else if (!hasImageIcon) {
            holder.rightLabel.setIcon(tab.newTabButtonCaption);
        }
        // The action matches whichever caption was used; the empty string is never passed on,
        // since the binding below needs at least one caption.
        String action = !hasNoImageIcon ? tab.tabButtonAction : (!hasImageIcon ? tab.newTabButtonAction : "");
        if (!hasNoImageIcon || !hasImageIcon) {
            FormBinder.bindHeaderItemClick(holder.rightLabel, boundItem, action);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (holder.tabGroup.getLayoutParams());
        // Centered means the form's align equals the ordinal of AlignType.CENTER. Then the strip
        // gets weight 1, the spacer is hidden, side padding is dropped and the divider shows;
        // otherwise the strip gets weight 0 and horizontalPadding is applied on both sides.
        boolean isCenter = NdDataConst.AlignType.CENTER.ordinal() == tab.align;
        params.weight = isCenter ? 1 : 0;

        if (params.weight != (isCenter ? 1 : 0)) {
            params.weight = isCenter ? 1 : 0;
            holder.tabGroup.setLayoutParams(params);
        }

        holder.spaceView.setVisibility(isCenter ? View.GONE : View.VISIBLE);
        // Top and bottom padding are read back, so only the horizontal padding changes.
        holder.rootView.setPadding(isCenter ? 0 : horizontalPadding, holder.rootView.getPaddingTop(), isCenter ? 0 : horizontalPadding, holder.rootView.getPaddingBottom());
        holder.dividerLine.setVisibility(isCenter ? View.VISIBLE : View.GONE);
    }

    public static class TopBarTabHolder implements ChannelUtils {
        public AbstractTabGroup<IconView> tabGroup;
        public View spaceView;
        public View dividerLine;
        public IconView rightLabel;
        public View rootView;
    }
}
