/*
 * Shows a detail page for one video whose id arrives in the "vid" intent extra. onCreate loads the
 * layout, shows a wait dialog and fetches the video's XML record on a worker thread. The
 * main-thread handler then fills the page through setViewDis, which builds director/actor buttons
 * and calls select(). select() and setselectBtn restore the saved play record from the local
 * database and wire up the play-source and play buttons. Focus, hover and D-pad handling share the
 * mod, at_mod, isat and istru fields to decide which ViewFlipper page shows and where focus may
 * move.
 */
package com.lorvavik.veryhighvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvavik.veryhighvideo.constant.PicConstant;
import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.CoderateInfo;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.info.VideourlInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.view.AboutgroomView;
import com.lorvavik.veryhighvideo.view.PlaySelectView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;

@TargetApi(14)
public class InformationActivity extends Activity {

	/**
	 * 得到的video的ID
	 */
	private String vid = "";

	/**
	 * 得到的video的信息
	 */
	private VideoIntrInfo videoIntrInfo = null;

	/**
	 * 显示视图的容器
	 */
	private ViewFlipper viewFlipper = null;

	/**
	 * 剧集的容器
	 */
	private LinearLayout input_linear = null;
	/**
	 * Holds the extra episode-selection row; setViewDis makes it visible only when the parsed pid
	 * is 2.
	 */
	private LinearLayout select_linear = null;
	/**
	 * 图片，名称，年份，地区，分数
	 */
	private ImageView icon = null;
	/**
	 * The title is set selected so that a marquee-style ellipsized TextView can scroll when the
	 * name is too long.
	 */
	private TextView name = null;
	private TextView classname_text = null;
	private TextView year_text = null;
	private TextView area = null;
	private TextView sore = null;
	private TextView sore_end = null;
	/**
	 * 分类，导演，主演，简介
	 */
	private TextView classname = null;
	private TextView director = null;
	private TextView actor = null;
	private TextView video_intr = null;
	// 标题名称
	private TextView title_name = null;
	// 选集名称
	public TextView select_name = null;
	// 选集显示视频第几集
	public TextView select_text = null;
	// 星级评定
	private RatingBar rab = null;
	// 显示播放选项的容器
	private LinearLayout se_linear = null;

	// 等待的对话框
	private Dialog pdialog = null;

	// 判断是否在退出
	private boolean isexit = false;

	// 收藏按钮，播放按钮，选集按钮，关于按钮
	private Button collerbtn = null;
	/**
	 * Play button: select() and setselectBtn set its label and click target from the play record
	 * and the current source.
	 */
	private Button selectbtn = null;

	private Button inforbtn = null;
	private Button aboutbtn = null;

	/**
	 * 导演，主演按钮的容器
	 */
	private LinearLayout lingLinear = null;

	private LinearLayout aoAbout_linear = null;
	private LinearLayout aotru_linear = null;

	private LinearLayout all_linear = null;

	private ProgressBar pa = null;
	private ProgressBar pd = null;

	/**
	 * Holds one slot per director/actor button, with index equal to the button position. A slot
	 * stays null until its list is fetched; handler case 3 fills it so a later focus reuses it
	 * without another request.
	 */
	private ArrayList<AboutgroomView> aboutgroomAdapter_list = new ArrayList<AboutgroomView>();

	// mod代表按的是那个按钮
	private int mod = 2;

	// at_mod,about的子按钮被选中，isat表示当at_mod被选中的位子上面的视图有没初始化
	private int at_mod = 0;
	private boolean isat = false;
	private boolean istru = false;

	/**
	 * Related-videos list built by handler case 5; dispatchKeyEvent moves focus to its first item.
	 */
	private AboutgroomView adapter_w = null;

	// 存放焦点列表
	private ArrayList<PicConstant.ViewPicInfo> inputView_list = new ArrayList<PicConstant.ViewPicInfo>();
	/**
	 * Index into inputView_list (and into the source list) of the play source whose icon is
	 * currently highlighted.
	 */
	private int inputView_flag = 0;

	private DataBaseManger db = null;

	// 布局加载器
	private LayoutInflater inflater = null;
	// 是否来至收藏的标识
	private boolean isco = false;

	public ImageView about_up = null;
	public ImageView about_down = null;

	public ImageView ao_up = null;
	public ImageView ao_down = null;

