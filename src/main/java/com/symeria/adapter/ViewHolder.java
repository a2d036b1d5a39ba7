/*
 * Caches child views of one parent by id in a SparseArray, so repeated lookups avoid findViewById.
 * addView must be called for an id before getView or the typed getters, which otherwise return
 * null. The typed getters only cast, so a view of another type throws ClassCastException.
 */
package com.symeria.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ClassName:ViewHolder
 * Function: 按id缓存父视图中的子视图
 */
public class ViewHolder {
	
	View parent; 
	SparseArray<View> array;
	
	public ViewHolder(View parent){
		this.parent=parent;
		this.array=new SparseArray<View>();
	}
	
	/**
	 * addView:(保存view)
	 *
	 * @param viewId
	 */
	public void addView(int viewId){
		// The lookup happens once, here; a later setParent does not refresh stored entries, and a
		// repeated id replaces its earlier view.
		this.array.append(viewId, this.parent.findViewById(viewId));
	}
	
	/**
	 * getView:(获取view)
	 *
	 * @param viewId
	 * @return
	 */
	public View getView(int viewId){
		return array.get(viewId);
	}
	
	public Button getButton(int viewId){
		return (Button) this.getView(viewId);
		
	}
	
	public TextView getTextView(int viewId){
		return (TextView) this.getView(viewId);
		
	}
	public ImageView getImageView(int viewId){
		return (ImageView) this.getView(viewId);
		
	}
	public ImageButton getImageButton(int viewId){
		return (ImageButton) this.getView(viewId);
		
	}

	/**
	 * parent get parent.
	 * 
	 * @return  the parent
	 */
	public View getParent() {
	
		return parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(View parent) {
		this.parent = parent;
	}

}
