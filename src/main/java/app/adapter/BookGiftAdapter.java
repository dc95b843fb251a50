/*
 * Feeds a list view with gift rows built from ProtocolData.BookGiftInfo records. The caller hands
 * over the list with setBookGifts, and getCount reports its size, or zero while it is null.
 * getView fills one item_present_type row per record through a BookGiftHolder: name, coin price,
 * an image loaded by the IDrawablePullover, and a discount badge, a remaining-count line and a hot
 * marker that show or hide by the record's values.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.GifView;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.util.ArrayList;

public class BookGiftAdapter extends BaseAdapter {

	/**
	 * Null until setBookGifts runs. getView reads it without a check, and a zero getCount keeps
	 * the list from asking for rows while it is null.
	 */
	public ArrayList<ProtocolData.BookGiftInfo> bookGifts = null;
	public Context context;
	public IDrawablePullover imageLoader;

	public BookGiftAdapter(Context context, IDrawablePullover imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void release() {
	}

	public void setBookGifts(ArrayList<ProtocolData.BookGiftInfo> bookGifts) {
		this.bookGifts = bookGifts;
	}

	@Override
	public int getCount() {
		return bookGifts != null ? bookGifts.size() : 0;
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

		ProtocolData.BookGiftInfo giftInfo = bookGifts.get(position);

		BookGiftHolder holder = null;
		if (null == convertView) {
		    convertView = View.inflate(context,R.layout.item_present_type,null);
		}
		
		// A tag holding a BookGiftHolder is reused; otherwise a new holder looks up the row's
		// child views.
		if (convertView.getTag() instanceof BookGiftHolder) {
            holder = (BookGiftHolder) convertView.getTag();
        } else {
            holder = new BookGiftHolder();
            holder.bindViews(convertView);
        }
		
		holder.nameView.setText(giftInfo.name);
		holder.priceView.setText(String.valueOf(giftInfo.coin));
		loadGiftImage(holder.image, giftInfo.imgSrc);

		// The badge shows only for discounts strictly between 0 and 10: 8 shows "8", while 0 or 10
		// hides it. Both branches set visibility so that a reused row does not keep the previous
		// record's badge.
		if (giftInfo.discount > 0 && giftInfo.discount < 10) {
			holder.discountLayout.setVisibility(View.VISIBLE);
			holder.discountView.setText(String.valueOf(giftInfo.discount));
		} else {
			holder.discountLayout.setVisibility(View.GONE);
		}

		// The count line is the present_ticket_num string with the count appended, so leftCount 3
		// gives that text followed by 3; zero or less hides the line.
		if (giftInfo.leftCount > 0) {
			holder.countLayout.setVisibility(View.VISIBLE);
			holder.ticketNumView.setText(context.getResources().getString(
					R.string.present_ticket_num)
					+ giftInfo.leftCount);
		} else {
			holder.countLayout.setVisibility(View.GONE);
		}
		
		if(giftInfo.isHot){
			holder.hotGif.setVisibility(View.VISIBLE);
            holder.hotGif.setImageResource(R.drawable.hot_gif);
		} else {
			holder.hotGif.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class BookGiftHolder {
		public ImageView image;
		public TextView nameView;
		public TextView priceView;
		public TextView discountView;
		public RelativeLayout discountLayout;
		public RelativeLayout countLayout;
		public TextView ticketNumView;
		public GifView hotGif;

		public void bindViews(View view) {
            image = (ImageView) view.findViewById(R.id.present_img);
            nameView = (TextView) view.findViewById(R.id.tv_present_name);
            priceView = (TextView) view.findViewById(R.id.present_price);
            discountView = (TextView) view.findViewById(R.id.present_discount);
            discountLayout = (RelativeLayout) view.findViewById(R.id.rt_discount);
            countLayout = (RelativeLayout) view.findViewById(R.id.rt_present_num);
            ticketNumView = (TextView) view.findViewById(R.id.present_ticket_num);
            hotGif = (GifView)view.findViewById(R.id.ivIsHot);
        }

	}

	/**
	 * Requests the image at 142 dp square, converted to pixels by two helpers, with present_ticket
	 * as placeholder and corner 0. A null view or a missing loader leaves the image untouched.
	 */
	public final void loadGiftImage(ImageView imgV, String imgPath) {
		if (imgV == null)
			return;
		if (imageLoader != null) {
			int defWidth = AppUtils.dpToPxInt(142f);
			int defHeight = DeviceUtils2.dipToPxWithContext(
					ApplicationInit.appContext, 142f);
			imageLoader.pullForImageView(imgPath, R.drawable.present_ticket,
					defWidth, defHeight, 0, imgV);
		}
	}
}
