/*
 * Feeds a list view with ranked gift-giver rows built from ProtocolData.GiftUserItem records set
 * by setGiftUsers. getView fills each item_present_list row through a GiftUserHolder: avatar,
 * name, a rank badge for the top three, and a strip of gift cells made by addGiftView, each an
 * image with its count over the corner. Images go through the IDrawablePullover at fixed dp sizes,
 * 50 dp for avatars and 40 dp for gifts, both with 9 dp rounded corners.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.util.ArrayList;

public class GiftUserAdapter extends BaseAdapter {

	public ArrayList<ProtocolData.GiftUserItem> giftUsers = null;
	public Context context;
	public IDrawablePullover imageLoader;

	public GiftUserAdapter(Context context, IDrawablePullover imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void release() {

	}

	public void setGiftUsers(ArrayList<ProtocolData.GiftUserItem> giftUsers) {
		this.giftUsers = giftUsers;
	}

	@Override
	public int getCount() {
		return giftUsers != null ? giftUsers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProtocolData.GiftUserItem giftUser = giftUsers.get(position);
		GiftUserHolder holder = null;

		if (null == convertView) {
		    convertView = View.inflate(context,R.layout.item_present_list, null);
		}
		
		if (convertView.getTag() instanceof GiftUserHolder) {
			holder = (GiftUserHolder) convertView.getTag();
        } else {
            holder = new GiftUserHolder();
            holder.bindViews(convertView);
        }

		// Avatar and name are written only when the record has them; an empty value leaves the
		// view as it already is.
		if (!TextUtils.isEmpty(giftUser.headImg)) {
			loadAvatar(holder.headImage, giftUser.headImg);
		}

		if (!TextUtils.isEmpty(giftUser.name)) {
			holder.nameView.setText(giftUser.name);
		}

		holder.rankView.setText(String.valueOf(giftUser.rank));

		// rank is a string and counts as 0 when ColorParser.isNumeric rejects it. Values below 4
		// keep the badge visible: "1" to "3" get the medal backgrounds, while 0 or a negative
		// shows the text with no new background. A rank such as "7" hides the badge.
		int rank = ColorParser.isNumeric(giftUser.rank) ? Integer.parseInt(giftUser.rank) : 0;
		if (rank < 4) {
			holder.rankView.setVisibility(View.VISIBLE);
			if (rank == 1) {
				holder.rankView.setBackgroundResource(R.drawable.present_top1);
			} else if (rank == 2) {
				holder.rankView.setBackgroundResource(R.drawable.present_top2);
			} else if (rank == 3) {
				holder.rankView.setBackgroundResource(R.drawable.present_top3);
			}
		} else {
			holder.rankView.setVisibility(View.GONE);
		}

		// Old cells are cleared only when there are new gifts to add; then one cell per gift is
		// appended in list order.
		if (giftUser.gifts != null && giftUser.gifts.size() > 0) {
			holder.giftLayout.removeAllViews();
			for (int i = 0; i < giftUser.gifts.size(); i++) {
				addGiftView(holder.giftLayout, giftUser.gifts.get(i).img,
						String.valueOf(giftUser.gifts.get(i).num));
			}
		}

		return convertView;
	}

	/**
	 * Builds one cell: a RelativeLayout with a 10 px right margin that holds the gift image and
	 * its count.
	 */
	public final void addGiftView(LinearLayout giftLayout, String imgUrl,
			String giftCount) {
		RelativeLayout rlt = new RelativeLayout(context);
		LinearLayout.LayoutParams rltLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rltLp.setMargins(0, 0, 10, 0);

		ImageView giftImg = new ImageView(context);
		// Ids 1 and 2 only need to be unique within this cell, because the count's alignment rules
		// refer to id 1 inside the same RelativeLayout.
		giftImg.setId(1);
		RelativeLayout.LayoutParams imgRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadTicketImage(giftImg, imgUrl);
		rlt.addView(giftImg, imgRlp);

		TextView giftCountView = new TextView(context);
		// giftCount must parse as an integer, or Integer.valueOf throws. Counts above 999 are
		// capped in the text, so "1500" shows as "999+" and "12" shows as "12".
		if (Integer.valueOf(giftCount) > 999) {
			giftCountView.setText("999+");
		} else {
			giftCountView.setText(giftCount);
		}
		giftCountView.setTextColor(context.getResources().getColor(
				R.color.present_text_red));
		giftCountView.setTextSize(12);
		giftCountView.setId(2);
		giftCountView.setPadding(0, 0, 4, 0);
		RelativeLayout.LayoutParams numRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning the bottom and right edges with the image places the count over its lower-right
		// corner.
		numRlp.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		numRlp.addRule(RelativeLayout.ALIGN_RIGHT, 1);
		rlt.addView(giftCountView, numRlp);
		giftLayout.addView(rlt, rltLp);
	}

	public class GiftUserHolder {
		public ImageView headImage;
		public TextView nameView;
		public TextView rankView;
		public LinearLayout giftLayout;

		public void bindViews(View view) {
            headImage = (ImageView) view.findViewById(R.id.user_head);
            nameView = (TextView) view.findViewById(R.id.user_name);
            rankView = (TextView) view.findViewById(R.id.user_index);
            giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
        }
	}

	/**
	 * Makes the view visible and requests a 40 dp image with 9 dp corners and the present_ticket
	 * placeholder; a null view or loader returns early.
	 */
	public void loadTicketImage(ImageView img, String imgPath) {
		if (img == null || imageLoader == null)
			return;
		int defWidth = AppUtils.dpToPxInt(40f);
		int defHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,
				40f);

		img.setVisibility(View.VISIBLE);

		int defCorner = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,
				9f);
		imageLoader.pullForImageView(imgPath, R.drawable.present_ticket,
				defWidth, defHeight, defCorner, img);
	}

	public final void loadAvatar(ImageView imageView, String imagePath) {
		if (imageView == null)
			return;
		if (imageLoader != null) {
			int defWidth = AppUtils.dpToPxInt(50f);
			int defHeight = DeviceUtils2.dipToPxWithContext(
					ApplicationInit.appContext, 50f);
			int defCorner = DeviceUtils2.dipToPxWithContext(
					ApplicationInit.appContext, 9f);
			imageLoader.pullForImageView(imagePath,
					R.drawable.default_avatar, defWidth, defHeight,
					defCorner, imageView);
		}
	}

	/**
	 * Sets the text and shows the view; a null view is ignored.
	 */
	public final void showText(TextView textView, String msg) {
		if (textView == null) {
			return;
		}
		textView.setText(msg);
		textView.setVisibility(View.VISIBLE);
	}
}
