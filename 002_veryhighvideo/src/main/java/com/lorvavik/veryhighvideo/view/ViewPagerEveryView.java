/*
 * Builds one page of video cards laid out in rows of everyh and puts it into the caller's
 * LinearLayout, replacing what it held. The constructor does all the work and also refills the
 * caller's view_list with the card views in order. Each card shows either a star score or a status
 * text, opens InformationActivity on click, and on focus writes its position and page into fields
 * of VeryHighVideoActivity and toggles that activity's paging arrows. The context must be a
 * VeryHighVideoActivity, because the focus listener casts it.
 */
package com.lorvavik.veryhighvideo.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.InformationActivity;
import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.VeryHighVideoActivity;
import com.lorvavik.veryhighvideo.info.VideoClassObject;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.tools.Util;

import java.util.ArrayList;

public class ViewPagerEveryView {

	private VideoClassObject videoobject = null; // 数据本体
	private Context context;
	private LayoutInflater inflater = null;
	private BitmapManager bmanager = null;
	private int everyh = 0; // 每行个数
	private int page = 0; //当前页
	/**
	 * Copied into the activity's view_f when a card gains focus; reset to -1 there when it loses
	 * focus.
	 */
	private int view_f=0;
private LinearLayout li=null;
	public ViewPagerEveryView(VideoClassObject videoobject, Context context,
			int everyh , LinearLayout li, ArrayList<View> view_list,int page,
			int view_f) {
		this.videoobject = videoobject;
		this.context = context;
		this.everyh = everyh;
		this.page=page;
		this.view_f=view_f;
		
		this.inflater = LayoutInflater.from(context);
		bmanager = new BitmapManager();
		View one_view = inflater.inflate(R.layout.tuijian,null);
		LinearLayout onelinear=(LinearLayout) one_view.findViewById(R.id.tuijian_linear);
		int size = videoobject.getVdeoIntrInfo_list().size();
		// Row count is the ceiling of size / everyh: 7 items with 4 per row give (6)/4+1 = 2 rows.
		// everyh must be positive, or the division throws.
		int m = (size - 1) / everyh + 1;
		// Cleared even when the list is empty, so the caller's list only ever holds this page's
		// cards.
		view_list.clear();
		if (size>0){
		for (int i = 0; i < m; i++) {
			int index = i * everyh;
			View two_view = inflater.inflate(R.layout.tuijian_h,null);
			LinearLayout twolinear=(LinearLayout) two_view.findViewById(R.id.tuijian_h_linear);
			
			for (int j = 0; j < everyh; j++) {
		
				// The last row may be short: with 7 items and 4 per row, row 1 gets indexes 4 to 6
				// and the fourth slot is skipped.
				if (index < size) {
					// Passes row number i as perent and the absolute item index as child.
					View itemView = getGalleryView(
							videoobject.getVdeoIntrInfo_list().get(index),i,index);
					twolinear.addView(itemView);
					view_list.add(itemView);
				}
				index++;
			}
			
			onelinear.addView(two_view);
		}}
		// An empty list still replaces li's content with an empty page layout.
		li.removeAllViews();
		li.addView(one_view);
	}

