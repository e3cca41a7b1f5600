/*
 * Builds a grid of video poster tiles from a VideoClassObject's list, everyh tiles per row, and
 * exposes the finished layout as allView and the first tile as fristView. The constructor does all
 * the work: it inflates a container, adds one row per group of everyh items, and shows a down
 * arrow on the host screen when there are three or more rows. getGalleryView builds each tile with
 * a score or state label, a click that opens the video, and a focus listener that toggles the up
 * arrow and the static isabuotup flag. The context is cast to InformationActivity for the arrows,
 * so it must be one.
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
import com.lorvavik.veryhighvideo.info.VideoClassObject;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.tools.Util;

public class AboutgroomView {

	// 需要显示的信息对象
	private VideoClassObject videoobject = null;
	// 需要显示的布局填充器
	private LayoutInflater inflater = null;
	private BitmapManager bmanager = null;
	// 需要显示的界面对象
	public View allView = null;
	public View fristView = null;
	//是否是相关的梯子
	private  boolean isabout=false;
	//每行显示几个
	private int everyh=0;
	private Context context;
	public AboutgroomView(VideoClassObject videoobject, Context context,boolean isabout,int everyh) {
		this.videoobject = videoobject;
		this.isabout=isabout;
		this.context=context;
		this.everyh=everyh;
		inflater = LayoutInflater.from(context);
		bmanager = new BitmapManager();
		//主体部分   每everyh个一组
		View one_view = inflater.inflate(R.layout.tuijian, null);
		LinearLayout onelinear = (LinearLayout) one_view
				.findViewById(R.id.tuijian_linear);
		int size = videoobject.getVdeoIntrInfo_list().size();
		// Rounds the row count up: 7 items with everyh 3 gives 6/3+1 = 3 rows. An empty list still
		// gives m = 1 because -1/3 is 0 in Java. An everyh of 0 throws ArithmeticException.
		int m = (size - 1) / everyh + 1;
		// 数据
		if (size > 0) {
			for (int i = 0; i < m; i++) {
				int index = i * everyh;
				View two_view = inflater.inflate(R.layout.tuijian_h, null);
				LinearLayout twolinear = (LinearLayout) two_view
						.findViewById(R.id.tuijian_h_linear);
				// The last row may be short: with 7 items and 3 per row, the third row tries
				// indexes 6, 7 and 8 and adds only 6.
				for (int j=0;j<everyh;j++) {
					if (index < size) {
						View galleryView = getGalleryView(
								videoobject.getVdeoIntrInfo_list().get(index),i,index);
						twolinear.addView(galleryView);

						if (j == 0&&i==0) {
							fristView = galleryView;
						}
					}
					index++;
				}
				onelinear.addView(two_view);
			}
		}
		
		// Isabout chooses which of the two down arrows to show, so one class can serve both grids
		// on the same screen.
		if(m>=3){
			
			//箭头
			if(isabout){
				((InformationActivity) context).about_down
					.setVisibility(View.VISIBLE);	
			}
			else{
				((InformationActivity) context).ao_down
				.setVisibility(View.VISIBLE);		
			}
		
		}
		
		allView = one_view;

	}

	// 获取一个画廊的地址项目
	public View getGalleryView(final VideoIntrInfo videoIntrInfo,int perent,int child) {
		View galleryView = inflater.inflate(R.layout.appmain_gallery_item, null);
		RelativeLayout allre = (RelativeLayout) galleryView.findViewById(R.id.appmain_gellery_allre);
		LinearLayout main_linea = (LinearLayout) galleryView.findViewById(R.id.appmain_main_linear);
		
		
		RelativeLayout b_scre = (RelativeLayout) galleryView
				.findViewById(R.id.appmain_gellery_buttomchild0);
		RelativeLayout b_state = (RelativeLayout) galleryView
				.findViewById(R.id.appmain_gellery_buttomchild1);
		RelativeLayout bottom = (RelativeLayout) galleryView
				.findViewById(R.id.appmain_gellery_buttom);

		TextView catename = (TextView) galleryView
				.findViewById(R.id.appmain_gellery_name);
		ImageView icon = (ImageView) galleryView
				.findViewById(R.id.appmain_gellery_icon);
		RatingBar rat = (RatingBar) galleryView
				.findViewById(R.id.appmain_gellery_rating);
		TextView sore = (TextView) galleryView
				.findViewById(R.id.appmain_gellery_sorce);
		TextView sate = (TextView) galleryView
				.findViewById(R.id.appmain_gellery_updata_text);

		TextView sore_last = (TextView) galleryView
				.findViewById(R.id.appmain_gellery_sorce_last);
		Button all_btn = (Button) galleryView
				.findViewById(R.id.appmain_gellery_allbtn);

		String websore = videoIntrInfo.getVideogold();
		String state = videoIntrInfo.getVideostate();
		// A non-empty state other than "0" replaces the score panel with the state text.
		if (state != null && !state.equals("") && !state.equals("0")) {
			b_state.setVisibility(View.VISIBLE);
			b_scre.setVisibility(View.GONE);
			sate.setText(state);

		} else {
			b_state.setVisibility(View.GONE);
			b_scre.setVisibility(View.VISIBLE);
			// The default 5.5 is kept when parsing fails. The 10-point score is halved for the
			// stars, so "8.6" gives 4.3.
			float so = 5.5f;
			try {
				websore = Util.getSore(websore);
				so = Float.valueOf(websore);
			} catch (Exception e) {
				// 解析失败时使用默认分数
			}
			// 设置图片星星

			rat.setRating(so / 2.0f);
			// The dot is escaped because split takes a regex. "8.6" shows "8" and ".6". "10.0"
			// shows only "10".
			String[] dis = websore.split("\\.");
			if (dis != null && dis.length > 1) {
				sore.setText(dis[0]);
				if (!dis[0].equals("10")) {
					sore_last.setText("." + dis[1]);
				}
			} else {
				sore.setText(websore);
			}
		}
		catename.setText(videoIntrInfo.getVideoname());
		bmanager.loadBitmap(videoIntrInfo.getPic(), icon);
		all_btn.setFocusable(true);
		all_btn.setFocusableInTouchMode(true);
		// Perent is the row index and child the item's overall index, both used by the listener to
		// choose arrow and flag behaviour.
		all_btn.setOnFocusChangeListener(new MyonFocusChangeListener(allre,
				catename, bottom,perent,child));
		// 按钮的点击响应事件
		all_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// CLEAR_TOP reuses an InformationActivity already in the task, clearing the
					// screens above it, rather than stacking a new copy.
					Intent intent = new Intent(context,
							InformationActivity.class);
					intent.putExtra("vid", videoIntrInfo.getVideoid());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
			}
		});
		// The cast needs main_linea's parent in appmain_gallery_item to be a LinearLayout. The
		// margin of 45 is in pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_linea.getLayoutParams();
		params.rightMargin=45;
		main_linea.setLayoutParams(params);

		return galleryView;
	}

	/**
	 * Inner class, so it reads the outer isabout and context fields.
	 */
	class MyonFocusChangeListener implements View.OnFocusChangeListener {

		RelativeLayout allre, bottom;
		TextView catename;
		int  perent,child;
		MyonFocusChangeListener(RelativeLayout allre, TextView catename,
				RelativeLayout bottom,int perent,int child) {
			this.allre = allre;
			this.bottom = bottom;
			this.catename = catename;
			this.perent= perent;
			this.child=child;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// Tiles from the third row onward show the up arrow. Tiles in the first two rows
				// hide it.
				if(perent>=2){
					if(isabout)
					 ((InformationActivity)context).about_up.setVisibility(View.VISIBLE);					
					else
						((InformationActivity)context).ao_up.setVisibility(View.VISIBLE);
				}else{
					if(isabout)
					 ((InformationActivity)context).about_up.setVisibility(View.GONE);					
					else
						((InformationActivity)context).ao_up.setVisibility(View.GONE);
				}
				bottom.setVisibility(View.VISIBLE);
				allre.setBackgroundResource(R.drawable.icon_back);
				catename.setSelected(true);
				catename.setTextColor(context.getResources().getColor(
						R.color.select_color));
				
				//控制上箭头显示
				if(child==0||child==1||child==2||child==3){
					InformationActivity.isabuotup=true;
				}
				
				
			} else {
				InformationActivity.isabuotup=false;
				
				allre.setBackgroundResource(R.drawable.icon_back_back);
				catename.setSelected(false);
				catename.setTextColor(context.getResources().getColor(
						R.color.nomal_color));
				bottom.setVisibility(View.GONE);
			}
		}

	}
	
	
}