	/**
	 * Runs on the main thread and receives results from the worker threads. 0 = no video id, 1 =
	 * details loaded, 2 = network error, 3 = a director/actor list with its button index in arg1,
	 * 4 = a list request failed, 5 = the related list. The isexit check drops messages that arrive
	 * after onDestroy, so views of a finished activity are never touched.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!isexit) {
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				// Every message first closes the wait dialog. Only the initial load opens it, but
				// this also covers the error paths.
				switch (msg.what) {
				case 0:
					Util.toastMsg(InformationActivity.this,
							getString(R.string.sorry_not_video));
					finish();
					break;
				case 1:
					all_linear.setVisibility(View.VISIBLE);
					// 设置数据
					setViewDis();
					break;
				case 2:
					Util.netErrorHint(InformationActivity.this);
					break;
				case 3:
					// 获取数据成功
					pd.setVisibility(View.GONE);
					DataSet dataSet_web = (DataSet) msg.obj;
					AboutgroomView adapter = new AboutgroomView(
							dataSet_web.getVideoClassObject(),
							InformationActivity.this, false, 4);
					// Shown only while the button that asked for it still has focus.
					if (adapter.allView != null && msg.arg1 == at_mod) {
						aoAbout_linear.removeAllViews();
						aoAbout_linear.addView(adapter.allView);

					}
					// The result is cached even when its button no longer has focus, so returning
					// to that button shows it at once.
					aboutgroomAdapter_list.set(msg.arg1, adapter);
					break;
				case 4:
					Util.toastMsg(InformationActivity.this,
							getString(R.string.sorry_not_aboutdata));
					pa.setVisibility(View.GONE);
					pd.setVisibility(View.GONE);
					break;

				case 5:
					pa.setVisibility(View.GONE);
					DataSet dataSet_we = (DataSet) msg.obj;
					adapter_w = new AboutgroomView(
							dataSet_we.getVideoClassObject(),
							InformationActivity.this, true, 4);
					if (adapter_w.allView != null) {
						aotru_linear.removeAllViews();
						aotru_linear.addView(adapter_w.allView);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Category number parsed from the video's pid in setViewDis, with 0 when parsing fails. It
	 * picks the episode-grid width and, when it is 4, the title-based play labels.
	 */
	int pid = 0;

	/**
	 * False when the director is empty or "暂无". In that case director/actor button index i maps
	 * straight to actor i instead of actor i-1.
	 */
	boolean isd = true;

	/**
	 * 指的是剧集每一行有多少个
	 * 
	 */
	private int everyh = 8;

	/**
	 * True when the saved play record names a source that this video still offers.
	 */
	private boolean iscome = false;
	// 播放记录对应的播放源位置
	private int comeflag = 0;
	// 播放记录的集数
	private int videonumber = 0;
	// 得到的播放时间
	private int ptime = 0;

