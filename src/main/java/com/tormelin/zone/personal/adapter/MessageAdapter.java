/*
 * Lists conversation entries as rows. getView reuses a tagged MessageViewHolder or inflates a new
 * row, then fills avatar, name, time, a one-line preview, the unread badge and the official
 * markers. The preview comes from the entry's msgTrans when present, else from the raw msg, and is
 * turned into smiley spans asynchronously through a text helper. setList runs
 * MsgTransform.updateXmlMsgTranform on the list before handing it to the base adapter. A single
 * resource flag switches both the time format and the style of the official marker.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import app.data.AppUtils;

import java.io.File;
import java.util.List;

import app.text2.StringUtils;

import app.util.ResourceExtractor;

import app.util.core.TextFormatter;

public class MessageAdapter extends DataAdapter<MessageMetaData.Entry> {

    public static class MessageViewHolder {
        public MessageMetaData.Entry entry;
        public UserHeadView avatar;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView num;
        public View more;

        public ImageView official;
        public View official_text;
    }

    private Activity activity;

    public MessageAdapter(Activity context) {
        super(context, null);
        activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a view only when its tag is this holder type; otherwise a new row is inflated and
        // its child views are looked up once.
        MessageViewHolder vh = null;
        if (convertView != null) {
            Object obj = convertView.getTag();
            if (obj != null && obj instanceof MessageViewHolder) {
                vh = (MessageViewHolder) obj;
            }
        }
        if (vh == null) {
            convertView = View.inflate(activity, R.layout.meta_message_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            vh = new MessageViewHolder();
            convertView.setTag(vh);
            vh.avatar = (UserHeadView) convertView.findViewById(R.id.avatar);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.content = (TextView) convertView.findViewById(R.id.content);
            vh.num = (TextView) convertView.findViewById(R.id.num);
            vh.more = (View) convertView.findViewById(R.id.more);
            vh.official = (ImageView) convertView.findViewById(R.id.official);
            vh.official_text = (View) convertView.findViewById(R.id.official_text);
        }

        final MessageMetaData.Entry item = getItem(position);
        vh.entry = item;
        String name = item.nickName;
        vh.avatar.setHeadUrl(item.headUrl);
        vh.avatar.setVip(item.isVip == 1, item.headFrameUrl);
        vh.name.setText(name);

        // One resource flag drives both the date format and which official marker shows, so the
        // two always change together.
        boolean isUTCTimeZone = ResourceExtractor.getBoolean2(R.bool.is_use_utc_time_zone);
        if (isUTCTimeZone) {
            vh.time.setText(AppUtils.formatDateRelative(item.ts));
        } else {
            vh.time.setText(AppUtils.formatPrettyDate(item.ts));
        }
        String con;
        if (null != item.msgTrans){
            // Types 1 and 2 prefix a localized label to the content. Other types show the content,
            // falling back to the title. When both are empty they show the picture label if msg
            // names an existing file or a picture is set, and otherwise the raw msg.
            switch (item.msgTrans.messageType){
                case 1:
                	con = activity.getString(R.string.sms_picture)+ item.msgTrans.content;
                	break;
                case 2:
                	con = activity.getString(R.string.sms_book)+ item.msgTrans.content;
                	break;
                default:
                	if(StringUtils.isEmpty(item.msgTrans.content) && StringUtils.isEmpty(item.msgTrans.title)){
                		// Here msg is checked as a file path; text that names no existing file
                		// falls through to the picture check or the raw text.
                		File mess = new File(item.msg);
                		if(mess.exists() || !StringUtils.isEmpty(item.msgTrans.picture)){
                			con = activity.getString(R.string.sms_picture);
                		}else{
                			con = item.msg;
                		}
                	}else{
                		if(StringUtils.isEmpty(item.msgTrans.content)){
                			con = item.msgTrans.title;
                		}else{
                			con = item.msgTrans.content;
                		}
                	}
                	break;
            }
        }else{
        	con = item.msg;
        }
        
        // The empty string keeps the HTML and smiley steps from receiving null.
        if(con == null){
        	con = "";
        }
                
        // Copied into an effectively final local so the lambda can capture it.
        final String s = con;

        // The HTML is parsed and then flattened to plain text, so markup is dropped and only
        // smiley codes become spans.
        TextUtils.instance.setTextAsync(vh.content, () -> {
            Spanned spanned = Html.fromHtml(TextFormatter.translateIfNeeded(s));
            return Smileyhelper.getInstance().toSpannableString(spanned.toString());
        });

        // Zero or negative unread counts hide the badge. Both branches set visibility because rows
        // are recycled.
        if (item.noRead <= 0) {
            vh.num.setVisibility(View.GONE);
        } else {
            vh.num.setVisibility(View.VISIBLE);
            vh.num.setText(Integer.toString(item.noRead));
        }
        vh.more.setVisibility(View.VISIBLE);

        // Only this fixed uid counts as official: it shows an image marker normally and a text
        // label when the flag is on.
        boolean official = android.text.TextUtils.equals(item.uid,"37535164");
        if (official) {
            vh.official.setVisibility(isUTCTimeZone ? View.GONE : View.VISIBLE);
            vh.official_text.setVisibility(isUTCTimeZone ? View.VISIBLE : View.GONE);
        } else {
            vh.official.setVisibility(View.GONE);
            vh.official_text.setVisibility(View.GONE);
        }

        // With the flag on and an official row, the name wraps its text so the label sits beside
        // it. Otherwise width 0 with weight 99 lets the name fill the remaining space.
        ViewGroup.LayoutParams layoutParams = vh.name.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            if (isUTCTimeZone && official) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearLayoutParams.weight = 0f;
            } else {
                layoutParams.width = 0;
                linearLayoutParams.weight = 99f;
            }
        }

        return convertView;
    }

    public void setList(List<MessageMetaData.Entry> list) {
        MsgTransform.updateXmlMsgTranform(list);
        setDataArray(list);
    }
}
