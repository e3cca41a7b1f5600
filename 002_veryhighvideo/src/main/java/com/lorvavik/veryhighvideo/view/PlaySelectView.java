/*
 * Builds the episode picker for a video detail screen inside a caller-supplied LinearLayout,
 * adding one row of everyh cells per add call. A pid of 4 or 5 gives a picture-and-title item, and
 * any other pid gives a numbered button. The constructor adds every row up front, except for pid 4
 * or 5 with more than five rows, where focus changes append the remaining rows one at a time.
 * Clicking a cell starts PlayVideoActivity and moves the marker kept in image_list. For pid 2,
 * focusing a numbered cell fetches synopses on a worker thread, and the handler stores them in
 * infor_list and updates the InformationActivity text.
 */
package com.lorvavik.veryhighvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.InformationActivity;
import com.lorvavik.veryhighvideo.PlayVideoActivity;
import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.info.VideourlInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.playinfo.SynopsisInfo;
import com.lorvavik.veryhighvideo.tools.Util;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PlaySelectView {
	private ArrayList<VideourlInfo> videourlInfo_list = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Index of the focused cell, or -1 once focus leaves a cell. It is static, so every instance
	 * shares it, and each constructor resets it to 0. The handler reads it to choose which
	 * synopsis to show.
	 */
	public static int po_focus = 0;
	private int parent_flag = 0;
	private VideoIntrInfo videoIntrInfo = null;
	/**
	 * When true, the cell at index 0 requests focus, and a numbered grid with a single entry
	 * starts playback as soon as it is built.
	 */
	private boolean isfirst = false;
	/**
	 * Holds the selection markers in build order, so position i belongs to cell i; setGONE relies
	 * on this.
	 */
	private ArrayList<ImageView> image_list = new ArrayList<ImageView>();
	/**
	 * Index of the cell whose marker starts out visible.
	 */
	private int count = 0;
	private int pid = 0;
	private BitmapManager bmanager = null;
	private LinearLayout li = null;
	private int everyh = 0;
	/********自制视频的信息存储*************/
	private ArrayList<SynopsisInfo> infor_list = new ArrayList<SynopsisInfo>();
	/**
	 * Page number for the next synopsis request; it grows by one with each request.
	 */
	private int select = 0;
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Each fetched synopsis goes to its 1-based episode number minus one, so episode "3"
			// fills index 2, and numbers outside infor_list are dropped. A non-numeric episode
			// throws inside the loop, so the entries after it in that batch are not stored.
			ArrayList<SynopsisInfo> p_list = (ArrayList<SynopsisInfo>) msg.obj;
			int size = infor_list.size();
			try {
				for (int i = 0; i < p_list.size(); i++) {
					int p = Integer.valueOf(p_list.get(i).getEpisode());
					if (p - 1 < size && p - 1 >= 0) {
						infor_list.set(p - 1, p_list.get(i));
					}

				}
				
				// The text shown is for the cell focused now, which may not be the one that sent
				// the request; if po_focus is -1, get throws and nothing is shown.
				SynopsisInfo sinfo = infor_list.get(po_focus);
				((InformationActivity) context).select_name.setText(context
						.getString(R.string.play_di) + sinfo.getEpisode()
						+ context.getString(R.string.market));
				((InformationActivity) context).select_text.setText(sinfo
						.getBrief());
			} catch (Exception e) {

			}
		}
	};

	public PlaySelectView(ArrayList<VideourlInfo> videourlInfo_list,
			Context context, int parent_flag, VideoIntrInfo videoIntrInfo,
			boolean isfirst, int count, LinearLayout li, int everyh) {
		// A missing or non-numeric pid falls back to 0, which selects the numbered-button layout.
		try {
			pid = Integer.valueOf(videoIntrInfo.getVideopid());
		} catch (Exception e) {
			pid = 0;
		}
		this.videourlInfo_list = videourlInfo_list;
		this.context = context;
		this.parent_flag = parent_flag;
		this.videoIntrInfo = videoIntrInfo;
		this.isfirst = isfirst;
		this.count = count;
		this.li = li;
		this.everyh = everyh;
		inflater = LayoutInflater.from(context);
		po_focus = 0;
		bmanager = new BitmapManager();
		// Row count by ceiling division: 13 entries with everyh 6 give 12/6+1 = 3 rows.
		size = (videourlInfo_list.size() - 1) / everyh + 1;
		allsize = videourlInfo_list.size();
		// Clears whatever li already holds before rows are added.
		li.removeAllViews();
		if (size > 0) {
			if (pid == 4||pid==5) {
				// At most five rows are added now. With more rows, isadd turns on and pozi records
				// 4, the last row added, so the focus listener can continue from there.
				int psize = size > 5 ? 5 : size;
				if (size > 5) {
					isadd = true;
					pozi = 4;
				}
				for (int i = 0; i < psize; i++) {
					add(i);
				}
			} else {
				for (int i = 0; i < size; i++) {
					add(i);
				}
			}

		}
	}

	private int allsize = 0;
	private int size = 0;
	private int pozi = 0;
	private boolean isadd = false;

	public void add(int i) {
		// Row i covers global indices i*everyh to i*everyh+everyh-1, so with everyh 6, row 2 holds
		// 12 to 17. Indices past allsize are skipped, so the last row may be short.
		int index = i * everyh;
		View two_view = inflater.inflate(R.layout.tuijian_h, null);
		LinearLayout twolinear = (LinearLayout) two_view
				.findViewById(R.id.tuijian_h_linear);
		for (int j = 0; j < everyh; j++) {
			if (index < allsize) {
				twolinear.addView(getView(videourlInfo_list.get(index), i,
						index));
			}
			index++;
		}
		li.addView(two_view);
	}

	@SuppressLint("InflateParams")
	public View getView(VideourlInfo vinfo, int perent, int child) {
		final int c = child;
		View livelistviewitem = null;// load布局
		if (pid == 4||pid==5) {
			livelistviewitem = inflater
					.inflate(R.layout.playselect_zy_item, null);

			Button sy_name = (Button) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_btn);
			LinearLayout main_linea = (LinearLayout) livelistviewitem
					.findViewById(R.id.playswlect_zy_item_linear1);
			ImageView icon = (ImageView) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_imge);
			final ImageView se = (ImageView) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_select);
			final ImageView se_back = (ImageView) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_iview);
			final TextView up = (TextView) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_up);
			final TextView name = (TextView) livelistviewitem
					.findViewById(R.id.layswlect_zy_item_name);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_linea
					.getLayoutParams();

			params.rightMargin = 25;
			params.leftMargin = 15;
			params.bottomMargin = 20;

			main_linea.setLayoutParams(params);

			bmanager.loadBitmap(vinfo.getPic(), icon);

			if (pid == 4) {
				try {
					// For pid 4 the title has two parts split at '|'. A title without one throws
					// on at[1] and leaves the name text unset.
					String[] at = vinfo.getPlaytitle().split("\\|");
					up.setText(at[0]);
					name.setText(at[1]);
				} catch (Exception e) {

				}
			} else {
				up.setVisibility(View.GONE);
				name.setText(vinfo.getPlaytitle());
			}

			sy_name.setFocusable(true);
			sy_name.setFocusableInTouchMode(true);

			// Markers are appended in build order, and the contains check stops a duplicate, so
			// image_list positions stay equal to cell indices.
			if (!image_list.contains(se)) {
				image_list.add(se);
			}
			if (child == count) {
				se.setVisibility(View.VISIBLE);
			} else {
				se.setVisibility(View.GONE);
			}
			sy_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Starts playback with the row flag, this cell's index and the video info,
					// then moves the marker to this cell.
					Intent intent = new Intent(context, PlayVideoActivity.class);

					intent.putExtra("parent", parent_flag);
					intent.putExtra("child", c);
					intent.putExtra("videoIntrInfo", videoIntrInfo);
					context.startActivity(intent);
					setGONE(c);

				}
			});
			sy_name.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Each focus gain on any cell except index 0 appends the next row until
						// pozi reaches size, and then isadd turns off. It advances on every such
						// focus gain, not only on the last row.
						if (isadd && c != 0) {
							pozi++;
							if (pozi < size) {
								add(pozi);
							} else {
								isadd = false;
							}
						}
						po_focus = c;
						up.setSelected(true);
						name.setSelected(true);
						up.setTextColor(Color.parseColor("#ffffff"));
						name.setTextColor(context.getResources().getColor(
								R.color.select_color));
						se_back.setImageResource(R.drawable.p_yes);

					} else {
						// -1 marks that no cell in this view holds focus.
						po_focus = -1;
						up.setTextColor(Color.parseColor("#bababa"));
						name.setTextColor(context.getResources().getColor(
								R.color.nomal_color));
						se_back.setImageResource(R.drawable.p_no);
						up.setSelected(false);
						name.setSelected(false);
					}

				}
			});

			if (child == 0 && isfirst) {
				sy_name.requestFocus();
			}
		} else {
			livelistviewitem = inflater
					.inflate(R.layout.playselect_grid_item, null);
			Button sy_name = (Button) livelistviewitem
					.findViewById(R.id.playselect_grid_name);
			ImageView icon = (ImageView) livelistviewitem
					.findViewById(R.id.playselect_grid_image);

			LinearLayout main_linea = (LinearLayout) livelistviewitem
					.findViewById(R.id.playselect_grid_linear);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_linea
					.getLayoutParams();

			params.rightMargin = 20;
			params.bottomMargin = 20;

			main_linea.setLayoutParams(params);

			if (!image_list.contains(icon)) {
				image_list.add(icon);
			}

			if (child == count) {
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.GONE);
			}

			sy_name.setText((child + 1) + "");
			sy_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, PlayVideoActivity.class);
					intent.putExtra("parent", parent_flag);
					intent.putExtra("child", c);
					intent.putExtra("videoIntrInfo", videoIntrInfo);
					context.startActivity(intent);
					setGONE(c);

				}
			});
			// One null slot per numbered cell keeps infor_list indices equal to cell indices; null
			// means no synopsis has been fetched for that cell yet.
			infor_list.add(null);
			sy_name.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						po_focus = c;
						if (pid == 2) {
							// A cached synopsis is shown at once. Otherwise the video intro is
							// shown, cut to 220 characters plus " ......", while a request for
							// page select goes out.
							if (infor_list.get(po_focus) != null) {
								SynopsisInfo sinfo = infor_list.get(po_focus);
								((InformationActivity) context).select_name
										.setText(context
												.getString(R.string.play_di)
												+ sinfo.getEpisode()
												+ context
														.getString(R.string.market));
								((InformationActivity) context).select_text
										.setText(sinfo.getBrief());
							} else {
								((InformationActivity) context).select_name
										.setText("");
								String b = "";
								if (videoIntrInfo.getIntro().length() > 220) {
									b = videoIntrInfo.getIntro()
											.substring(0, 220) + " ......";
								} else {
									b = videoIntrInfo.getIntro();
								}
								((InformationActivity) context).select_text
										.setText(b);

								// The request runs off the main thread, and the result goes
								// through handler so the views are only touched on the thread that
								// created it. select grows here, on the main thread, with every
								// request, whether or not data comes back.
								final int page = select++;
								new Thread(new Runnable() {
									public void run() {

										ArrayList<SynopsisInfo> syn_list = Util
												.getInfor("http://v.yisou.com/json/tvcat_info.php?v_id="
														+ videoIntrInfo
																.getTvid()
														+ "&select=" + page);
										if (syn_list != null) {
											Message msg = handler
													.obtainMessage();
											msg.obj = syn_list;
											handler.sendMessage(msg);
										}
									}
								}).start();
							}
						}

					} else {
						po_focus = -1;
					}

				}
			});
			if (child == 0 && isfirst) {
				sy_name.requestFocus();
			}

			// A single-entry grid built with isfirst starts playback immediately, the same way a
			// click on its only button would.
			if (allsize == 1 && isfirst) {
				// onclick
				Intent intent = new Intent(context, PlayVideoActivity.class);
				intent.putExtra("parent", parent_flag);
				intent.putExtra("child", c);
				intent.putExtra("videoIntrInfo", videoIntrInfo);
				context.startActivity(intent);
				setGONE(c);
			}
		}

		return livelistviewitem;
	}

	/**
	 * Shows the marker at position c and hides all the others; this depends on image_list order
	 * matching cell indices.
	 */
	private void setGONE(int c) {
		for (int i = 0; i < image_list.size(); i++) {
			if (i == c) {
				image_list.get(i).setVisibility(View.VISIBLE);
			} else {
				image_list.get(i).setVisibility(View.GONE);
			}
		}
	}
}
