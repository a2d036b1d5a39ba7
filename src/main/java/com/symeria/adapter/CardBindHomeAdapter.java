/*
 * Lists bound cards with their number, type label and icon, and lets a tapped row open a panel of
 * extra functions. changeImageVisable takes the tapped row's view and position. It toggles that
 * row's panel and closes the previous row's panel when a different row is tapped. mLastView and
 * mLastPosition remember that previous row. getView hides the panel on every recycled row before
 * binding.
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

public class CardBindHomeAdapter extends BaseAdapter {

	private Context mContext;
	private List<TCsysCardBindVo> cardBindVos;
	private LayoutInflater mLInflater;
	public CardBindHomeAdapter(Context context, List<TCsysCardBindVo> cardBindVos) {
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
			// a recycled row may still show the buttons of the card it showed before
			holder.hint.setVisibility(View.GONE);
		}
		TCsysCardBindVo cardBindVo = cardBindVos.get(position);
		holder.cardNo.setText(cardBindVo.getCardNo());
		// Only card types 1 and 2 set a label and icon. Any other value leaves what a recycled row
		// showed before.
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
	 * Last tapped row's view and position, plus the panel visibility that tap produced.
	 */
	private View mLastView;
	private int mLastPosition;
	private int mLastVisibility;
	public void changeImageVisable( View view,int position){
		
		// The earlier row is closed only if it is at a different position and its panel is
		// currently visible.
		if (mLastView != null && mLastPosition != position){
				//更新样式
				ViewHolder holder = (ViewHolder) mLastView.getTag();
				if(holder.hint.getVisibility()==View.VISIBLE){
					holder.hint.setVisibility(View.GONE);
					mLastVisibility=View.GONE;
				}
		}
		mLastPosition = position;
		mLastView = view;
		//保存当前对象
		ViewHolder holder = (ViewHolder) view.getTag();
		int hintVisable = holder.hint.getVisibility();
		// 0 is View.VISIBLE and 8 is View.GONE. A panel in View.INVISIBLE (4) matches neither case
		// and is left unchanged.
		switch(hintVisable){
		case 0:
			//可见
			holder.hint.setVisibility(View.GONE);
			mLastVisibility=View.GONE;
			break;
		case 8:
			//不可见
			holder.hint.setVisibility(View.VISIBLE);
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
