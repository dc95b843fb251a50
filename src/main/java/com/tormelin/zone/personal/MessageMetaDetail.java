package com.tormelin.zone.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tormelin.R;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.zone.personal.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the conversations kept in the local message table (MessageMetaDBHelper), the latest message of each
 * sender first; a row runs the message's action (the chat with its sender). A push that arrives while the list
 * is shown makes MetaDetailActivity pause and resume it, which reads the table again.
 */
public class MessageMetaDetail extends MetaDetail {
	private View panelMetaDetail;
	private ListView lv_more;
	private MessageAdapter adapter;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_2, null);
		lv_more = panelMetaDetail.findViewById(R.id.lv_more);
		adapter = new MessageAdapter(activity);
		lv_more.setAdapter(adapter);
		lv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof MessageMetaData.Entry && !TextUtils.isEmpty(((MessageMetaData.Entry) item).act)) {
					metaAction(activity, ((MessageMetaData.Entry) item).act);
				}
			}
		});
		load();
	}

	private void load() {
		List<MessageMetaData.Entry> entries = new ArrayList<>();
		for (MessageInfo info : MessageMetaDBHelper.messageDao().getGroupedByUid()) {
			entries.add(MessageMetaDBHelper.toEntry(info));
		}
		adapter.setList(entries);
	}

	@Override
	public void resumeFromPause() {
		load();
	}

	@Override
	public Meta getMeta() {
		return Meta.message;
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}
}
