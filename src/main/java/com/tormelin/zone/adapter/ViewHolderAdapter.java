/*
 * Adds the view-holder pattern to DataAdapter. getView creates a holder only when there is no
 * recycled view, stores it in the view's tag, and rebinds the current row on every call.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.zone.adapter.creator.ChannelUtils;

import java.util.List;

public abstract class ViewHolderAdapter<D, VH extends ViewHolderAdapter.ViewHolder<D>> extends DataAdapter<D> {

	public ViewHolderAdapter(Context context){
		super(context, null);
	}

	public ViewHolderAdapter(Context context, List<D> list){
		super(context, list);
	}

	public abstract VH createViewHolder(ViewGroup parent, int viewType);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		ViewHolder holder;
		if( convertView == null ){
			// The row position is what reaches createViewHolder's viewType parameter.
			holder = createViewHolder(parent, position);			
			result = holder.getRoot();
			result.setTag(holder);
		}else{
			result = convertView;
			// The cast needs every recycled view to come from this method, so that its tag holds a
			// holder.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setAndBindData(getItem(position), position, getCount());
		return result;
	}
	
	public View inflateView(int resouceId){
		return LayoutInflater.from(context).inflate(resouceId, null);
	}
	
	public static abstract class ViewHolder<D> implements ChannelUtils {
		private D data;
		protected View v;
		protected int position;
		protected int size;

		public ViewHolder(View view){
			v = view;
		}
		
		public Context getContext(){
			return v.getContext();
		}
		
		public D getData(){
			return data;
		}
		/**
		 * 绑定数据
		 * @param data
		 */
		public abstract void bindData(D data);
		
		public View getRoot() {
            return v;
		}
		
		/**
		 * Binds the last stored data again, for example after its fields have changed.
		 */
		public void rebindData(){
			bindData(data);
		}
		
		/**
		 * Position and size are stored before bindData runs so that subclasses can read them while
		 * binding.
		 */
		public void setAndBindData(D data, int position, int size) {
			this.data = data;
			this.position = position;
			this.size = size;
			bindData(this.data);
		}
	}
}
