/*
 * Lists bound cards using the same row layout as the card home list, with an expandable panel per
 * row that changeImageVisable toggles on tap. getView reopens or hides the panel for the last
 * tapped position from mLastVisibility and hides it on every other row. This keeps an open panel
 * with its position across scrolling and view recycling. getView also moves mLastView to the view
 * now showing that position, so a later tap on another row closes the right view.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TCsysCardBindVo;

import java.util.List;

public class CardEditPwdAdapter extends BaseAdapter {

	private Context mContext;
	private List<TCsysCardBindVo> cardBindVos;
	private LayoutInflater mLInflater;
	public CardEditPwdAdapter(Context context, List<TCsysCardBindVo> cardBindVos) {
		this.mContext = context;
		this.cardBindVos = cardBindVos;
		mLInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cardBindVos.size();
	}

	@Override
	public Object getItem(int position) {
		return cardBindVos.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if(view==null){
			view = mLInflater.inflate(R.layout.card_bind_listview_item, viewgroup, false);
			holder=new ViewHolder();
			holder.cardNo=(TextView) view.findViewById(R.id.card_find_num);
			holder.cardType=(TextView) view.findViewById(R.id.card_find_numtype);
			holder.hint=(LinearLayout)view.findViewById(R.id.moreFunction);
			holder.imageView=(ImageView)view.findViewById(R.id.card_find_image);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		TCsysCardBindVo cardBindVo = cardBindVos.get(position);
		holder.cardNo.setText(cardBindVo.getCardNo());
		// Example: a tap on position 2 opens its panel. After scrolling away and back, the view
		// rebinding position 2 gets VISIBLE again and becomes mLastView, while a recycled view
		// reused for position 7 is hidden.
		if (mLastView != null && position == mLastPosition) {
			holder.hint.setVisibility(mLastVisibility);
			mLastView = view;
		} else {
			holder.hint.setVisibility(View.GONE);
		}
		// Card types other than 1 and 2 set no label or icon, so a reused row keeps its earlier
		// ones.
		switch (cardBindVo.getCardType()) {
			case 1:
				holder.cardType.setText("芯片卡");
				holder.imageView.setImageResource(R.drawable.card_xinpian);
				break;
			case 2:
				holder.cardType.setText("磁条卡");
				holder.imageView.setImageResource(R.drawable.card_not);
				break;
		}
		return view;
	}
	
	
	/**
	 * Shared with getView: the last tapped position, the view last known to show it, and that
	 * row's panel visibility.
	 */
	private View mLastView;  
	private int mLastPosition;  
	private int mLastVisibility;  
	public void changeImageVisable(View currentView,int currentPosition){ 
		// Closing the old row sets mLastVisibility to GONE. The toggle below then overwrites it
		// with the new row's state.
		if (mLastView != null && mLastPosition != currentPosition){  
				//更新样式  
				ViewHolder lastViewHolder = (ViewHolder) mLastView.getTag();  
				if(lastViewHolder.hint.getVisibility()==View.VISIBLE){
					lastViewHolder.hint.setVisibility(View.GONE);
					mLastVisibility=View.GONE;
				}
		}  
		mLastPosition = currentPosition;  
		mLastView = currentView;  
		//切换当前项提示区的显示  
		ViewHolder currentViewHolder = (ViewHolder) currentView.getTag();
		int hintVisable = currentViewHolder.hint.getVisibility();
		// 0 and 8 are View.VISIBLE and View.GONE. An INVISIBLE panel matches neither case and
		// keeps both its own state and the mLastVisibility value set above.
		switch(hintVisable){
		case 0:
			//可见
			currentViewHolder.hint.setVisibility(View.GONE);
			mLastVisibility=View.GONE;
			break;
		case 8:
			//不可见
			currentViewHolder.hint.setVisibility(View.VISIBLE);
			mLastVisibility=View.VISIBLE;
			break;
		}
	}

	class ViewHolder{
		public TextView cardType;
		public TextView cardNo;
		public View hint;
		public ImageView imageView;
	}
}
