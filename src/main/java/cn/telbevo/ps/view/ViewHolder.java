/*
 * Caches child-view lookups for one item view. getView resolves an id with findViewById the first
 * time and stores the result in a SparseArray keyed by that id, and each setter goes through it.
 * Build a holder with create, one per item view.
 */
package cn.telbevo.ps.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	private SparseArray<View> views;  
	private View convertView;
	
	/**
	 * Private so that instances come only from create.
	 */
	private ViewHolder(View view){	
		convertView=view;
		views=new SparseArray<View>();
	}
	public static ViewHolder create(View view){		
		
		return new ViewHolder(view);
	}
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int resId){
		View v=views.get(resId);
		// A failed lookup is stored as null, so an id missing from convertView is searched again
		// on each call, and the setter then throws NullPointerException.
		if(v==null){
			v=convertView.findViewById(resId);
			views.put(resId, v);
		}
		return (T) v;
	}
	public void setText(int resId,String txt){
		TextView v=getView(resId);
		v.setText(txt);	
	}
	public void setTextColor(int resId,int color){
		TextView v=getView(resId);
		v.setTextColor(color);
	}
	public void setTextStyle(int resId,int style){
		TextView v=getView(resId);
		// Takes a style resource id and applies its text attributes to the TextView.
		v.setTextAppearance(convertView.getContext(), style);
				
	}
	public void setImageViewResource(int viewId,int resId){
		ImageView v=getView(viewId);
		v.setImageResource(resId);
	}
	public void setBackgroundResource(int viewId, int resId) {
		 View view =getView(viewId);
	     view.setBackgroundResource(resId);
	}
	public void setBackgroundColor(int viewId, int color) {
		View view = getView(viewId);
	    view.setBackgroundColor(color);
	}
	public void setVisibility(int viewId,int visibility){
		View view=getView(viewId);
		view.setVisibility(visibility);
	}
	public void setOnClickListener(int resId, View.OnClickListener listener) {
	    View view = getView(resId);
	    view.setOnClickListener(listener);
	}
	
	
}
