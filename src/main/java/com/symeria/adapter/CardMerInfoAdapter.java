/*
 * Binds sub-merchant records to rows showing a picture, the name, a fixed category label, the
 * address, the first phone number and a rounded distance. Rows are reused through a ViewHolder in
 * the view tag. If reading the phone number or the distance throws, that field shows empty text
 * instead.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.util.GlideUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CardMerInfoAdapter extends BaseAdapter{

	public CardMerInfoAdapter(Context context,List<TCardSubMerForPage> all){
		this.context=context;
		this.all=all;
	}
	private Context context;

	private List<TCardSubMerForPage> all;
	
	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.card_info_listview_item, null);
			holder.txtName=(TextView) view.findViewById(R.id.card_info_list_name);
			holder.txtType=(TextView) view.findViewById(R.id.card_info_list_type);
			holder.txtAddress=(TextView) view.findViewById(R.id.card_info_list_address);
			holder.txtPhone=(TextView) view.findViewById(R.id.card_info_list_phone);
			holder.txtDiatance=(TextView) view.findViewById(R.id.card_info_list_distance);
			holder.img=(ImageView)view.findViewById(R.id.card_info_image);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		TCardSubMerForPage cardSubMerForPage = all.get(position);
		// The picture is loaded from a fixed host prefix plus the record's picture path, with a
		// placeholder drawable until it arrives.
		String temp="http://static.example";
		String url = temp + cardSubMerForPage.getMobilePicUrl();
		GlideUtils.with(context, url, R.drawable.heng1, holder.img);
		if (cardSubMerForPage != null) {
			holder.txtName.setText(cardSubMerForPage.getSubMerName());
			holder.txtType.setText("所属分类:");
			holder.txtAddress.setText(cardSubMerForPage.getAddress());
			try{
				String tel1=cardSubMerForPage.getTel1();
				// Only the text before the first slash is shown; for example, 12345/67890 shows
				// 12345. A null number throws and the catch shows empty text.
				int inx=tel1.indexOf("/");
				if(inx>=0){
					tel1=tel1.substring(0,inx);
				}
				holder.txtPhone.setText(tel1);
			}catch(Exception e){
				holder.txtPhone.setText("");
			}
			try{
				float diatance = Float.parseFloat(cardSubMerForPage.getDistance());
				// The distance is rounded to one decimal by formatting it as text. US symbols keep
				// the decimal point a dot, so Float.parseFloat reads the result back in any
				// locale.
				float dou = Float.parseFloat(new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.US)).format(diatance));
				// Values under 1 are shown in metres, the rest in km. Examples: 0.46 rounds to 0.5
				// and shows 500m; 0.04 rounds to 0.0 and shows the nearby text; 2.34 rounds to 2.3
				// and shows 2.3km.
				if (dou < 1) {
					diatance = dou * 1000;
					if(diatance==0){
						holder.txtDiatance.setText("< 附近");
					}else{
						holder.txtDiatance.setText("< " + (int) diatance + "m");
					}
				  } else {
					  holder.txtDiatance.setText("< " + dou + "km");
				}
			}catch(Exception e){
				holder.txtDiatance.setText("");
			}
		}
		
		return view;
	}
	
	public class ViewHolder{
		public TextView txtName,txtType,txtAddress,txtPhone,txtDiatance;
		private ImageView img;
	}
}
