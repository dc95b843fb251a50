/*
 * Reads the personal-zone menu definition from a bundled raw XML resource into serializable Entry
 * records. It maps a MetaDetail.Meta value to one of those records by ordinal position, and opens
 * MetaDetailActivity with an Entry passed as the "meta_data" extra. It also builds request URLs
 * through NetWriter, and sends GET requests through a caller-supplied HttpHelper to unfollow one
 * book, unfollow all, or mark a message as read. Results of those requests reach the caller only
 * through the given HttpCallback. No state is kept between calls, so every lookup reparses the
 * resource.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.common.ActionConstants;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdResultData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.ActionHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import analytics.FlagBase;

import app.text2.XmlUtils;

public class MetaDetailHelper {
    /**
     * Filled by updateMessageState: %1$s takes the base from ActionConstants.getEmptyValue(), %2$s
     * the sender id and %3$s the receiver id, so ids "5" and "9" give the base followed by
     * "&sendid=5&recid=9".
     */
    public static final String URL_UPDATE_MESSAGE_STATE = "%1$s&sendid=%2$s&recid=%3$s";
    public static final String RETRACT_URL = "Service/AccountInfoService.aspx?qt=%d";

    /**
     * 元数据
     *
     * @see #getLocalMetadatas()
     */
    public static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;

        public static enum Templet {
            auto("auto", ""),
            temp1("1", ""),
            temp2("2", "Templ2"),
            ;

            public String tag; // xml中的值代表的意思
            /**
             * Empty for auto and temp1; only temp2 carries a non-empty code.
             */
            public String code;

            Templet(String tag, String code) {
                this.tag = tag;
                this.code = code;
            }
        }

        /**
         * Compares the XML value exactly and case-sensitively: "1" gives temp1, "2" gives temp2,
         * and anything else, including null (String.equals(null) is false), falls through to auto.
         */
        public static Templet getTemplet(String tag) {
            Templet templet = Templet.temp1;
            if (!templet.tag.equals(tag)) {
                templet = Templet.temp2;
                if (!templet.tag.equals(tag)) {
                    templet = Templet.auto;
                }
            }
            return templet;
        }

        /**
         * 模板标识
         */
        public Templet templet;
        /**
         * 关联数据的code
         */
        public String code;
        /**
         * 条目alias
         */
        public String alias;
        /**
         * title
         */
        public String title;
        /**
         * icon图标resID
         */
        public int iconResId;
        /**
         * icon图标网络地址
         */
        public String iconResURL;
        /**
         * 对应的数据
         */
        public String data;

        /**
         * Not filled by getLocalMetadatas, so entries built there hold 0.
         */
        public int noCount;
    }

    /**
     * Element names handed to XmlUtils: XPATH_ITEM selects the item elements under the document
     * root, and the others are read inside each item.
     */
    private static final String XPATH_ITEM = "item";
    private static final String XPATH_CODE = "code";
    private static final String XPATH_ALIAS = "alias";
    private static final String XPATH_TITLE = "title";
    private static final String XPATH_ICON = "icon";
    private static final String XPATH_DATA = "data";

    /**
     * 获取本地元数据
     *
     * <br>
     * 读取本地资源文件（raw）
     *
     * @return 不会返回null
     */
    public static ArrayList<Entry> getLocalMetadatas() {
        // Starts as an empty list so that a failed parse or a document with no items still returns
        // a non-null list.
        ArrayList<Entry> result = new ArrayList<MetaDetailHelper.Entry>(0);
        // The raw resource is reopened and reparsed on every call, and the result is not cached,
        // so each caller gets its own list of new Entry objects.
        Document doc = XmlUtils.parseStream(ApplicationInit.appContext.getResources().openRawResource(R.raw.metadata_personal));
        if (null != doc) {
            List<Element> itemEles = XmlUtils.findElements(doc.getDocumentElement(), XPATH_ITEM);
            if (null != itemEles && !itemEles.isEmpty()) {
                result = new ArrayList<Entry>(itemEles.size());
                for (Element itemEle : itemEles) {
                    // Null elements are skipped, so the result can hold fewer entries than the
                    // capacity reserved from itemEles.size().
                    if (null == itemEle) {
                        continue;
                    }
                    Entry entry = new Entry();
                    {
                        // 内容模板
                        Entry.Templet templet = Entry.Templet.auto;
                        // Every locally loaded entry gets the auto templet; no templet element is
                        // read from the item.
                        entry.templet = templet;
                    }
                    {
                        // code
                        String code = XmlUtils.getElementTextByPath(itemEle, XPATH_CODE);
                        entry.code = code;
                    }
                    {
                        // alias
                        String alias = XmlUtils.getElementTextByPath(itemEle, XPATH_ALIAS);
                        entry.alias = alias;
                    }
                    {
                        // title
                        String titleId = XmlUtils.getElementTextByPath(itemEle, XPATH_TITLE);
                        // The title element holds a string resource name, not display text; an
                        // unknown name resolves to id 0 and the title becomes the empty string
                        // instead of raising an error.
                        int id = ResourceExtractor.getStringId(titleId);
                        String title = (0 == id ? "" : ResourceExtractor.getString(id));
                        entry.title = title;
                    }
                    {
                        // icon
                        String iconDrawableName = XmlUtils.getElementTextByPath(itemEle, XPATH_ICON);
                        Resources r = ApplicationInit.appContext.getResources();
                        // The icon element names a drawable looked up in the app's own package;
                        // getIdentifier returns 0 when none matches, and the app icon is used
                        // instead, so iconResId is never left 0.
                        int id = r.getIdentifier(iconDrawableName, "drawable",
                                ApplicationInit.appContext.getPackageName());
                        if (0 == id) {
                            id = R.drawable.icon;
                        }
                        entry.iconResId = id;
                    }
                    {
                        // data
                        String data = XmlUtils.getElementTextByPath(itemEle, XPATH_DATA);
                        entry.data = data;
                    }

                    // Entries are appended in document order, which getPersonalDataEntry depends
                    // on when it indexes by enum ordinal.
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * enum Meta对应entry
     *
     * @param meta
     * @return 返回null表示获取失败
     */
    public static Entry getPersonalDataEntry(MetaDetail.Meta meta) {
        Entry entry = null;
        if (null != meta) {
            ArrayList<Entry> entries = getLocalMetadatas();
            // The enum ordinal is used as a list index, so the item order in the resource must
            // match the declaration order of MetaDetail.Meta; e.g. the third constant (ordinal 2)
            // picks the third item. A null meta, or a list with no more than ordinal items, gives
            // null.
            int position = meta.ordinal();
            if (null != entries && !entries.isEmpty() && position < entries.size()) {
                entry = entries.get(meta.ordinal());
            }
        }
        return entry;
    }

    /**
     * Each pair from the ContentValues is appended in its iteration order as key and
     * value.toString(), so an Integer 3 becomes "3"; pairs with an empty key or a null value are
     * skipped, and a null or empty cv yields the bare URL for the protocol.
     */
    public static String getUrl(int protocol, ContentValues cv) {
        NetWriter writer = new NetWriter();
        if (null != cv && cv.size() > 0) {
            for (Map.Entry<String, Object> entry : cv.valueSet()) {
                if (null == entry) {
                    continue;
                }
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value = entry.getValue();
                if (null != value) {
                    writer.append(key, value.toString());
                }
            }
        }
        String url = writer.url(protocol);
        return url;
    }

    /**
     * 取消关注 取关
     *
     * @param httpHelper
     * @param bookId
     * @param protocol
     * @param flagBase
     * @param requestTag
     * @param callback
     */
    public static void removeFavorite(HttpHelper httpHelper, String bookId, int protocol, FlagBase flagBase, int requestTag, HttpCallback<ProtocolData.BaseResponse> callback) {
        // With a null httpHelper nothing is sent and the callback is never invoked.
        if (null != httpHelper) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", bookId);
            // The request carries only the BookId pair and is built for protocol code 3004.
            String url = netWriter.url(3004);
            HttpHelper.Builder builder = httpHelper.builder();
            builder.dataClass = ProtocolData.BaseResponse.class;
            builder.url = url;
            builder.tag = requestTag;
            builder.callback = callback;
            builder.forcePull = true;
            // Sends the configured GET; dataClass, url, tag and callback must be set on the
            // builder before this call.
            builder.get();
        }
    }

    /**
     * 取关全部
     *
     * @param httpHelper
     * @param protocol
     * @param flagBase
     * @param requestTag
     * @param callback
     */
    public static void removeAllFavorite(HttpHelper httpHelper, int protocol, FlagBase flagBase, int requestTag, HttpCallback<ProtocolData.BaseResponse> callback) {
        if (null != httpHelper) {
            // Protocol 3005 takes no parameters, so its URL comes straight from UrlFactory.
            String url = UrlFactory.buildUrl(3005);
            HttpHelper.Builder builder = httpHelper.builder();
            builder.dataClass = ProtocolData.BaseResponse.class;
            builder.url = url;
            builder.tag = requestTag;
            builder.callback = callback;
            builder.forcePull = true;
            builder.get();
        }
    }

    /**
     * 更新消息的阅读状态
     *
     * @param httpHelper
     * @param sendId
     * @param recId
     * @param callback
     */
    public static void updateMessageState(HttpHelper httpHelper, String sendId, String recId, HttpCallback<NdResultData> callback) {
        if (null != httpHelper) {
            // An empty or null sendId sends nothing and reports error code -104 straight to the
            // callback, if one was given; a null httpHelper skips both.
            if (!TextUtils.isEmpty(sendId)) {
                HttpHelper.Builder builder = httpHelper.builder();
                builder.dataClass = NdResultData.class;
                // The tag is fixed at 2004 here instead of being supplied by the caller.
                builder.tag = 2004;
                builder.url = FormatUtils.format(URL_UPDATE_MESSAGE_STATE, ActionConstants.getEmptyValue(), sendId, recId);
                builder.forcePull = true;
                // The response is read through ChangduNdDataResolver into an NdResultData.
                builder.resolver = ChangduNdDataResolver.class;
                builder.callback = callback;
                builder.get();
            } else {
                if (null != callback) {
                    callback.onError(-104, null);
                }
            }
        }
    }

    /**
     * 打开条目
     *
     * @param context
     * @param entry
     * @param bundle
     */
    public static void toMetaDeatil(Activity context, Entry entry, Bundle bundle) {
        // Delegates with no additional action request.
        toMetaDeatil(context, entry, bundle, null);
    }

    /**
     * 打开条目
     *
     * @param context
     * @param entry
     * @param bundle
     * @param additionActionData 附加携带
     */
    public static void toMetaDeatil(Activity context, Entry entry, Bundle bundle, ActionHandler.ActionRequest additionActionData) {
        if (null != context) {
            // ActionHandler builds the intent that targets MetaDetailActivity from the optional
            // action request, which may be null.
            Intent intent = ActionHandler.createIntent(context, additionActionData, MetaDetailActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            // Put after the caller's bundle, so this entry replaces any "meta_data" value the
            // bundle carried; putExtra accepts it because Entry implements Serializable.
            intent.putExtra("meta_data", entry);
            context.startActivity(intent);
        }
    }

}
