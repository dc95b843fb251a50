/*
 * Keeps the row list behind a list widget and a separate selection list. Every change notifies the
 * widget so it redraws. Selection holds item objects, not positions, so positions are worked out
 * again with indexOf on each query.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataAdapter<D> extends BaseAdapter {
	protected Context context;
	private List<D> datas;
	private final List<D> selectItems = new ArrayList<D>();

	public DataAdapter(Context context){
		this(context, null);
	}
	
	/**
	 * A non-null list is kept by reference, not copied, so later changes the caller makes to it
	 * show up in the adapter.
	 */
	public DataAdapter(Context context, List<D> list){
		this.context = context;
		if(list == null){
			datas = new ArrayList<D>();
		}else{
			datas = list;
		}
	}

    public List<D> getData() {
        return datas;
    }

	/**
	 * Swaps the held list without notifying; if null is passed, getCount and setDataArray then
	 * fail on it.
	 */
	public void pointDataArray(List<D> list){
		datas = list;
	}
	
	public void addDataArray(List<D> list) {
		if (datas != null && list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * The argument must be a different list from getData(), since the held list is cleared before
	 * the copy.
	 */
	public void setDataArray(List<D> list) {
		datas.clear();
		if(list != null)
			datas.addAll(list);
		notifyDataSetChanged();
	}
	
	public void setDataArray(D[] list) {
		setDataArray(Arrays.asList(list));
	}
	/**
	 * 移除某个对象
	 * @param object
	 */
	public void removeItem(D object){
		if(datas != null){
			datas.remove(object);
		}
		notifyDataSetChanged();
	}
	/**
	 * 多选
	 * @param object
	 */
	public void multiSelectItem(D object) {
		if(selectItems.contains(object)){
			selectItems.remove(object);
		}else{
			selectItems.add(object);
		}
		notifyDataSetChanged();
	}
	/**
	 * 单选
	 * @param position
	 */
	public void setSelectPosition(int position){
		if(position < 0 || position >= datas.size()){
			return;
		}
		// Skips the redraw when that row is already the only selection.
		if(getSelectedPosition() != position){
			selectItems.clear();
			selectItems.add(datas.get(position));
			notifyDataSetChanged();
		}
	}
	
	public void setSelectItem(D object) {
		selectItems.clear();
		if (object != null) {
			selectItems.add(object);
		}
		notifyDataSetChanged();
	}
	
	public void addSelectItem(D object){
		selectItems.add(object);
		notifyDataSetChanged();
	}
	//取消所有选择项
	public void clearSelectItem(){
		selectItems.clear();
		notifyDataSetChanged();
	}
	
	public boolean isSelected(D object){
		return selectItems.indexOf(object) > -1;
	}
	public List<D> getSelectItems(){
		return selectItems;
	}
	/**
	 * 获取选择项，使用多选时应该使用getSelectItems
	 * @return
	 */
	public int getSelectedPosition(){
		if(selectItems.size() != 1){
			return -1;
		}
		return datas.indexOf(selectItems.get(0));
	}
	
	public void clear(){
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}
	/**
	 * 获取数组数量
	 * @return
	 */
	public int getDataSize(){
		return datas.size();
	}
	@Override
	public D getItem(int position) {
		return datas.get(position);
	}
	
	public int getPosition(D item){
		return datas.indexOf(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View inflate(@LayoutRes int resouceId){
		return LayoutInflater.from(context).inflate(resouceId, null);
	}
	
	/**
	 * With a non-null parent the inflated view is attached to it, and the parent is what is
	 * returned.
	 */
	public View inflate(@LayoutRes int resouceId, ViewGroup parent){
		return LayoutInflater.from(context).inflate(resouceId, parent);
	}

}