	/**
	 * Sent to the player as "ispaly"; setselectBtn sets it true only when the button resumes from
	 * the saved record.
	 */
	boolean ispaly = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These static flags can outlive an instance, so they are reset here before a new page
		// starts reading them.
		isbacksetac = false;
		isabuotup = false;
		isselectup = false;
		initdata();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(InformationActivity.this);
	}

	/**
	 * A missing intent or an empty "vid" sends message 0, which shows a toast and finishes. The
	 * layout is only loaded on the valid path. inflater must be set before getPdialog, because
	 * that method inflates the dialog view.
	 */
	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			vid = intent.getStringExtra("vid");
			isco = intent.getBooleanExtra("coflag", false);
			if (vid != null && !vid.equals("")) {
				setContentView(R.layout.information_ac);
				inflater = LayoutInflater.from(this);
				// 初始化等待的对话框
				getPdialog();
				initView();
				getWebData();
			} else {
				handler.sendEmptyMessage(0);
			}

		} else {
			handler.sendEmptyMessage(0);
		}
	}

	private void initView() {
		db = GetSQliteManger.getDataBaseManger(InformationActivity.this);
		collerbtn = (Button) findViewById(R.id.information_ac_collerbtn);
		selectbtn = (Button) findViewById(R.id.information_ac_selectbtn);
		inforbtn = (Button) findViewById(R.id.information_ac_inforbtn);
		aboutbtn = (Button) findViewById(R.id.information_ac_aboutbtn);

		inforbtn.requestFocus();

		collerbtn.setOnFocusChangeListener(onFocusChangeListener);
		selectbtn.setOnFocusChangeListener(onFocusChangeListener);
		inforbtn.setOnFocusChangeListener(onFocusChangeListener);
		aboutbtn.setOnFocusChangeListener(onFocusChangeListener);

		// 鼠标悬停
		collerbtn.setOnHoverListener(onHoverListener);
		selectbtn.setOnHoverListener(onHoverListener);
		inforbtn.setOnHoverListener(onHoverListener);
		aboutbtn.setOnHoverListener(onHoverListener);

		lingLinear = (LinearLayout) findViewById(R.id.information_ac_addlink);
		icon = (ImageView) findViewById(R.id.information_icon);
		name = (TextView) findViewById(R.id.information_name);
		name.setSelected(true);
		classname_text = (TextView) findViewById(R.id.information_class_name);
		year_text = (TextView) findViewById(R.id.information_year);
		area = (TextView) findViewById(R.id.information_area);
		sore = (TextView) findViewById(R.id.information_sorce);
		sore_end = (TextView) findViewById(R.id.information_sorce_last);
		classname = (TextView) findViewById(R.id.information_class);
		director = (TextView) findViewById(R.id.information_director);
		actor = (TextView) findViewById(R.id.information_maintor);
		video_intr = (TextView) findViewById(R.id.information_intruduce);
		title_name = (TextView) findViewById(R.id.information_vadio_name);
		select_name = (TextView) findViewById(R.id.information_playselect_infortext1);
		select_text = (TextView) findViewById(R.id.information_playselect_infortext);
		rab = (RatingBar) findViewById(R.id.information_rating);
		viewFlipper = (ViewFlipper) findViewById(R.id.information_viewFlipper);
		se_linear = (LinearLayout) findViewById(R.id.information_playselect_linear88);
		input_linear = (LinearLayout) findViewById(R.id.information_input_linear);
		select_linear = (LinearLayout) findViewById(R.id.information_playselect_linear99);

		aoAbout_linear = (LinearLayout) findViewById(R.id.information_about_groom);
		aotru_linear = (LinearLayout) findViewById(R.id.information_intr_groom);

		all_linear = (LinearLayout) findViewById(R.id.information_all_linear);

		pa = (ProgressBar) findViewById(R.id.information_progressBar01);
		pd = (ProgressBar) findViewById(R.id.information_progressBar02);

		about_up = (ImageView) findViewById(R.id.information_about_up);
		about_down = (ImageView) findViewById(R.id.information_about_down);
		ao_up = (ImageView) findViewById(R.id.information_yan_up);
		ao_down = (ImageView) findViewById(R.id.information_yan_down);

		// Child 2 is the introduction page, which matches the info button that was just given
		// focus.
		viewFlipper.setDisplayedChild(2);
	}

	/**
	 * The network read runs off the main thread. videoIntrInfo is written here and read only after
	 * message 1 reaches the handler, so setViewDis never sees it unset. Only the first entry of
	 * the returned list is used.
	 */
	private void getWebData() {
		if (pdialog != null && !pdialog.isShowing()) {
			pdialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-vid-"
						+ vid;
				DataSet dataSet = Util.getXMLData(InformationActivity.this, url);
				Util.printMsg("InformationActivity", "得到影片详细信息", url);
				if (dataSet != null
						&& dataSet.getVideoClassObject().getVdeoIntrInfo_list() != null
						&& dataSet.getVideoClassObject().getVdeoIntrInfo_list()
								.size() > 0) {
					videoIntrInfo = dataSet.getVideoClassObject()
							.getVdeoIntrInfo_list().get(0);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Looks up the display name of a category by comparing the trimmed pid with each contenturl in
	 * VeryHighVideoActivity.class_info_list. It returns "" for a null or empty pid, or when no
	 * entry matches.
	 */
	public String getClassName(String videopid) {
		if (videopid != null && !videopid.equals("")) {
			String s = videopid.trim();
			Util.addLeft(this);
			for (int i = 0; i < VeryHighVideoActivity.class_info_list.size(); i++) {
				if (VeryHighVideoActivity.class_info_list.get(i).getContenturl()
						.equals(s)) {
					return VeryHighVideoActivity.class_info_list.get(i)
							.getFilmclassname();
				}
			}
			return "";
		}
		return "";
	}

	/**
	 * Fills every detail field from videoIntrInfo. It then rebuilds up to three director/actor
	 * buttons and finally calls select() to set up play sources. It runs only from handler message
	 * 1.
	 */
	private void setViewDis() {
		isd = true;
		BitmapManager bim = new BitmapManager();
		bim.loadBitmap(videoIntrInfo.getPic(), icon);

		name.setText(videoIntrInfo.getVideoname());
		title_name.setText(videoIntrInfo.getVideoname());
		year_text.setText(getString(R.string.year) + videoIntrInfo.getYear());
		area.setText(getString(R.string.area) + videoIntrInfo.getArea());
		classname.setText(getString(R.string.classname)
				+ videoIntrInfo.getClassname());
		actor.setText(getString(R.string.actor) + videoIntrInfo.getActor());
		director.setText(getString(R.string.director)
				+ videoIntrInfo.getDirector());

		classname_text.setText(getClassName(videoIntrInfo.getVideopid()));

		video_intr.setText(videoIntrInfo.getIntro());

		String websore = videoIntrInfo.getVideogold();

		pid = 0;
		try {
			pid = Integer.valueOf(videoIntrInfo.getVideopid());
		} catch (Exception e) {
			pid = 0;
		}
		// everyh is the number of episodes per grid row that PlaySelectView receives: 4 for pid 4
		// or 5, 6 for pid 2, otherwise the default 8.
		if (pid == 4 || pid == 5) {
			everyh = 4;
		} else if (pid == 2) {
			everyh = 6;
			select_linear.setVisibility(View.VISIBLE);
		}

		// The score is on a 10-point scale and the RatingBar uses half of it. For example, "7.8"
		// gives 3.9 stars. An unparsable score falls back to 5.5, which gives 2.75 stars.
		float so = 5.5f;
		try {
			websore = Util.getSore(websore);
			so = Float.valueOf(websore);
		} catch (Exception e) {
			so = 5.5f;
		}

		rab.setRating(so / 2);

		// The score text is split at the dot so the fraction can be styled on its own. "7.8" shows
		// as "7" and ".8"; "8" has no dot and shows whole.
		String[] dis = websore.split("\\.");

		if (dis != null && dis.length > 1) {
			sore.setText(dis[0]);
			sore_end.setText("." + dis[1]);
		} else {
			sore.setText(websore);
		}

		// Director and actor fields hold several names separated by "|". Only the first director
		// is used.
		String[] at1 = videoIntrInfo.getActor().split("\\|");
		String[] ad = videoIntrInfo.getDirector().split("\\|");

		String di = "";
		if (ad != null) {
			di = ad[0];
		} else {
			di = videoIntrInfo.getDirector();
		}
		if (di.equals("") || di.equals("暂无")) {
			isd = false;
		}
		if (at1 != null) {
			ArrayList<String> at = new ArrayList<String>();
			for (int i = 0; i < at1.length; i++) {
				if (!at1[i].equals("") && !at1[i].equals("暂无")) {
					at.add(at1[i]);
				}
			}

			// A single empty or "暂无" entry means there are no actors. The loop above already skips
			// those, so this clear only restates that case.
			if (at1.length == 1 && (at1[0].equals("") || at1[0].equals("暂无"))) {
				at.clear();
			}

			int size = 0;
			// At most three buttons are shown, with the director first when present. For example,
			// director "A" with actors "B|C|D" gives 1+3=4, which is capped to 3 buttons: A, B, C.
			if (at.size() + (isd ? 1 : 0) > 3) {
				size = 3;
			} else {
				size = at.size() + (isd ? 1 : 0);
			}
			lingLinear.removeAllViews();
			aboutgroomAdapter_list.clear();
			for (int i = 0; i < size; i++) {
				/**
				 * 得到组建的视图id
				 */
				View view = inflater.inflate(R.layout.ator_btn, null);
				Button btn = (Button) view.findViewById(R.id.ator_button);
				/*
				 * 将视图赋值，然后添加到容器里面进行显示 获取加载资源
				 */

				if (i == 0 && isd) { // 说明是导演
					String dii = "";
					// Names longer than 10 characters are cut to their first 10 plus ".".
					if (di.length() > 10) {
						dii = di.substring(0, 10) + ".";
					} else {
						dii = di;
					}
					btn.setText(dii);
				} else {
					int j = 0;
					if (isd) {
						j = i - 1;

					} else {
						j = i;
					}

					String dii = "";
					if (at.get(j).length() > 10) {
						dii = at.get(j).substring(0, 10) + ".";
					} else {
						dii = at.get(j);
					}

					btn.setText(dii);
				}
				// 当前按钮的位置
				final int c = i;

				// Reserves this button's cache slot so that handler case 3 can set(c, ...) without
				// an index error. The list was cleared above so that slots match the new buttons.
				aboutgroomAdapter_list.add(null);

				// The director name is captured for the query thread. Actors are looked up through
				// at with the same j mapping as the labels.
				final String s = di;

				// 焦点监听
				btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// mod switches to 4 on focus loss as well as on gain. dispatchKeyEvent
						// reads it to route the right key into this button's list.
						mod = 4;

						if (hasFocus) {
							// 主演，导演焦点改变
							title_name.setVisibility(View.GONE);
							// isat is reset so that the next right key moves focus into the list
							// for this button.
							isat = false;
							at_mod = c;
							viewFlipper.setDisplayedChild(4);
							aoAbout_linear.removeAllViews();
							if (aboutgroomAdapter_list.get(c) != null) {
								aoAbout_linear
										.addView(aboutgroomAdapter_list.get(c).allView);
							} else {
								pd.setVisibility(View.VISIBLE);
								new Thread(new Runnable() {

									@Override
									public void run() {
										// The query uses VeryHighVideoActivity.pid, not this
										// page's pid field, with a director or actor filter whose
										// name is URL-encoded. The reply carries c in arg1 so the
										// handler can cache it and check it against at_mod.
										String url = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-pid-"
												+ VeryHighVideoActivity.pid + "-playoff-1-pagesize-16-page-1";
										if (c == 0 && isd) {
											url += "-director-"
													+ URLEncoder.encode(s);
										} else {
											int j = 0;
											if (isd) {
												j = c - 1;
											} else {
												j = c;
											}
											url += "-actor-"
													+ URLEncoder
															.encode(at.get(j));
										}
										DataSet dataSet_web = Util
												.getXMLData(
														InformationActivity.this,
														url);
										if (dataSet_web != null) {
											Message msg = handler
													.obtainMessage();
											msg.obj = dataSet_web;
											msg.what = 3;
											msg.arg1 = c;
											handler.sendMessage(msg);
										} else {
											handler.sendEmptyMessage(4);
										}
									}
								}).start();
							}

						}
					}

				});

				// 鼠标悬停
				btn.setOnHoverListener(new View.OnHoverListener() {

					// Mouse hover does the same as gaining focus. Returning false leaves the hover
					// event unconsumed, so default hover handling still runs.
					@Override
					public boolean onHover(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_HOVER_ENTER:

							mod = 4;

							// 主演，导演焦点改变
							title_name.setVisibility(View.GONE);
							isat = false;
							at_mod = c;
							viewFlipper.setDisplayedChild(4);
							aoAbout_linear.removeAllViews();
							if (aboutgroomAdapter_list.get(c) != null) {
								aoAbout_linear
										.addView(aboutgroomAdapter_list.get(c).allView);
							} else {
								pd.setVisibility(View.VISIBLE);
								new Thread(new Runnable() {

									@Override
									public void run() {
										String url = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-pid-"
												+ VeryHighVideoActivity.pid + "-playoff-1-pagesize-16-page-1";
										if (c == 0 && isd) {
											url += "-director-"
													+ URLEncoder.encode(s);
										} else {
											int j = 0;
											if (isd) {
												j = c - 1;
											} else {
												j = c;
											}
											url += "-actor-"
													+ URLEncoder
															.encode(at.get(j));
										}
										DataSet dataSet_web = Util
												.getXMLData(
														InformationActivity.this,
														url);
										if (dataSet_web != null) {
											Message msg = handler
													.obtainMessage();
											msg.obj = dataSet_web;
											msg.what = 3;
											msg.arg1 = c;
											handler.sendMessage(msg);
										} else {
											handler.sendEmptyMessage(4);
										}
									}
								}).start();
							}
							break;
						case MotionEvent.ACTION_HOVER_EXIT:
							break;
						}
						return false;
					}
				});

				// 添加按钮
				lingLinear.addView(view);
			}
		}
		select();
	}

	/**
	 * Rebuilds the play-source row and the play button from the current videoIntrInfo and the
	 * local play record. It runs from setViewDis and again from onResume when isbacksetac is set.
	 * State such as inputView_flag and iscome is reset first, so a rerun starts clean.
	 */
	public void select() {
		inputView_list.clear();
		inputView_flag = 0;
		iscome = false;
		// 删除所有视图
		input_linear.removeAllViews();
		// 是否有播放记录
		DBInfo dbinfo = db.queryDBInfo(videoIntrInfo.getVideoid());
		// come stays "" when there is no record. Then no source matches, inputView_flag stays 0,
		// and the first source is chosen.
		String come = "";
		if (dbinfo != null) {
			String iscollect = dbinfo.getIscollect();
			if (iscollect.equals("1")) {
				collerbtn.setText(getString(R.string.alread_collect));
				collerbtn.setBackgroundResource(R.drawable.coller_selector_end);
			}
			if (dbinfo.getVideocome() != null
					&& !dbinfo.getVideocome().equals("")) {
				come = dbinfo.getVideocome();
				videonumber = dbinfo.getVideonumber();
				ptime = dbinfo.getPtime();
			}
		}

		ArrayList<View> a_view = null;

		if (videoIntrInfo.getCoderateInfo_list().size() > 0) {
			// 初始化图片参数
			PicConstant.getPicInit();
			a_view = new ArrayList<View>();
			View l_view = null;
			// inputView_list keeps the sources in list order, so index i always matches coderate
			// list entry i. Only the on-screen order changes: the source named in the play record
			// is placed first and the rest follow in order.
			for (int i = 0; i < videoIntrInfo.getCoderateInfo_list().size(); i++) {
				CoderateInfo cinfo = videoIntrInfo.getCoderateInfo_list().get(i);
				/**
				 * 得到组建的视图id
				 */
				View itemView = inflater.inflate(R.layout.selectinput_item,
						null);

				/**
				 * 选择按钮
				 */
				Button source_btn = (Button) itemView
						.findViewById(R.id.selectinput_ok);
				source_btn.setBackgroundResource(R.drawable.selector_jiaodian);

				/**
				 * 选择按钮icon
				 */
				ImageView imge = (ImageView) itemView
						.findViewById(R.id.selectinput_image);

				/**
				 * 布局填充类的属性
				 */
				LinearLayout al_linear = (LinearLayout) itemView
						.findViewById(R.id.selectinput_linear_1);
				/*
				 * 将视图赋值，然后添加到容器里面进行显示 获取加载资源
				 */

				PicConstant.PicInfo pinfo = null;

				// Sources with no icon entry in picMap get generic icons. Their ViewPicInfo keeps
				// a null PicInfo, which the highlight code below checks for.
				if (PicConstant.picMap.containsKey(cinfo.getPlayer())) {
					pinfo = PicConstant.picMap.get(cinfo.getPlayer());
					imge.setImageResource(pinfo.getPic_no());
				} else {
					Util.printMsg("InformationActivity", "没有图片的源",
							cinfo.getPlayer());
					imge.setImageResource(R.drawable.jiaodian_no);
				}

				if (cinfo.getPlayer().equals(come)) {
					inputView_flag = i;
					iscome = true;
					// 标识当前选择的是那个播放选项
					comeflag = i;
					l_view = itemView;
				} else {
					// 向后添加
					a_view.add(itemView);
				}

				PicConstant.ViewPicInfo viewpic = new PicConstant.ViewPicInfo(pinfo, imge);
				inputView_list.add(viewpic);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) al_linear
						.getLayoutParams();
				params.rightMargin = 8;
				al_linear.setLayoutParams(params);

				// 从零开始，0,1,2,3
				final int c = i;
				// Clicking a source resets the previously highlighted icon to its normal image and
				// highlights this one. It then recomputes the play button through setselectBtn and
				// rebuilds the episode grid for this source.
				source_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PicConstant.ViewPicInfo vinfo = inputView_list.get(inputView_flag);
						ImageView image = vinfo.getImage();
						if (vinfo.getPicInfo() != null) {
							// 将焦点之前的所有的分集选是图片变原始状态
							image.setImageResource(vinfo.getPicInfo()
									.getPic_no());
						} else {
							image.setImageResource(R.drawable.jiaodian_no);
						}

						PicConstant.ViewPicInfo vinfop = inputView_list.get(c);
						ImageView image_po = vinfop.getImage();
						if (vinfop.getPicInfo() != null) {
							// 修改成按钮按下时的状态
							image_po.setImageResource(vinfop.getPicInfo()
									.getPic_yes());
						} else {
							image_po.setImageResource(R.drawable.jiaodian);
						}

						inputView_flag = c;
						ArrayList<VideourlInfo> videourlInfo_list = videoIntrInfo
								.getCoderateInfo_list().get(c)
								.getVideourlInfo_list();
						int count = setselectBtn(videourlInfo_list,
								inputView_flag);
						se_linear.removeAllViews();
						new PlaySelectView(
								videourlInfo_list, InformationActivity.this,
								inputView_flag, videoIntrInfo, true, count,
								se_linear, everyh);
					}
				});

				// 焦点监听、
				source_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					// isselectup tracks whether a source button has focus. dispatchKeyEvent uses
					// it to swallow D-pad up.
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							isselectup = true;
						} else {
							isselectup = false;
						}
					}
				});

			}

			// The recorded source is added first and the other sources after it, which gives the
			// on-screen order described above.
			if (l_view != null) {
				input_linear.addView(l_view);
			}
			for (int j = 0; j < a_view.size(); j++) {
				input_linear.addView(a_view.get(j));
			}

			// 初始化传递的源
			PicConstant.ViewPicInfo vinfop = inputView_list.get(inputView_flag);
			ImageView image_po = vinfop.getImage();
			if (vinfop.getPicInfo() != null) {
				// 修改成按钮按下时的状态
				image_po.setImageResource(vinfop.getPicInfo().getPic_yes());
			} else {
				image_po.setImageResource(R.drawable.jiaodian);
			}

			ArrayList<VideourlInfo> videourlInfo_list = videoIntrInfo
					.getCoderateInfo_list().get(inputView_flag)
					.getVideourlInfo_list();
			int count = setselectBtn(videourlInfo_list, inputView_flag);
			se_linear.removeAllViews();
			new PlaySelectView(videourlInfo_list, this,
					inputView_flag, videoIntrInfo, false, count, se_linear,
					everyh);
		} else {
			// 说明没有url
			selectbtn.setText(getString(R.string.not_play_url));
			selectbtn.setOnClickListener(null);
		}

		// 如果是从收藏页面点击进来的话将播放按钮设置成焦点
		if (isco) {
			isco = false;
			selectbtn.requestFocus();
		}
	}

	/**
	 * 说明无论当前播放记录是否为同一个video,都要设置播放
	 */
	public int setselectBtn(ArrayList<VideourlInfo> videourlInfo_list, int come) {
		int i = 0;
		ispaly = false;
		int vsize = videourlInfo_list.size();
		if (vsize > 0) {
			// With several episodes, a saved videonumber of -1 means start at 0. A larger number
			// is clamped to the last episode: 5 episodes with videonumber 7 give i = 4, and the
			// label shows episode 5.
			if (iscome && comeflag == come) {
				if (vsize > 1) {
					if (videonumber != -1) {
						if (videonumber > vsize - 1) {
							i = vsize - 1;
						} else {
							i = videonumber;
						}
						String videoname = "";

						// For pid 4 the label uses the episode title: the part before the first
						// "|" with its first two characters removed. Any failure, such as a title
						// shorter than 2 characters or a missing title, falls back to the numbered
						// label.
						if (pid == 4) {
							try {
								VideourlInfo vinfo = videourlInfo_list.get(i);
								videoname = vinfo.getPlaytitle().split("\\|")[0];
								videoname = videoname.substring(2,
										videoname.length());
							} catch (Exception e) {
								videoname = getString(R.string.contine_play)
										+ (i + 1)
										+ getString(R.string.market);
							}

							selectbtn.setText(getString(R.string.contine)
									+ videoname);
						} else {
							selectbtn.setText(getString(R.string.contine_play)
									+ (i + 1)
									+ getString(R.string.market));
						}
					} else {
						i = 0;

						String videoname = "";

						if (pid == 4) {
							try {
								VideourlInfo vinfo = videourlInfo_list.get(i);
								videoname = vinfo.getPlaytitle().split("\\|")[0];
								videoname = videoname.substring(2,
										videoname.length());
							} catch (Exception e) {
								videoname = getString(R.string.contine_play)
										+ 1 + getString(R.string.market);
							}

							selectbtn.setText(getString(R.string.contine)
									+ videoname);
						} else {
							selectbtn.setText(getString(R.string.contine_play)
									+ 1 + getString(R.string.market));
						}
					}
				} else {
					i = 0;
					String videoname = "";

					if (pid == 4) {
						try {
							VideourlInfo vinfo = videourlInfo_list.get(i);
							videoname = vinfo.getPlaytitle().split("\\|")[0];
							videoname = videoname.substring(2,
									videoname.length());
						} catch (Exception e) {
							videoname = getString(R.string.contine);
						}
						selectbtn.setText(getString(R.string.contine)
								+ videoname);
					} else {
						selectbtn.setText(getString(R.string.contine));
					}
				}
				ispaly = true;

			} else {
				i = 0;

				String videoname = "";
				if (pid == 4) {
					try {

						VideourlInfo vinfo = videourlInfo_list.get(i);
						videoname = vinfo.getPlaytitle().split("\\|")[0];
						videoname = videoname.substring(2, videoname.length());

					} catch (Exception e) {
						if (vsize > 1) {
							videoname = getString(R.string.play_first);
						} else {
							videoname = getString(R.string.play);
						}
					}
					selectbtn.setText(getString(R.string.play) + videoname);
				} else {
					if (vsize > 1) {
						selectbtn.setText(getString(R.string.play_first));
					} else {
						selectbtn.setText(getString(R.string.play));
					}
				}
			}

			// The click sends the source index as "parent" and the episode as "child". ptime is
			// sent even when ispaly is false.
			final int final_i = i;
			selectbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InformationActivity.this,
							PlayVideoActivity.class);
					intent.putExtra("parent", come);
					intent.putExtra("child", final_i);
					intent.putExtra("ispaly", ispaly);
					intent.putExtra("ptime", ptime);
					intent.putExtra("videoIntrInfo", videoIntrInfo);
					startActivity(intent);
				}
			});
		} else {
			// 说明没有url
			selectbtn.setText(getString(R.string.not_video));
			selectbtn.setOnClickListener(null);
		}
		return i;
	}

	/**
	 * The dialog is shown at once. getWebData checks isShowing, so it is not shown twice. Any key
	 * pressed while the dialog is up, including back, finishes the whole activity and abandons the
	 * load.
	 */
	private void getPdialog() {
		pdialog = new Dialog(this, R.style.pDialog);
		View view = inflater.inflate(R.layout.p_view, null);
		pdialog.setContentView(view);
		pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				finish();
				return true;
			}
		});
		pdialog.show();
	}

	@Override
	protected void onDestroy() {
		// Set before the activity is torn down, so results that worker threads post later are
		// ignored by the handler.
		isexit = true;
		super.onDestroy();
	}

	/**
	 * Toggles the favourite state of this video in the local database. With an existing row,
	 * iscollect flips between "1" and "0". Collecting stores the current time, and removing stores
	 * 0. With no row, a new row is inserted already marked "1", with the current time.
	 */
	public void btnOnClickListener(View view) {
		switch (view.getId()) {
		case R.id.information_ac_collerbtn:
			if (db.isdb(videoIntrInfo.getVideoid())) {
				DBInfo dbinfo = db.queryDBInfo(videoIntrInfo.getVideoid());
				String iscollect = dbinfo.getIscollect();
				if (iscollect.equals("1")) {
					db.upCollect(videoIntrInfo.getVideoid(),
							dbinfo.getPlayflag(), "0", 0L);
					collerbtn.setText(getString(R.string.collect_video));
					collerbtn.setBackgroundResource(R.drawable.coller_selector);
				} else {
					long c = System.currentTimeMillis();
					db.upCollect(videoIntrInfo.getVideoid(),
							dbinfo.getPlayflag(), "1", c);
					collerbtn.setText(getString(R.string.alread_collect));
					collerbtn
							.setBackgroundResource(R.drawable.coller_selector_end);
				}
			} else {
				long c = System.currentTimeMillis();
				DBInfo dbinfo = new DBInfo(videoIntrInfo.getVideoid(),
						videoIntrInfo.getVideoname(),
						videoIntrInfo.getVideogold(),
						videoIntrInfo.getVideostate(), videoIntrInfo.getPic(),
						"", -1, -1, -1, "1", c, 0L, "0", "");
				db.insertdata(dbinfo, false);
				collerbtn.setText(getString(R.string.alread_collect));
				collerbtn.setBackgroundResource(R.drawable.coller_selector_end);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 鼠标悬停
	 */
	View.OnHoverListener onHoverListener = new View.OnHoverListener() {

		@Override
		public boolean onHover(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_HOVER_EXIT:
				break;
			case MotionEvent.ACTION_HOVER_ENTER:
				switch (v.getId()) {
				case R.id.information_ac_collerbtn:
					mod = 2;
					viewFlipper.setDisplayedChild(2);
					title_name.setVisibility(View.GONE);
					break;
				case R.id.information_ac_selectbtn:
					mod = 1;
					viewFlipper.setDisplayedChild(1);
					title_name.setVisibility(View.VISIBLE);
					break;
				case R.id.information_ac_inforbtn:
					// 视图容器切换到影片介绍
					mod = 2;
					viewFlipper.setDisplayedChild(2);
					title_name.setVisibility(View.GONE);
					break;
				case R.id.information_ac_aboutbtn:
					mod = 3;
					title_name.setVisibility(View.GONE);
					viewFlipper.setDisplayedChild(3);
					// istru is reset so that the next right key enters the related list. The list
					// is fetched only while its container is empty, so once it is filled, hovering
					// or focusing again reuses it.
					istru = false;
					if (aotru_linear.getChildCount() == 0) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								String url = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-pid-"
										+ VeryHighVideoActivity.pid + "-playoff-1-related-1-pagesize-16-page-1-" + vid;
								DataSet dataSet_web = Util.getXMLData(
										InformationActivity.this, url);
								if (dataSet_web != null) {
									Message msg = handler.obtainMessage();
									msg.obj = dataSet_web;
									msg.what = 5;
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(4);
								}
							}
						}).start();
					}
					break;
				default:
					break;
				}
			}
			return false;
		}
	};

	/**
	 * Handles focus gain on the four top buttons. Favourite and info show page 2 (introduction).
	 * Play shows page 1 with the title visible. About shows page 3 and fetches the related list
	 * the first time.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.information_ac_collerbtn:
				if (hasFocus) {
					// 收藏按钮获得焦点，显示影片介绍
					mod = 2;
					viewFlipper.setDisplayedChild(2);
					title_name.setVisibility(View.GONE);
				}
				break;
			case R.id.information_ac_selectbtn:
				if (hasFocus) {
					// 选集按钮
					mod = 1;
					viewFlipper.setDisplayedChild(1);
					title_name.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.information_ac_inforbtn:
				if (hasFocus) {
					// 视图容器切换到影片介绍
					mod = 2;
					viewFlipper.setDisplayedChild(2);
					title_name.setVisibility(View.GONE);
				}
				break;
			case R.id.information_ac_aboutbtn:
				if (hasFocus) {
					mod = 3;
					title_name.setVisibility(View.GONE);
					viewFlipper.setDisplayedChild(3);
					istru = false;
					if (aotru_linear.getChildCount() == 0) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								String url = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-pid-"
										+ VeryHighVideoActivity.pid + "-playoff-1-related-1-pagesize-16-page-1-" + vid;
								DataSet dataSet_web = Util.getXMLData(InformationActivity.this, url);
								if (dataSet_web != null) {
									Message msg = handler.obtainMessage();
									msg.obj = dataSet_web;
									msg.what = 5;
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(4);
								}
							}
						}).start();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public boolean isselectup = false;
	/**
	 * Public static, so code outside this class can raise it. While it is true, D-pad up is
	 * swallowed on this page.
	 */
	public static boolean isabuotup = false;
	/**
	 * Public static flag. When it is set, onResume clears it, reruns select() and focuses the play
	 * button, so the source highlight and play label follow the updated record.
	 */
	public static boolean isbacksetac = false;

	/**
	 * Only key-down events are filtered. Up is blocked while isabuotup or a source button has
	 * focus. Right is blocked on the favourite and info buttons. Any exception falls back to the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int keyCode = event.getKeyCode();
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					if (isabuotup) {
						return true;
					}
					if (isselectup) {
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (collerbtn.isFocused() || inforbtn.isFocused()) {
						return true;
					}
					// 导演/主演列表，继续向右移动需要在导演/主演列表内部移动
					if (mod == 4 && !isat) {
						isat = true;
						if (aboutgroomAdapter_list.get(at_mod) != null) {
							if (aboutgroomAdapter_list.get(at_mod).fristView != null) {
								aboutgroomAdapter_list.get(at_mod).fristView
										.requestFocus();
							}

						}
						return true;
					}

					// 关于列表，继续向右移动需要在关于列表内部移动
					if (mod == 3 && !istru) {
						istru = true;
						if (adapter_w != null) {
							if (adapter_w.fristView != null) {
								adapter_w.fristView.requestFocus();
							}
						}
						return true;
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			return super.dispatchKeyEvent(event);
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume(), so the page already reflects the stored play record when
		// the activity becomes visible.
		if (isbacksetac) {
			isbacksetac = false;
			select();
			selectbtn.requestFocus();
		}
		super.onResume();
		MobclickAgent.onResume(InformationActivity.this);
	}
	
	
}
