/*
 * Builds CollectActivity's grid of saved entries, either collections or play history depending on
 * isco, six cells per row inside an inflated container exposed as allView, with fristView holding
 * the first cell. Each cell comes from getGalleryView, which shows a score, status text,
 * collection date or playback progress. The click it wires opens InformationActivity, or in delete
 * mode toggles that entry's flag in delete_list. MyonFocusChangeListener highlights a focused cell
 * and shows the activity's up arrow from the third row onward.
 */
package com.lorvavik.veryhighvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.CollectActivity;
import com.lorvavik.veryhighvideo.InformationActivity;
import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.tools.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PlaycollectView {
	private ArrayList<DBInfo> dbInfo_list = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private BitmapManager bmanager = null;
	public View allView = null;
	public View fristView = null;
	public boolean isco = false;// 是否为收藏
	public boolean isdelete = false;
	/**
	 * Filled with one false per entry only when isdelete is set, indexed by the entry's position
	 * in dbInfo_list; each click in delete mode flips one flag.
	 */
	public ArrayList<Boolean> delete_list = new ArrayList<Boolean>();// 删除收藏

	public PlaycollectView(ArrayList<DBInfo> dbInfo_list, Context context,
			boolean isco, boolean isdelete) {
		this.dbInfo_list = dbInfo_list;
		this.context = context;
		this.isco = isco;
		this.isdelete = isdelete;
		inflater = LayoutInflater.from(context);
		bmanager = new BitmapManager();
		if (isdelete) {
			for (int i = 0; i < dbInfo_list.size(); i++) {
				delete_list.add(false);
			}
		}

		View one_view = inflater.inflate(R.layout.tuijian, null);
		LinearLayout onelinear = (LinearLayout) one_view
				.findViewById(R.id.tuijian_linear);
		int size = dbInfo_list.size();
		// Row count by ceiling division over six: 14 entries give 13/6+1 = 3 rows.
		int m = (size - 1) / 6 + 1;
		if (size > 0) {
			for (int i = 0; i < m; i++) {
				// child is the global index: row i starts at i*6, and each guarded ++child adds
				// the next entry, up to five more, until the list runs out. With 14 entries, row 2
				// holds only 12 and 13.
				int child = i * 6;
				View two_view = inflater.inflate(R.layout.tuijian_h, null);
				LinearLayout twolinear = (LinearLayout) two_view
						.findViewById(R.id.tuijian_h_linear);
				View galleryView = getGalleryView(dbInfo_list.get(child), i,
						child);
				twolinear.addView(galleryView);

				if (i == 0) {
					fristView = galleryView;
				}
				if (size > ++child) {
					twolinear.addView(getGalleryView(dbInfo_list.get(child), i,
							child));
				}
				if (size > ++child) {
					twolinear.addView(getGalleryView(dbInfo_list.get(child), i,
							child));
				}

				if (size > ++child) {
					twolinear.addView(getGalleryView(dbInfo_list.get(child), i,
							child));
				}

				if (size > ++child) {
					twolinear.addView(getGalleryView(dbInfo_list.get(child), i,
							child));
				}

				if (size > ++child) {
					twolinear.addView(getGalleryView(dbInfo_list.get(child), i,
							child));
				}

				onelinear.addView(two_view);

			}
			// Three or more rows make the activity's down arrow visible.
			if (m >= 3) {
				((CollectActivity) context).co_down.setVisibility(View.VISIBLE);
			}
		}
		allView = one_view;
	}

	/**
	 * 生成一条收藏或播放记录的视图
	 */
	@SuppressLint("InflateParams")
	public View getGalleryView(final DBInfo dbInfo, final int perent,
			final int child) {
		// 整个视图
		View itemView = inflater.inflate(R.layout.appmain_gallery_item, null);
		RelativeLayout allre = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_allre);
		LinearLayout main_linea = (LinearLayout) itemView
				.findViewById(R.id.appmain_main_linear);
		LinearLayout paly_linea = (LinearLayout) itemView
				.findViewById(R.id.appmain_gellery_coller_linearpaly);
		RelativeLayout b_scre = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_buttomchild0);
		RelativeLayout b_state = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_buttomchild1);
		RelativeLayout bottom = (RelativeLayout) itemView
				.findViewById(R.id.appmain_gellery_buttom);
		TextView catename = (TextView) itemView
				.findViewById(R.id.appmain_gellery_name);

		ImageView icon = (ImageView) itemView
				.findViewById(R.id.appmain_gellery_icon);

		final ImageView delect_icon = (ImageView) itemView
				.findViewById(R.id.appmain_delete_icon);

		RatingBar rat = (RatingBar) itemView
				.findViewById(R.id.appmain_gellery_rating);

		TextView sore = (TextView) itemView
				.findViewById(R.id.appmain_gellery_sorce);

		TextView sate = (TextView) itemView
				.findViewById(R.id.appmain_gellery_updata_text);

		TextView co = (TextView) itemView
				.findViewById(R.id.appmain_gellery_coller_text);
		TextView sore_last = (TextView) itemView
				.findViewById(R.id.appmain_gellery_sorce_last);

		TextView title = (TextView) itemView
				.findViewById(R.id.appmain_gellery_coller_textpaly);
		TextView paly_time = (TextView) itemView
				.findViewById(R.id.appmain_gellery_coller_texttime);
		SeekBar sbar = (SeekBar) itemView
				.findViewById(R.id.appmain_gellery_coller_textseek);

		Button all_btn = (Button) itemView
				.findViewById(R.id.appmain_gellery_allbtn);

		String websore = dbInfo.getVideogold();
		String state = dbInfo.getVideostate();
		sate.setTextColor(context.getResources().getColor(R.color.infor_color));
		sore_last.setTextColor(context.getResources().getColor(
				R.color.infor_color));
		sore.setTextColor(context.getResources().getColor(R.color.infor_color));
		// A null, empty or "0" state shows the score panel; any other state shows the status text
		// instead.
		if (state == null || state.equals("") || state.equals("0")) {
			b_state.setVisibility(View.GONE);
			b_scre.setVisibility(View.VISIBLE);

			// The rating stays at 5.5 when the score cannot be converted or parsed.
			float so = 5.5f;
			try {
				websore = Util.getSore(websore);
				so = Float.valueOf(websore);
			} catch (Exception e) {

			}

			// Scores are out of 10 and the RatingBar shows half of that: 8.6 gives 4.3.
			rat.setRating(so / 2);

			// The score text is split at its decimal point, so "8.7" shows "8" with ".7" beside
			// it, while "10.0" shows only "10". Text without a point is shown whole.
			String[] dis = websore.split("\\.");
			if (dis != null && dis.length > 1) {
				sore.setText(dis[0]);
				if (!dis[0].equals("10")) {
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

		catename.setText(dbInfo.getVideoname());
		bmanager.loadBitmap(dbInfo.getVideopic(), icon);
		all_btn.setFocusable(true);
		all_btn.setFocusableInTouchMode(true);

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bottom
				.getLayoutParams();
		if (isco) {
			co.setSelected(true);
			co.setVisibility(View.VISIBLE);

			long co_time = dbInfo.getCollecttime();

			// The collection time is read as epoch milliseconds and shown as a dotted date
			// followed by the collect label.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
			String d = format.format(co_time);

			co.setText(d + context.getString(R.string.collect));
			// The bottom panel is 75 high for collections and 82 for history, whose progress row
			// is made visible below.
			p.height = 75;

		} else {
			paly_linea.setVisibility(View.VISIBLE);

			b_state.setVisibility(View.GONE);
			b_scre.setVisibility(View.GONE);

			p.height = 82;
			// Progress uses a 0 to 1000 scale, filled in further down.
			sbar.setMax(1000);

			title.setSelected(true);
			String playtitle = dbInfo.getPlaytitle();
			String ti = "";
			try {
				// A numeric play title becomes a labelled episode number; any other title is shown
				// as it is.
				int tit = Integer.valueOf(playtitle);
				ti = context.getString(R.string.play_play)
						+ tit
						+ context.getString(R.string.market);
			} catch (Exception e) {
				ti = dbInfo.getPlaytitle();
			}
			title.setText(ti);

			try {
				long a_t = dbInfo.getAtime();
				long p_t = dbInfo.getPtime();
				// Progress is in thousandths: 30000 played of 120000 gives 250 of 1000. A zero
				// total throws, and the catch leaves the bar and time text unset.
				long pr = p_t * 1000 / a_t;
				sbar.setProgress((int) pr);

				// Played time is shown in whole minutes: 150000 ms gives 2.
				paly_time.setText(context.getString(R.string.play_al) + p_t
						/ (60 * 1000) + context.getString(R.string.play_min));
				paly_time.setSelected(true);

			} catch (Exception e) {
			}
		}

		bottom.setLayoutParams(p);
		all_btn.setOnFocusChangeListener(new MyonFocusChangeListener(allre,
				catename, bottom, perent, child));

		if (isdelete) {
			delect_icon.setVisibility(View.VISIBLE);
		}
		all_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In delete mode a click only flips this entry's flag and swaps the icon. child is
				// the entry's index in dbInfo_list, which matches delete_list.
				if (isdelete) {
					if (delete_list.get(child)) {
						delete_list.set(child, false);
						delect_icon.setImageResource(R.drawable.dele_back);
					} else {
						delete_list.set(child, true);
						delect_icon.setImageResource(R.drawable.dele_ok);
					}

				} else {
					Intent intent = new Intent(context,
							InformationActivity.class);
					intent.putExtra("vid", dbInfo.getVideoid());
					// History entries add coflag set to true; collection entries send only vid.
					if (!isco) {
						intent.putExtra("coflag", true);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}

			}
		});

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_linea
				.getLayoutParams();

		params.rightMargin = 35;

		main_linea.setLayoutParams(params);
		return itemView;
	}

	/**
	 * Highlights a cell on focus and restores it on blur; perent is the cell's row index.
	 */
	class MyonFocusChangeListener implements OnFocusChangeListener {
		RelativeLayout allre;
		RelativeLayout bottom;
		TextView catename;
		int perent;
		int child;

		MyonFocusChangeListener(RelativeLayout allre, TextView catename,
				RelativeLayout bottom, int perent, int child) {
			this.allre = allre;
			this.bottom = bottom;
			this.catename = catename;
			this.perent = perent;
			this.child = child;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {

				// A row index of 2 or higher shows the activity's up arrow; rows 0 and 1 hide it.
				if (perent >= 2) {
					((CollectActivity) context).co_up.setVisibility(View.VISIBLE);
				} else {
					((CollectActivity) context).co_up.setVisibility(View.GONE);
				}
				// The bottom info panel shows only while the cell holds focus, and blur hides it
				// again.
				bottom.setVisibility(View.VISIBLE);
				allre.setBackgroundResource(R.drawable.icon_back);
				catename.setSelected(true);
				catename.setTextColor(context.getResources().getColor(
						R.color.select_color));

			} else {
				allre.setBackgroundResource(R.drawable.icon_back_back);
				catename.setSelected(false);
				catename.setTextColor(context.getResources().getColor(
						R.color.nomal_color));
				bottom.setVisibility(View.GONE);
			}
		}

	}
}