	public View getGalleryView(final VideoIntrInfo videoIntrInfo,final int perent,final int child) {
		View itemView = inflater.inflate(R.layout.appmain_gallery_item, null);
		final RelativeLayout allre = (RelativeLayout) itemView.findViewById(R.id.appmain_gellery_allre);
		final LinearLayout main_linea = (LinearLayout) itemView.findViewById(R.id.appmain_main_linear);
		final RelativeLayout b_scre = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_buttomchild0);
		final RelativeLayout b_state = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_buttomchild1);
	final RelativeLayout bottom = (RelativeLayout) itemView.findViewById(R.id.appmain_gellery_buttom);
	final TextView catename = (TextView) itemView
				.findViewById(R.id.appmain_gellery_name);
		final ImageView icon = (ImageView) itemView
				.findViewById(R.id.appmain_gellery_icon);
		final RatingBar rat = (RatingBar) itemView
				.findViewById(R.id.appmain_gellery_rating);
		final TextView sore = (TextView) itemView
				.findViewById(R.id.appmain_gellery_sorce);
		final TextView sate = (TextView) itemView
				.findViewById(R.id.appmain_gellery_updata_text);
		final TextView sore_last = (TextView) itemView
				.findViewById(R.id.appmain_gellery_sorce_last);
		final Button all_btn=(Button)itemView.findViewById(R.id.appmain_gellery_allbtn);
	
		String websore = videoIntrInfo.getVideogold();
		String state = videoIntrInfo.getVideostate();
		// A null, empty or "0" state shows the score block; any other value is shown as status
		// text instead.
		if (state == null || state.equals("") || state.equals("0")) {
			b_state.setVisibility(View.GONE);
			b_scre.setVisibility(View.VISIBLE);

			// 5.5 stays the score if Util.getSore or parsing throws. websore then keeps its last
			// assigned value for the text below.
			float score = 5.5f;
			try {
				
				websore = Util.getSore(websore);
				score = Float.valueOf(websore);
		
				
			} catch (Exception e) {

			}
			// 十分制评分换算为五星
			float r = score / 2;
			// Example: "8.6" gives 4.3 stars.
			rat.setRating(r);

			// Integer and fraction parts go to separate views: "8.6" shows "8" and ".6", "10.0"
			// shows only "10", and "9" with no dot is shown whole.
			String[] dis = websore.split("\\.");
			if (dis != null && dis.length > 1) {
				sore.setText(dis[0]);
				if(!dis[0].equals("10")){
					sore_last.setText("." + dis[1]);
				}
			} else {
				sore.setText(websore);
			}
		} else {
			b_state.setVisibility(View.VISIBLE);
			b_scre.setVisibility(View.GONE);
			sate.setText(state);
		}
		catename.setText(videoIntrInfo.getVideoname());
		bmanager.loadBitmap(videoIntrInfo.getPic(), icon);
		 // Focus lands on all_btn, which covers the card; its listener drives the card's
		 // highlight.
		 all_btn.setFocusable(true);
		 all_btn.setFocusableInTouchMode(true);
		 all_btn.setOnFocusChangeListener(new MyonFocusChangeListener(allre,catename,bottom,perent,child));
			all_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							InformationActivity.class);
					intent.putExtra("vid", videoIntrInfo.getVideoid());
					// NEW_TASK is required when starting an activity from a non-Activity Context;
					// CLEAR_TOP finishes any activities above an existing InformationActivity in
					// the task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			// The cast assumes main_linea sits inside a LinearLayout; margins are raw pixels.
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)main_linea.getLayoutParams();
			params.rightMargin=15;
			params.leftMargin=15;
			params.topMargin=5;
			main_linea.setLayoutParams(params);
	
		return itemView;
	}
	/**
	 * Highlights or restores one card and publishes or clears its position in the activity's
	 * child, p_page and view_f fields.
	 */
	class MyonFocusChangeListener implements View.OnFocusChangeListener {
		RelativeLayout allre;
		RelativeLayout bottom;
		TextView catename;
		int perent;
		int child;
		MyonFocusChangeListener(RelativeLayout allre,TextView catename,RelativeLayout bottom,int perent,int child) {
			this.allre=allre;
			this.bottom=bottom;
			this.catename=catename;
			this.perent=perent;
			this.child=child;
			
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				((VeryHighVideoActivity)context).class_count_p.setText(page+"");
					bottom.setVisibility(View.VISIBLE);
					allre.setBackgroundResource(R.drawable.icon_back);
					
					catename.setSelected(true);
					catename.setTextColor(context.getResources().getColor(R.color.select_color));
					((VeryHighVideoActivity)context).child=child;
					((VeryHighVideoActivity)context).p_page=page;
					((VeryHighVideoActivity)context).view_f=view_f;
					// Page 1 shows left_linear_view and hides the left arrow. Other pages show the
					// left arrow only if it was hidden, hiding left_linear_view at the same time.
					if(page==1){
						((VeryHighVideoActivity)context).left_linear_view.setVisibility(View.VISIBLE);
						((VeryHighVideoActivity)context).gifView_left.setVisibility(View.GONE);
					}else{
						if(((VeryHighVideoActivity)context).gifView_left.getVisibility()==View.GONE){
							((VeryHighVideoActivity)context).left_linear_view.setVisibility(View.GONE);
							((VeryHighVideoActivity)context).gifView_left.setVisibility(View.VISIBLE);
						}
					}
					// On the last page (allpage) the right arrow is hidden; elsewhere it is shown
					// again if it was hidden.
					if(page==((VeryHighVideoActivity)context).allpage){
						((VeryHighVideoActivity)context).gifView_right.setVisibility(View.GONE);
					}else{
						if(((VeryHighVideoActivity)context).gifView_right.getVisibility()==View.GONE){
							((VeryHighVideoActivity)context).gifView_right.setVisibility(View.VISIBLE);
						}
					}
			}
			else{
				
				// Losing focus restores the normal background and text colour, hides the bottom
				// bar and resets the activity's position fields to -1.
				allre.setBackgroundResource(R.drawable.icon_back_back);
				catename.setSelected(false);
				
				catename.setTextColor(context.getResources().getColor(R.color.nomal_color));
				bottom.setVisibility(View.GONE);
				((VeryHighVideoActivity)context).child=-1;
				((VeryHighVideoActivity)context).p_page=-1;
				((VeryHighVideoActivity)context).view_f=-1;
			}
		}
		
	}
}
