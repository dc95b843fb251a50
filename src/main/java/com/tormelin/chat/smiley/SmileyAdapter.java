/*
 * Feeds one page of smiley entries at a time to an AdapterView. The constructor gets the list for
 * the given type from the Smileyhelper singleton. getCount, getItem, getItemId and getView then
 * turn a position within the current page into the absolute index page*pageSize+position. Callers
 * pick a page with setPage and use getPageCount to learn how many pages exist. Each cell draws its
 * icon through helper.showSmileyIcon, using the entry's name and path.
 */
package com.tormelin.chat.smiley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormelin.R;

import java.util.List;

public class SmileyAdapter extends BaseAdapter {
	public List<SmileyHistory> smileys = null;
	public Smileyhelper helper;
	public int type;
	public int pageSize = 21;
	public int page = 0;
	public int totalCount = 0;
    public Context context;
    
    public int layoutId;

	public int getPage() {
		return page;
	}

	public int getPageCount(){
		// Rounds up so a partly filled last page still counts. For example, 50 entries at 21 per
		// page gives 2 full pages plus 1, so 3.
		return totalCount/pageSize+(((totalCount%pageSize)==0)?0:1);
	}
	
	public SmileyAdapter(Context context,int type){ 
		this.context=context;
		helper = Smileyhelper.getInstance();
		this.type = type;
		// initDefaults runs first so pageSize and layoutId are set before the list is loaded and
		// any view is inflated.
		initDefaults();
		loadSmileys();
	}
	
	public int getPageSize(){
		return pageSize;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
	public final void loadSmileys(){
		smileys = helper.getSmileyList(type);
		if(smileys != null){
			totalCount = smileys.size();
		}
	}
	
	public final void initDefaults(){
		pageSize = 21;
		layoutId = R.layout.smiley_item;
	}

	/**
	 * Updates totalCount when the list is not null, so paging follows the new list.
	 */
	public void setSmileys(List<SmileyHistory> smileys) {
		this.smileys = smileys;
		if(smileys != null){
			totalCount = smileys.size();
		}
	}

	@Override
	public int getCount() {
		if(smileys==null)
			return 0;
		// The last page returns only the remainder. With 50 entries on page 2, (2+1)*21=63 exceeds
		// 50, so the count is 50-42=8. Every earlier page returns the full 21.
		return (page+1)*pageSize>totalCount?totalCount-page*pageSize:pageSize;
	}

	@Override
	public Object getItem(int position) {
		if(smileys==null)
			return null;
		return smileys.get(page*pageSize+position);
	}

	@Override
	public long getItemId(int position) {
		return page*pageSize+position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so the inflate and
		// findViewById calls happen only for new rows.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.image =(ImageView) convertView.findViewById(R.id.smiley_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		SmileyHistory history = smileys.get(page*pageSize+position);
		helper.showSmileyIcon(context, holder.image, history.name,history.path);
		return convertView;
	}
	
	public class ViewHolder{
        public ImageView image;
	}

}
