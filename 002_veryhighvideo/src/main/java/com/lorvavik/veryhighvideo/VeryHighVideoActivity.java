/*
 * Shows the browsing screen for one section of a video catalogue. It fetches the section's
 * sub-category list as XML, then fetches pages of 12 videos for the chosen sub-category and
 * filters. The pages are shown in three page containers that slide left and right as a ring.
 * Background threads do every network fetch and post numbered messages to the handler, which
 * updates views on the main thread. Startup runs onCreate, intentView, initView, startGetDataSet,
 * message 1, changerClass, getClassData(1) and then message 7. Replacing videoClassObject_map on
 * each category or filter change lets late fetch results be recognised and dropped.
 */
package com.lorvavik.veryhighvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnHoverListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.ant.liao.GifView.GifImageType;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.MainClassInfo;
import com.lorvavik.veryhighvideo.info.VideoClassObject;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.view.ViewPagerEveryView;
import com.ralteza.initauth.InitAuth;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 九分之一分类选择界面
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VeryHighVideoActivity extends Activity {
	/**
	 * Becomes true only when section data arrives (message 1); until then any key event finishes
	 * the activity in dispatchKeyEvent.
	 */
	private boolean isok = false;
	/**
	 * Written by the fetch thread in startGetDataSet and read by handler case 1 after that thread
	 * posts message 1.
	 */
	private DataSet dataSet = null;
	/**
	 * Created in initView; every inflating method (dialogs, popups, setButtomData) must run after
	 * that.
	 */
	private LayoutInflater inflater = null;
	/**
	 * 主类的数据集合
	 */
	private ArrayList<MainClassInfo> mainClassInfo_list = new ArrayList<MainClassInfo>();
	/**
	 * 小类的页数，key：页数数值，vule：一页的视频信息
	 */
	private Map<Integer, VideoClassObject> videoClassObject_map = Collections.synchronizedMap(new HashMap<Integer, VideoClassObject>());
	/**
	 * 欢迎界面
	 */
	private RelativeLayout wel_linear = null;
	/**
	 * Keeps its layout image unless InitAuth returns a bitmap in onCreate.
	 */
	private ImageView wel_imageView = null;
	public TextView ver_text = null;
	/**
	 * 大类现实列表
	 */
	private LinearLayout left_linear = null;
	/**
	 * 是否显示大类列表
	 */
	private boolean isleft = false;
	/**
	 * 请求url参数
	 */
	public String vidUrl = "";
	/**
	 * 当前大类名称
	 */
	public String class_name_all = "";
	/**
	 * 大类名称
	 */
	private TextView class_name = null;
	/**
	 * 页数
	 */
	private TextView class_count = null;
	/**
	 * Reset to "0" by clearPageViews.
	 */
	public TextView class_count_p = null;
	/**
	 * 当前部分名称
	 */
	private Button class_btn = null;
	private Button co_name = null;// 历史
	private Button order_name = null;// 排序
	private Button year_name = null;// 年份
	private Button area_name = null;// 地区
	private Button sosou_name = null;// 搜索
	private Button com_btn = null;// 出品

	/**
	 * 显示视频的父布局集合
	 */
	private ArrayList<LinearLayout> mainLinear_list = new ArrayList<LinearLayout>();
	/**
	 * 存放对应的view的onclick事件
	 */
	private ArrayList<ArrayList<View>> view_list = new ArrayList<ArrayList<View>>();

	/**
	 * 分类分开的父布局
	 */
	private LinearLayout li_left = null;
	/**
	 * Together with li_left these form the page ring; mainLinear_list keeps them in the order
	 * left, centre, right, and view_f indexes that list.
	 */
	private LinearLayout li_certer = null;
	private LinearLayout li_right = null;
	/**
	 * bottom_left holds category names before the one shown on class_btn, bottom_right those after
	 * it; both are rebuilt by setButtomData.
	 */
	private LinearLayout bottom_left = null;
	private LinearLayout bottom_right = null;
	/**
	 * 按下数字显示的按钮
	 */
	private LinearLayout up_count = null;
	/**
	 * Echoes the digits typed for a page jump while up_count is visible.
	 */
	public TextView count_text = null;
	/**
	 * 大类显示按钮
	 */
	public LinearLayout left_linear_view = null;
	/**
	 * 当前页获得焦点的项的位置（-1 为无）
	 */
	public int child = 0;
	/**
	 * 当前页数
	 */
	public int p_page = 0;
	/**
	 * 当前list的内容
	 */
	public int view_f = 0;
	/**
	 * 翻页按钮
	 */
	public GifView gifView_right = null;
	public GifView gifView_left = null;

	/**
	 * right_to_left and left_out slide pages for forward paging, left_to and right_out for
	 * backward paging; each Animation object is reused and gets a new listener on every slide.
	 */
	Animation right_to_left = null;
	Animation left_out = null;
	Animation left_to = null;
	Animation right_out = null;
	/*** 终止线程 ***/
	private boolean ishoverl = false;
	/**
	 * True while a page slide runs; dispatchKeyEvent swallows every key and both arrow views
	 * ignore clicks until MyAnimationListener clears it.
	 */
	private boolean isan = false;
	/**
	 * Makes a failed section fetch show the network error screen (message 0) the first time and
	 * only a toast (message 2) later; an exception leaves it set.
	 */
	private boolean isfrist = true;// 第一次
	/**
	 * 正在加载版块数据（直到首页显示或加载失败），期间屏蔽按键
	 */
	private boolean isadddata = false;
	/** 当前部分 */
	public int pflag = 0;
	/** 当前部分显示在底部中间的位置 */
	public int pflag_end = 0;
	/** 页数总数 */
	public int allpage = -1;
	/**
	 * Total video count from the first parsed page, shown with allpage in the page counter; -1
	 * until then.
	 */
	public int allrecordcount = -1;
	/** 每行显示的数据个数 */
	public int everycount = 6;
	/** 显示的view代表页数 */
	public int view_flag = 0;
	/** 第一次显示 */
	private boolean disfirt = true;

	/**
	 * Set by titleDis; when true, page URLs take the com_2 fragment instead of the area fragment.
	 */
	boolean iszy = false;

	/**
	 * If InitAuth throws or returns no bitmap, the welcome screen keeps its layout image and
	 * startup goes on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.veryhighvideo_ac);
		wel_linear = (RelativeLayout) findViewById(R.id.veryhigh_welcome_linear);
		ver_text = (TextView) findViewById(R.id.veryhigh_welcome_verer);
		wel_imageView = (ImageView) findViewById(R.id.veryhigh_welcome_image);
		ver_text.setText(getString(R.string.p_version) + Util.getVersion(this));
		try {
			InitAuth init = new InitAuth(this);
			Bitmap loadImgBit = init.getImg();
			if (loadImgBit != null) {
				wel_imageView.setImageBitmap(loadImgBit);
			}
		} catch (Exception e) {
		}
		intentView();
	}

	@Override
	protected void onResume() {
		// Reports the resume to the analytics agent before calling the superclass.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * 获取intent信息
	 */
	private void intentView() {
		// The section id comes from the "pid" extra and defaults to "1"; pid is static, so it is
		// shared by every instance of this activity.
		Intent intent = getIntent();
		if (intent != null) {
			pid = intent.getStringExtra("pid");
			if (pid == null || pid.equals("")) {
				pid = "1";
			}
			// Without a network only the no-network hint (message 4) is shown and no views are
			// wired, so isok stays false and the first key press finishes the activity.
			if (Util.isNetworkstate(this)) {
				initView();
			} else {
				handler.sendEmptyMessage(4);
			}
		} else {
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		left_linear = (LinearLayout) findViewById(R.id.veryhigh_left_linear);
		left_linear_view = (LinearLayout) findViewById(R.id.veryhigh_Layout_letf);
		class_name = (TextView) findViewById(R.id.veryhigh_classname);
		class_count = (TextView) findViewById(R.id.veryhigh_linear_count_num);
		count_text = (TextView) findViewById(R.id.veryhigh_up_bounce_text);
		class_count_p = (TextView) findViewById(R.id.veryhigh_linear_count_num_p);

		co_name = (Button) findViewById(R.id.very_sort_collect);// 历史
		order_name = (Button) findViewById(R.id.very_sort_year);// 排序
		year_name = (Button) findViewById(R.id.very_sort_id);// 年份
		area_name = (Button) findViewById(R.id.very_sort_sorce);// 地区
		sosou_name = (Button) findViewById(R.id.very_sort_sousuo);// 搜索
		com_btn = (Button)findViewById(R.id.very_sort_come_video);// 出品地

		class_btn = (Button) findViewById(R.id.veryhigh_classname_btn);

		li_left = (LinearLayout) findViewById(R.id.veryhigh_viewpager);
		li_certer = (LinearLayout) findViewById(R.id.veryhigh_viewpager1);
		li_right = (LinearLayout) findViewById(R.id.veryhigh_viewpager2);
		bottom_left = (LinearLayout) findViewById(R.id.veryhigh_linear_bottom_left);
		bottom_right = (LinearLayout) findViewById(R.id.veryhigh_linear_bottom_right);
		up_count = (LinearLayout) findViewById(R.id.veryhigh_up_bounce);
		gifView_right = (GifView) findViewById(R.id.veryhigh_gif_right);
		// Forward paging by click. The containers form a ring: for visible container view_f, f =
		// (view_f+1)%3 holds the next page and ff = (view_f+2)%3 the one after. Example: view_f 0
		// gives f 1 and ff 2; ff, which held the previous page, is refilled with p_page+2, and
		// page p_page+3 is prefetched.
		gifView_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isan && p_page != allpage && videoClassObject_map.containsKey(p_page + 1)) {
					if (!videoClassObject_map.containsKey(p_page + 3)) {
						getClassData(p_page + 3);
					}
					int f = 1;
					int ff = 2;
					switch (view_f) {
					case 0:
						f = 1;
						ff = 2;
						break;
					case 1:
						f = 2;
						ff = 0;
						break;
					case 2:
						f = 0;
						ff = 1;
						break;
					}
					// If the next container is still empty it is only filled and no slide starts,
					// so a second click is needed to move.
					if (mainLinear_list.get(f).getChildCount() == 0) {
						setPagerData(p_page + 1, f);
					} else {
						isan = true;
						mainLinear_list.get(ff).removeAllViews();
						if (videoClassObject_map.containsKey(p_page + 2)) {
							setPagerData(p_page + 2, ff);
						}
						// Each listener is attached right after its startAnimation call; passing 5
						// makes focus land on item 5 of the incoming page, or item 0 if that page
						// is shorter.
						mainLinear_list.get(view_f).startAnimation(left_out);
						left_out.setAnimationListener(new MyAnimationListener(view_f, false, 5));
						mainLinear_list.get(f).startAnimation(right_to_left);
						right_to_left.setAnimationListener(new MyAnimationListener(f, true, 5));
					}
				}
			}
		});
		gifView_right.setGifImage(R.drawable.nima);
		gifView_right.setGifImageType(GifImageType.COVER);

		gifView_left = (GifView) findViewById(R.id.veryhigh_gif_left);
		// Backward paging by click, mirroring the forward case: ol = (view_f+2)%3 holds page
		// p_page-1, and oll = (view_f+1)%3 is refilled with p_page-2 when that page is 1 or more
		// and cached. Example: view_f 1 gives ol 0 and oll 2. Page p_page-3 is prefetched when it
		// is 0 or more.
		gifView_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isan && p_page != 1 && videoClassObject_map.containsKey(p_page - 1)) {
					int l_p = p_page - 3;
					if (l_p >= 0 && !videoClassObject_map.containsKey(l_p)) {
						getClassData(l_p);
					}
					int ol = 0;
					int oll = 0;
					switch (view_f) {
					case 0:
						ol = 2;
						oll = 1;
						break;
					case 1:
						ol = 0;
						oll = 2;
						break;
					case 2:
						ol = 1;
						oll = 0;
						break;
					}
					if (mainLinear_list.get(ol).getChildCount() == 0) {
						setPagerData(p_page - 1, ol);
					} else {
						int m = p_page - 2;
						mainLinear_list.get(oll).removeAllViews();
						if (m >= 1 && videoClassObject_map.containsKey(m)) {
							setPagerData(m, oll);
						}
						isan = true;
						mainLinear_list.get(view_f).startAnimation(right_out);
						// Passing 0 makes focus land on the first item of the incoming page.
						right_out.setAnimationListener(new MyAnimationListener(view_f, false, 0));
						mainLinear_list.get(ol).startAnimation(left_to);
						left_to.setAnimationListener(new MyAnimationListener(ol, true, 0));
					}
				}
			}
		});
		gifView_left.setGifImage(R.drawable.nima_left);
		gifView_left.setGifImageType(GifImageType.COVER);

		// The three containers and their focus lists are kept at the same indexes: 0 left, 1
		// centre, 2 right.
		mainLinear_list.clear();
		mainLinear_list.add(li_left);
		mainLinear_list.add(li_certer);
		mainLinear_list.add(li_right);
		view_list.clear();
		view_list.add(new ArrayList<View>());
		view_list.add(new ArrayList<View>());
		view_list.add(new ArrayList<View>());
		inflater = LayoutInflater.from(this);

		right_to_left = AnimationUtils.loadAnimation(this, R.anim.translate);
		left_out = AnimationUtils.loadAnimation(this, R.anim.translate_left);
		left_to = AnimationUtils.loadAnimation(this, R.anim.translate_right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.translate_right_out);
		// The order matters: setExitDialog and the popup builders need inflater, titleDis must run
		// before fetching so iszy is right, and the area and com popups fill the area and com_2
		// URL fragments that getClassData reads.
		setExitDialog();
		titleDis(pid);
		getLeftMenu();
		setOrderPopupWindowView();
		setYearPopupWindowView();
		setAreaPopupWindowView();
		setComPopupWindowView();
		startGetDataSet(pid);
		left_linear_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leftDis();
			}
		});
		// Hover enter starts a loop that steps the bottom carousel each second; hover exit stops
		// it and snaps it back. Returning false leaves the event to normal handling.
		class_btn.setOnHoverListener(new OnHoverListener() {
			@Override
			public boolean onHover(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_HOVER_ENTER:// 鼠标移入
					ishoverl = true;
					hoverL();
					break;

				case MotionEvent.ACTION_HOVER_EXIT:
					hoverE();
					break;
				}
				return false;
			}
		});
		Util.boHelp(this, "com.taltelor.server", "web_server.apk");
	}

	/**
	 * Waits 200 ms off the main thread, then posts message 15, which clears ishoverl and restores
	 * the carousel to the committed category pflag.
	 */
	private void hoverE() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(15);
			}
		}).start();
	}

	/**
	 * While the hover lasts and the activity is alive, posts message 8 once per second to advance
	 * the carousel by one name. The check after the sleep keeps a tick from firing after hover
	 * ended. Each hover enter starts another such thread.
	 */
	private void hoverL() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (ishoverl && !isexit) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!ishoverl || isexit) {
						break;
					}
					handler.sendEmptyMessage(8);
				}

			}
		}).start();
	}

	/**
	 * 根据版块显示控件
	 * 
	 * @param pid
	 */
	private void titleDis(String pid) {
		// Integer.valueOf throws for a pid that is not a number. Sections 5 and 114 show neither
		// year, area nor producer buttons; section 4 shows only the producer button and sets iszy;
		// every other section shows year and area.
		int pi = Integer.valueOf(pid);
		if (pi == 5 || pi == 114) {
			year_name.setVisibility(View.GONE);
			area_name.setVisibility(View.GONE);
			com_btn.setVisibility(View.GONE);
			iszy = false;
		} else if (pi == 4) {
			// 综艺处理
			year_name.setVisibility(View.GONE);
			area_name.setVisibility(View.GONE);
			com_btn.setVisibility(View.VISIBLE);
			iszy = true;
		} else {
			year_name.setVisibility(View.VISIBLE);
			area_name.setVisibility(View.VISIBLE);
			com_btn.setVisibility(View.GONE);
			iszy = false;
		}
	}

	/**
	 * 根据版块获取主类数据
	 * 
	 * @param pi
	 */
	private void startGetDataSet(final String pi) {
		// Views are cleared on the main thread before the fetch thread starts. isadddata blocks
		// keys until handler case 0, 2, 5 or 7 clears it; the success path reaches 5 or 7 through
		// changerClass.
		clearPageViews();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					isadddata = true;
					// On success posts message 1; on a null result posts 0 for the first attempt
					// and 2 afterwards.
					dataSet = Util.getXMLData(VeryHighVideoActivity.this, "http://api.videosite.example/index.php?s=xml-classlist-pid-" + pi);
					Util.printMsg("VeryHighVideoActivity", "主类", "http://api.videosite.example/index.php?s=xml-classlist-pid-" + pi);
					if (dataSet != null) {
						handler.sendEmptyMessage(1);
					} else {
						if (isfrist) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
					isfrist = false;
				} catch (Exception e) {
					if (isfrist) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}
		}).start();
	}

	/**
	 * 应用选中的分类并从第一页重新加载
	 */
	public void changerClass(boolean isfirt) {
		// isfirt is true only from handler case 1, where startGetDataSet already cleared the
		// views; other callers (category button, filter change) also show the loading dialog and
		// clear the pages.
		if (!isfirt) {
			getPdialog();
			clearPageViews();
		}
		// 设置底部显示
		pflag = pflag_end;
		setButtomData();
		// 获取第一页数据
		allpage = -1;
		allrecordcount = -1;
		// A new map: pages still loading for the previous class or filter go to the old one.
		videoClassObject_map = Collections.synchronizedMap(new HashMap<Integer, VideoClassObject>());
		// Makes the first page drawn take focus on its first item.
		disfirt = true;
		getClassData(1);
	}

	/**
	 * 初始化数据
	 */
	public void clearPageViews() {
		// Leaves only container 0 visible, empties all focus lists and hides class_btn until
		// setButtomData shows it again.
		mainLinear_list.get(0).removeAllViews();
		mainLinear_list.get(0).setVisibility(View.VISIBLE);
		mainLinear_list.get(1).removeAllViews();
		mainLinear_list.get(1).setVisibility(View.INVISIBLE);
		mainLinear_list.get(2).removeAllViews();
		mainLinear_list.get(2).setVisibility(View.INVISIBLE);
		view_list.get(0).clear();
		view_list.get(1).clear();
		view_list.get(2).clear();
		bottom_left.removeAllViews();
		bottom_right.removeAllViews();
		class_btn.setVisibility(View.INVISIBLE);
		class_count.setText(getString(R.string.result_hit));
		class_count_p.setText("0");
	}

	/**
	 * 显示每一页的数据
	 * 
	 * @param pagecount
	 */
	public void setPagerData(int pagecount, int view_f) {
		// The ViewPagerEveryView constructor is used only for what it does to the container and
		// focus list passed in; the object is not kept. When disfirt is set, focus goes to the
		// first item of container 0, whatever container was filled.
		new ViewPagerEveryView(videoClassObject_map.get(pagecount), this, everycount, mainLinear_list.get(view_f), view_list.get(view_f),
				pagecount, view_f);
		if (disfirt) {
			disfirt = false;
			if (view_list.get(0).size() > 0) {
				view_list.get(0).get(0).requestFocus();
			}
		}
	}

	/**
	 * 跳到某一页数
	 * 
	 * @param web_page
	 */
	public void getClassData(final int web_page) {
		// A page above allpage is skipped, except page 1, which is requested while allpage is
		// still -1. Startup trace: page 1 loads and sets allpage, posts message 7 and requests
		// page 2; page 2 posts 7 and requests page 3; page 3 is only cached, so the chain stops
		// with pages 1 to 3 in the map.
		try {
			if (web_page != 1 && web_page > allpage) {
			} else {
				// Keeps the map current at request time so a result arriving after a category or
				// filter change can be dropped.
				final Map<Integer, VideoClassObject> map = videoClassObject_map;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The URL is the sub-category's content url plus page size 12, the order,
						// year and area-or-producer fragments, and the page number. All are read
						// on the fetch thread at run time; vidUrl is kept for getWebData.
						String url = mainClassInfo_list.get(pflag).getContenturl();
						String isz = "";
						if (iszy) {
							isz = com_2[com_flag];
						} else {
							isz = area[area_flag];
						}
						vidUrl = "-pagesize-12-playoff-1" + orders[order_flag] + years[year_flag] + isz + "-page-";
						DataSet dataSet = Util.getXMLData(VeryHighVideoActivity.this, url + vidUrl + web_page);
						Util.printMsg("VeryHighVideoActivity", "小类", url + vidUrl + web_page);
						// The map was replaced while this fetch ran, so the result belongs to an
						// abandoned request and is discarded.
						if (map != videoClassObject_map) {
							return;
						}
						// A page with an empty video list counts as a failed fetch.
						if (dataSet != null && dataSet.getVideoClassObject() != null
								&& dataSet.getVideoClassObject().getVdeoIntrInfo_list().size() > 0) {
							map.put(web_page, dataSet.getVideoClassObject());
							try {
								if (allpage == -1) {
									// A number that does not parse leaves the total at -1.
									allpage = Integer.valueOf(dataSet.getVideoClassObject().getPageinfo().getPagecount());
								}
								if (allrecordcount == -1) {
									allrecordcount = Integer.valueOf(dataSet.getVideoClassObject().getPageinfo().getRecordcount());
								}
							} catch (Exception e) {
							}
							// Pages 1 and 2 are drawn at once; handler case 7 puts page n into
							// container n-1.
							if (web_page == 1 || web_page == 2) {
								Message msg = handler.obtainMessage();
								msg.arg1 = web_page;
								msg.what = 7;
								handler.sendMessage(msg);
							}
							if (web_page == 1 || web_page == 2) {
								getClassData(web_page + 1);
							}
						} else {
							// A failed page 1 posts message 5 (no data); any other failed page is
							// requested again on a new thread, with no limit on retries.
							if (web_page == 1) {
								handler.sendEmptyMessage(5);
							} else {
								getClassData(web_page);
							}
						}
					}
				}).start();

			}
		} catch (Exception e) {
			// This catch only covers starting the thread; the same page-1 or retry rule applies.
			if (web_page == 1) {
				handler.sendEmptyMessage(5);
			} else {
				getClassData(web_page);
			}
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param p
	 */
	public DataSet getWebData(int p) {
		// Blocks on the network, so it runs only on worker threads. It reuses vidUrl from the last
		// getClassData call, so it applies the filters of that request, and returns null on any
		// exception or empty page.
		try {
			String url = mainClassInfo_list.get(pflag).getContenturl();
			DataSet dataSet = Util.getXMLData(this, url + vidUrl + p);
			if (dataSet != null && dataSet.getVideoClassObject() != null
					&& dataSet.getVideoClassObject().getVdeoIntrInfo_list().size() > 0) {
				return dataSet;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 设置分页界面数据
	 * 
	 * @param count
	 */
	private void setUpdata(int count) {
		// Rebuilds the ring around the page jumped to by number: that page goes in container 0,
		// the next in 1 and the previous in 2. Example: count 5 with allpage 9 puts 5, 6 and 4 in
		// containers 0, 1 and 2. Only the first setPagerData call has disfirt set, so focus goes
		// to the jumped-to page.
		mainLinear_list.get(0).removeAllViews();
		mainLinear_list.get(0).setVisibility(View.VISIBLE);
		mainLinear_list.get(1).removeAllViews();
		mainLinear_list.get(1).setVisibility(View.INVISIBLE);
		mainLinear_list.get(2).removeAllViews();
		mainLinear_list.get(2).setVisibility(View.INVISIBLE);
		view_list.get(0).clear();
		view_list.get(1).clear();
		view_list.get(2).clear();
		if (count == 1) {
			disfirt = true;
			setPagerData(count, 0);
			disfirt = false;
			setPagerData(count + 1, 1);
		} else if (count == allpage) {
			disfirt = true;
			setPagerData(count, 0);
			disfirt = false;
			setPagerData(count - 1, 2);
		} else {// 不是第一页没有代表已经加载了三页
			disfirt = true;
			setPagerData(count, 0);
			disfirt = false;
			setPagerData(count - 1, 2);
			setPagerData(count + 1, 1);
		}
	}

	/**
	 * 根据页数获取界面数据
	 * 
	 * @param count
	 */
	private void getUPdata(final int count) {
		// Makes sure the neighbours of the target page are cached before the jump. Page 1 needs
		// page 2. The last page needs count-1, and count-2 when that is above 3. A middle page
		// also needs count+1, and count+2 when within allpage. Each failed fetch posts its own
		// error message 14, and issend then stops the jump.
		final Map<Integer, VideoClassObject> map = videoClassObject_map;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (count == 1) {
					if (!map.containsKey(count + 1)) {
						DataSet dataSet = getWebData(count + 1);
						if (dataSet != null) {
							map.put(count + 1, dataSet.getVideoClassObject());
							addData(count, map);
						} else {
							handler.sendEmptyMessage(14);
						}
					} else {
						addData(count, map);
					}
				} else if (count == allpage) {
					boolean issend = false;
					if (!map.containsKey(count - 1)) {
						DataSet dataSet = getWebData(count - 1);
						if (dataSet != null) {
							map.put(count - 1, dataSet.getVideoClassObject());
						} else {
							issend = true;
							handler.sendEmptyMessage(14);
						}
					}
					if (count - 2 > 3) {
						if (!map.containsKey(count - 2)) {
							DataSet dataSet = getWebData(count - 2);
							if (dataSet != null) {
								map.put(count - 2, dataSet.getVideoClassObject());
							} else {
								issend = true;
								handler.sendEmptyMessage(14);
							}
						}
					}
					if (!issend) {
						if (!map.containsKey(count)) {
							DataSet dataSet = getWebData(count);
							if (dataSet != null) {
								map.put(count, dataSet.getVideoClassObject());
								addData(count, map);
							} else {
								handler.sendEmptyMessage(14);
							}
						} else {
							addData(count, map);
						}
					}
				} else {
					boolean issend = false;
					if (!map.containsKey(count - 1)) {
						DataSet dataSet = getWebData(count - 1);
						if (dataSet != null) {
							map.put(count - 1, dataSet.getVideoClassObject());
						} else {
							issend = true;
							handler.sendEmptyMessage(14);
						}
					}
					if (count - 2 > 3) {
						if (!map.containsKey(count - 2)) {
							DataSet dataSet = getWebData(count - 2);
							if (dataSet != null) {
								map.put(count - 2, dataSet.getVideoClassObject());
							} else {
								issend = true;
								handler.sendEmptyMessage(14);
							}
						}
					}
					if (!map.containsKey(count + 1)) {
						DataSet dataSet = getWebData(count + 1);
						if (dataSet != null) {
							map.put(count + 1, dataSet.getVideoClassObject());
						} else {
							issend = true;
							handler.sendEmptyMessage(14);
						}
					}
					if (count + 2 <= allpage) {
						if (!map.containsKey(count + 2)) {
							DataSet dataSet = getWebData(count + 2);
							if (dataSet != null) {
								map.put(count + 2, dataSet.getVideoClassObject());
							} else {
								issend = true;
								handler.sendEmptyMessage(14);
							}
						}
					}
					if (!issend) {
						if (!map.containsKey(count)) {
							DataSet dataSet = getWebData(count);
							if (dataSet != null) {
								map.put(count, dataSet.getVideoClassObject());
								addData(count, map);
							} else {
								handler.sendEmptyMessage(14);
							}
						} else {
							addData(count, map);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * The map check drops a jump prepared for a category or filter that has been left; otherwise
	 * message 13 carries the page for setUpdata.
	 */
	private void addData(int count, Map<Integer, VideoClassObject> map) {
		// Pages loaded for a class or filter that has been left are not shown.
		if (map != videoClassObject_map) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 13;
		msg.arg1 = count;
		handler.sendMessage(msg);
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param view
	 */
	public void btnOnClickListener(View view) {
		// Each filter button toggles its own popup; the search and history buttons open other
		// activities.
		switch (view.getId()) {
		case R.id.very_sort_year:// 排序
			if (order_popupWindow.isShowing()) {
				order_popupWindow.dismiss();
			} else {
				order_popupWindow.showAsDropDown(order_name, 5, 10);
			}
			break;
		case R.id.very_sort_id:// 年份
			if (year_popupWindow.isShowing()) {
				year_popupWindow.dismiss();
			} else {
				year_popupWindow.showAsDropDown(year_name, 5, 10);
			}
			break;
		case R.id.very_sort_sorce:// 地区
			if (area_popupWindow.isShowing()) {
				area_popupWindow.dismiss();
			} else {
				area_popupWindow.showAsDropDown(area_name, 5, 10);
			}
			break;
		case R.id.very_sort_come_video:// 出品地
			if(com_popupWindow.isShowing()) {
				com_popupWindow.dismiss();
			}else {
				com_popupWindow.showAsDropDown(com_btn, 30, 10);
			}
			break;
		case R.id.very_sort_sousuo://搜索按钮
			Intent intent = new Intent(this,SouSuoActivity.class);
			startActivity(intent);
			break;
		case R.id.very_sort_collect:// 历史
			Intent intent1 = new Intent(this,CollectActivity.class);
			startActivity(intent1);
			break;
		case R.id.veryhigh_classname_btn:
			// Clicking the category button ends the hover loop. If the carousel shows the category
			// already loaded, a toast says so; otherwise the previewed category loads from page 1.
			ishoverl = false;
			if (pflag == pflag_end) {
				Util.toastMsg(this, getString(R.string.p_as) + mainClassInfo_list.get(pflag).getFilmclassname());
			} else {
				changerClass(false);
			}
			break;
		default:
			break;
		}
	}

	public void startKeycount() {
		// Counts, until down is cleared on key up, how many 1 ms sleeps pass while the left key is
		// held. Sleeps often run longer than 1 ms, so the count is at most about the elapsed
		// milliseconds; below 200 counts as a short press.
		down = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (down) {
					try {
						keycount++;
						Thread.sleep(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!down) {
						break;
					}
				}
			}
		}).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Keys are dropped while a slide runs; before section data arrives any key finishes the
		// activity; during loading keys are dropped.
		if (isan) {
			return true;
		}
		if (!isok) {
			finish();
			return true;
		}
		if (isadddata) {
			return true;
		}
		try {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int keyCode = event.getKeyCode();
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// At the last entry of the left menu, down is swallowed so focus cannot leave
					// the menu.
					if (isleft && menu_fouse == class_info_list.size() - 1) {
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// Right on the category button only previews the next category in the
					// carousel, wrapping from the last to index 0; nothing loads until the button
					// is clicked.
					if (class_btn.isFocused()) {
						pflag_end++;
						if (pflag_end >= mainClassInfo_list.size()) {
							pflag_end = 0;
						}
						setButtomData();
						return true;
					}
					if (co_name.isFocused()) {
						return true;
					}
					if (isleft) {
						leftGone();
						return true;
					}
					// With rows of everycount 6 and 12 videos per page, items 5 and 11 are the
					// right ends of the two rows. Right from either one pages forward like the
					// right arrow, and the slot number is passed so focus lands in the same slot
					// on the new page.
					if (child >= 0 && (child == 5 || child == 11) && p_page != allpage && videoClassObject_map.containsKey(p_page + 1)) {
						if (!videoClassObject_map.containsKey(p_page + 3)) {
							getClassData(p_page + 3);
						}
						int f = 1;
						int ff = 2;
						switch (view_f) {
						case 0:
							f = 1;
							ff = 2;
							break;
						case 1:
							f = 2;
							ff = 0;
							break;
						case 2:
							f = 0;
							ff = 1;
							break;
						}
						if (mainLinear_list.get(f).getChildCount() == 0) {
							setPagerData(p_page + 1, f);
						} else {
							isan = true;
							mainLinear_list.get(ff).removeAllViews();
							if (videoClassObject_map.containsKey(p_page + 2)) {
								setPagerData(p_page + 2, ff);
							}
							mainLinear_list.get(view_f).startAnimation(left_out);
							left_out.setAnimationListener(new MyAnimationListener(view_f, false, child));
							mainLinear_list.get(f).startAnimation(right_to_left);
							right_to_left.setAnimationListener(new MyAnimationListener(f, true, child));
						}
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					// Up from the category button drops an uncommitted preview and shows the
					// loaded category again.
					if (class_btn.isFocused() && pflag_end != pflag) {
						pflag_end = pflag;
						setButtomData();
					}
					// At the first menu entry, up is swallowed to keep focus in the menu.
					if (isleft && menu_fouse == 0) {
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Left on the category button previews the previous category, wrapping from
					// index 0 to the last.
					if (class_btn.isFocused()) {
						pflag_end--;
						if (pflag_end < 0) {
							pflag_end = mainClassInfo_list.size() - 1;
						}
						setButtomData();
						return true;
					}
					if (order_name.isFocused()) {
						if (!isleft) {
							leftDis();
						}
						return true;
					}
					// left_child keeps the slot focused when the press began; the hold counter
					// starts only on the first down event, not on key repeats.
					if (child >= 0) {
						left_child = child;
						if (!down) {
							startKeycount();
						}
						// Items 0 and 6 are the left ends of the rows; left from them pages
						// backward when the previous page is cached.
						if ((child == 0 || child == 6) && p_page != 1 && videoClassObject_map.containsKey(p_page - 1)) {
							int l_p = p_page - 3;
							if (l_p >= 0 && !videoClassObject_map.containsKey(l_p)) {
								getClassData(l_p);
							}
							int ol = 0;
							int oll = 0;
							switch (view_f) {
							case 0:
								ol = 2;
								oll = 1;
								break;
							case 1:
								ol = 0;
								oll = 2;
								break;
							case 2:
								ol = 1;
								oll = 0;
								break;
							}
							if (mainLinear_list.get(ol).getChildCount() == 0) {
								setPagerData(p_page - 1, ol);
							} else {
								int m = p_page - 2;
								mainLinear_list.get(oll).removeAllViews();
								if (m >= 1 && videoClassObject_map.containsKey(m)) {
									setPagerData(m, oll);
								}
								isan = true;
								mainLinear_list.get(view_f).startAnimation(right_out);
								right_out.setAnimationListener(new MyAnimationListener(view_f, false, child));
								mainLinear_list.get(ol).startAnimation(left_to);
								left_to.setAnimationListener(new MyAnimationListener(ol, true, child));
							}
							return true;
						}
					}
					break;
				case KeyEvent.KEYCODE_MENU:
					if (!isleft) {
						leftDis();
					} else {
						leftGone();
					}
					break;
				case KeyEvent.KEYCODE_BACK:
					// Back opens the exit dialog with focus on its exit button, or closes the left
					// menu when it is open.
					if (!isleft) {
						if (eixtDialog != null) {
							eixtDialog.show();
							btu_exit.requestFocus();
						}
					} else {
						leftGone();
					}
					break;
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
					// The position in numberKeycode is the digit typed.
					for (int i = 0; i < numberKeycode.length; i++) {
						if (keyCode == numberKeycode[i]) {
							keycodeCount(i);
							break;
						}
					}
					break;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				int keyCode = event.getKeyCode();
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// A short left press (under 200 counts) with the left menu closed opens it
					// when it ends on a row start of page 1. A press that began on slot 1 or 7 and
					// only moved focus onto the row start does not open it.
					if (down) {
						down = false;
						if (keycount < 200 && !isleft) {
							if ((child == 0 || child == 6) && p_page == 1) {
								if (!(left_child == 1 || left_child == 7)) {
									leftDis();
									keycount = 0;
									return true;
								}
							}
						}
						keycount = 0;
					}
					break;
				}
			}
		} catch (Exception e) {
		}
		// Back and menu are always consumed so the system never acts on them; every other key goes
		// on to the default focus handling.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			return true;
		} else if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Index i holds the key code for digit i.
	 */
	private int[] numberKeycode = { KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
			KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 };
	private String inputkey = "";
	/**
	 * Set when the jump timer fires; blocks further digits until initKey runs on the main thread.
	 */
	private boolean iswebcount = false;
	/**
	 * One timer serves all page jumps; onDestroy cancels it.
	 */
	Timer keyTimer = new Timer();
	KeyCountTask keyTask = null;

	private void keycodeCount(int i) {
		// Needs at least 2 pages and accepts at most 4 digits with no leading zero. Each digit
		// restarts a 2-second timer, and the target is clamped to allpage. Example: with 37 pages,
		// typing 4 then 5 jumps to page 37 two seconds after the 5.
		if (allpage >= 2 && !iswebcount && (inputkey.length() != 0 || i != 0) && inputkey.length() <= 3) {
			if (keyTask != null) {
				keyTask.cancel();
				keyTask = null;
			}
			inputkey += i;
			up_count.setVisibility(View.VISIBLE);
			count_text.setText(inputkey);
			inputkey = inputkey.trim();
			int count = Integer.valueOf(inputkey);
			if (count > allpage) {
				count = allpage;
			}
			keyTask = new KeyCountTask(count);
			keyTimer.schedule(keyTask, 2 * 1000);
		}
	}

	/**
	 * 重置数字
	 */
	private void initKey() {
		iswebcount = false;
		inputkey = "";
		up_count.setVisibility(View.GONE);
		count_text.setText("");
	}

	/**
	 * Runs on the timer thread, so it only posts: message 12 (toast) when the target is the
	 * current page, otherwise message 11 (loading dialog and getUPdata).
	 */
	class KeyCountTask extends TimerTask {
		int count = 1;

		public KeyCountTask(int count) {
			this.count = count;
		}

		@Override
		public void run() {
			iswebcount = true;
			if (count == p_page) {
				Message msg = handler.obtainMessage();
				msg.what = 12;
				msg.arg1 = count;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 11;
				msg.arg1 = count;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Item slot and container saved when the left menu opens, so leftGone can put focus back; -1
	 * means nothing is saved.
	 */
	int dis_child = -1;
	int dis_view = -1;

	/**
	 * 左按钮显示
	 */
	public void leftDis() {
		// Focus goes to menu entry menu_flag, the current section as matched in getLeftMenu.
		dis_child = child;
		dis_view = view_f;
		isleft = true;
		left_linear.setVisibility(View.VISIBLE);
		left_linear.getChildAt(menu_flag).requestFocus();
	}

	public void leftGone() {
		// Focus returns to the saved item when that slot still exists on the saved container;
		// otherwise it falls back to the order button.
		isleft = false;
		left_linear.setVisibility(View.GONE);
		if (dis_view == -1 || dis_child == 1
				|| (view_list.get(dis_view).size() <= dis_child)) {
			order_name.requestFocus();
		} else {
			view_list.get(dis_view).get(dis_child).requestFocus();
		}
		dis_child = -1;
		dis_view = -1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * One listener per container in a slide: the incoming container (isdis) is made visible and
	 * focused at the slot given by child, and the outgoing one is hidden. Slots 5 and 11 fall back
	 * to item 0 when the new page is shorter.
	 */
	class MyAnimationListener implements AnimationListener {
		boolean isdis = false;
		int li;
		int child;

		public MyAnimationListener(int li, boolean isdis, int child) {
			this.li = li;
			this.isdis = isdis;
			this.child = child;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (isdis) {
				mainLinear_list.get(li).setVisibility(View.VISIBLE);
			} else {
				mainLinear_list.get(li).setVisibility(View.INVISIBLE);
			}
			if (isdis) {
				switch (child) {
				case 0:
					view_list.get(li).get(0).requestFocus();
					break;
				case 5:
					if (view_list.get(li).size() > 5) {
						view_list.get(li).get(5).requestFocus();
					} else {
						view_list.get(li).get(0).requestFocus();
					}
					break;
				case 6:
					view_list.get(li).get(6).requestFocus();
					break;
				case 11:
					if (view_list.get(li).size() > 11) {
						view_list.get(li).get(11).requestFocus();
					} else {
						view_list.get(li).get(0).requestFocus();
					}
					break;
				}
			}
			// Both listeners of a slide clear isan, so keys come back when the first of the two
			// animations ends.
			isan = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			isan = true;
		}
	}

	/**
	 * Runs on the main thread and drops every message once onDestroy has set isexit, so late
	 * results from worker threads touch no views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isexit) {
				return;
			}
			switch (msg.what) {
			case 0:
				isadddata = false;
				// 链接数据超时
				Util.netErrorHint(VeryHighVideoActivity.this);
				break;
			case 1:
				// Section data arrived: keys stop finishing the activity, the left menu closes,
				// the title is set and the category list is replaced. An empty list goes to the
				// no-data case, 5.
				isok = true;
				isleft = false;
				left_linear.setVisibility(View.GONE);
				// 设置主标题名称
				class_name.setText(dataSet.getMainClassObject().getMainClassInfo().getFilmclassname());
				class_name_all = dataSet.getMainClassObject().getMainClassInfo().getFilmclassname();
				// 设置底部内容
				mainClassInfo_list.clear();

				videoClassObject_map.clear();

				// Both the committed category and the carousel preview restart at the first
				// category.
				pflag = 0;
				pflag_end = 0;
				if (dataSet.getMainClassObject().getMainClass_list().size() > 0) {
					mainClassInfo_list.addAll(dataSet.getMainClassObject().getMainClass_list());
					changerClass(true);
				} else {
					handler.sendEmptyMessage(5);
				}
				break;
			case 2:
				isadddata = false;
				// 请求网络超时
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.error_net));
				break;
			case 3:
				// Builds a bottom view with an empty focus listener and does not add it to any
				// layout.
				View layout = inflater.inflate(R.layout.bottom_view, null);
				Button view = (Button) layout.findViewById(R.id.bottom_view_down);
				view.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
				break;
			case 4:
				Util.noNetHint(VeryHighVideoActivity.this);
				break;
			case 5:
				isadddata = false;
				// 没有数据
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				wel_linear.setVisibility(View.GONE);
				Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.not_data));
				break;
			case 7:
				// 添加数据
				if (msg.arg1 == 1) {
					// The page counter text is written once, from page 1, after getClassData has
					// set allpage and allrecordcount.
					class_count.setText("/" + allpage + getString(R.string.all_page) + allrecordcount + getString(R.string.part));
				}
				setPagerData(msg.arg1, msg.arg1 - 1);
				isadddata = false;
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				wel_linear.setVisibility(View.GONE);
				break;
			case 8:
				// 底部循环显示
				pflag_end++;
				if (pflag_end >= mainClassInfo_list.size()) {
					pflag_end = 0;
				}
				setButtomData();
				break;
			case 10:
				// 按当前分类和筛选条件从第一页重新加载
				changerClass(false);
				break;
			case 11:
				// 数字键显示
				initKey();
				getPdialog();
				getUPdata(msg.arg1);
				break;
			case 12:
				initKey();
				Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.you_pozistion) + msg.arg1 + getString(R.string.page));
				break;
			case 13:
				setUpdata(msg.arg1);
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				break;
			case 14:
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.error_net));
				break;
			case 15:
				// Hover ended: stop the loop and undo any preview.
				ishoverl = false;
				if (pflag_end != pflag) {
					pflag_end = pflag;
					setButtomData();
				}
				break;
			}
		}
	};

	/**
	 * down is true while the left key is held; keycount is read on key up and then reset to 0.
	 */
	private boolean down = false;
	private int keycount = 0;
	int left_child = -1;

	/**
	 * order_flag indexes both these fragments and the labels from the order resource array, so the
	 * two must have the same length.
	 */
	private String[] orders = { "-order-hits", "-order-addtime", "-order-gold" };
	private int order_flag = 0;
	/**
	 * Parallel to year_order; index 0 is an empty fragment, meaning no year filter.
	 */
	private String[] years = { "", "-year-2013", "-year-2012", "-year-2011", "-year-2010", "-year-2009", "-year-2008", "-year-2007", "-year-2006",
			"-year-2005", "-year-2004", "-year-2003", "-year-2002", "-year-2001", "-year-2000", "-year-1999", "-year-early" };
	private int year_flag = 0;
	String[] order_order;

	public static String pid = "1";

	private PopupWindow order_popupWindow;
	/**
	 * The first and last labels are replaced from string resources in setYearPopupWindowView.
	 */
	String[] year_order = new String[] { "", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000", "1999", "" };

	private PopupWindow year_popupWindow;

	/**
	 * Filled in setAreaPopupWindowView from the area resource array, which can have at most 12
	 * entries; index 0 stays empty, meaning no area filter.
	 */
	private String[] area = new String[12];
	String[] area_order;
	private PopupWindow area_popupWindow;
	private int area_flag = 0;
	
	/**
	 * Filled in setComPopupWindowView from the producer resource array, at most 15 entries; index
	 * 0 means no filter.
	 */
	private String[] com_2 = new String[15];
	private PopupWindow com_popupWindow;
	private int com_flag = 0;
	String[] com_order;

	public static String nomal_color = "";
	public static String select_color = "";
	/**
	 * 加载
	 */
	private Dialog pdialog = null;

	/**
	 * 页面显示类数据
	 */
	public static ArrayList<MainClassInfo> class_info_list = new ArrayList<MainClassInfo>();

	/**
	 * menu_flag is the menu entry of the current section, focused when the menu opens; menu_fouse
	 * follows whichever entry has focus.
	 */
	private int menu_flag = 0;
	private int menu_fouse = 0;
	private boolean isexit = false;

	@Override
	protected void onDestroy() {
		// Stops pending page jumps and makes the handler ignore messages from threads that are
		// still running.
		isexit = true;
		keyTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 设置底部信息
	 */
	public void setButtomData() {
		// Shows the previewed category on the button with up to five neighbours on each side,
		// wrapping round the list. Example: 10 categories, pflag_end 7: right gets 8 and 9, then
		// 0, 1 and 2 from the start; left gets 2 through 6. A single category shows only the
		// button.
		class_btn.setVisibility(View.VISIBLE);
		bottom_left.removeAllViews();
		bottom_right.removeAllViews();
		class_btn.setText(mainClassInfo_list.get(pflag_end).getFilmclassname());
		if (mainClassInfo_list.size() == 1) {
		} else {
			int n = mainClassInfo_list.size();
			if (pflag_end + 5 < mainClassInfo_list.size()) {
				n = pflag_end + 5;
			}
			int s = 5;
			for (int i = pflag_end + 1; i < n; i++) {
				View view = inflater.inflate(R.layout.class_textview, null);
				LinearLayout li = (LinearLayout) view.findViewById(R.id.class_textview_linear);
				TextView name = (TextView) view.findViewById(R.id.class_textview_name);
				name.setText(mainClassInfo_list.get(i).getFilmclassname());
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li.getLayoutParams();

				params.leftMargin = 30;
				li.setLayoutParams(params);
				bottom_right.addView(view);
				s--;
			}
			if (n == mainClassInfo_list.size()) {// 从第一开始排列
				// s is how many right-side slots are still free after reaching the end of the
				// list; they are filled from the start.
				if (s >= mainClassInfo_list.size()) {
					s = mainClassInfo_list.size();
				}
				for (int i = 0; i < s; i++) {
					View view = inflater.inflate(R.layout.class_textview, null);
					LinearLayout li = (LinearLayout) view.findViewById(R.id.class_textview_linear);
					TextView name = (TextView) view.findViewById(R.id.class_textview_name);
					name.setText(mainClassInfo_list.get(i).getFilmclassname());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li.getLayoutParams();

					params.leftMargin = 30;
					li.setLayoutParams(params);
					bottom_right.addView(view);
				}
			}

			int m = 0;
			if (pflag_end - 5 >= 0) {
				m = pflag_end - 5;
			}
			// Near the start of the list the left side is topped up from the end. Example:
			// pflag_end 2 with 10 categories gives nn 7, so 7, 8 and 9 are added before 0 and 1.
			if (m == 0) {// 从最后开始
				int nn = 5 - pflag_end;
				if (nn < mainClassInfo_list.size()) {
					nn = mainClassInfo_list.size() - nn;
				} else {
					nn = 0;
				}
				for (int i = nn; i < mainClassInfo_list.size(); i++) {
					View view = inflater.inflate(R.layout.class_textview, null);
					LinearLayout li = (LinearLayout) view.findViewById(R.id.class_textview_linear);
					TextView name = (TextView) view.findViewById(R.id.class_textview_name);
					name.setText(mainClassInfo_list.get(i).getFilmclassname());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li.getLayoutParams();
					params.rightMargin = 30;
					li.setLayoutParams(params);
					bottom_left.addView(view);
				}

			}
			for (int i = m; i < pflag_end; i++) {
				View view = inflater.inflate(R.layout.class_textview, null);
				LinearLayout li = (LinearLayout) view.findViewById(R.id.class_textview_linear);
				TextView name = (TextView) view.findViewById(R.id.class_textview_name);
				name.setText(mainClassInfo_list.get(i).getFilmclassname());
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li.getLayoutParams();
				params.rightMargin = 30;
				li.setLayoutParams(params);
				bottom_left.addView(view);
			}

		}
	}

	private Button btu_exit = null;
	private Dialog eixtDialog = null;

	public void setExitDialog() {
		// Exit dismisses the dialog and kills the process; cancel only dismisses it.
		View dia_view = inflater.inflate(R.layout.dia_view, null);
		btu_exit = (Button) dia_view.findViewById(R.id.dia_view_exit);
		btu_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					eixtDialog.dismiss();
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
					System.exit(0);
				} catch (Exception e) {
				}
			}
		});
		Button btu_ca = (Button) dia_view.findViewById(R.id.dia_view_ca);
		btu_ca.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					eixtDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		eixtDialog = new Dialog(this, R.style.FullHeightDialog);
		eixtDialog.setContentView(dia_view);
	}

	/**
	 * 排序弹出框
	 */
	public void setOrderPopupWindowView() {
		// Each order entry commits its index and posts message 10 to reload, unless it is already
		// chosen, which gives a toast. Right moves focus to the next visible filter button using
		// the same section rules as titleDis; left is swallowed; up on the first entry closes the
		// popup.
		View view = inflater.inflate(R.layout.order_popupwindow, null);
		LinearLayout order_Lview = (LinearLayout) view.findViewById(R.id.order_popu_linear);
		order_order = getResources().getStringArray(R.array.order_order_array);
		for (int i = 0; i < order_order.length; i++) {
			View item_view = inflater.inflate(R.layout.class_popu_left, null);
			Button catename = (Button) item_view.findViewById(R.id.btn_popu_name);
			catename.setText(order_order[i]);
			order_Lview.addView(item_view);
			final int c = i;
			catename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c == order_flag) {
						Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.p_as) + order_order[order_flag]);
					} else {
						order_flag = c;
						order_name.setText(getString(R.string.order_to) + order_order[c]);
						handler.sendEmptyMessage(10);
					}
					order_popupWindow.dismiss();
				}
			});
			catename.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							int pi = Integer.valueOf(pid);
							if (pi == 5 || pi == 114) {
								sosou_name.requestFocus();
							}else if(pi == 4) {
								com_btn.requestFocus();
							} else {
								year_name.requestFocus();
							}
							order_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							if (c == 0) {
								order_popupWindow.dismiss();
								return true;
							}
							break;
						}
					}
					return false;
				}
			});
		}
		order_popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		order_popupWindow.setFocusable(true);
		// With a background set and outside touches enabled, a tap outside the popup or the back
		// key dismisses it.
		order_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		order_popupWindow.setOutsideTouchable(true);
		order_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Same pattern as the order popup for year filters; left and right move focus to the order and
	 * area buttons.
	 */
	public void setYearPopupWindowView() {
		View view = inflater.inflate(R.layout.order_popupwindow, null);
		LinearLayout year_Lview = (LinearLayout) view.findViewById(R.id.order_popu_linear);
		year_order[0] = getString(R.string.all);
		year_order[16] = getString(R.string.more_earl);

		for (int i = 0; i < year_order.length; i++) {
			View item_view = inflater.inflate(R.layout.class_popu_left, null);
			Button catename = (Button) item_view.findViewById(R.id.btn_popu_name);
			catename.setText(year_order[i]);
			year_Lview.addView(item_view);
			final int c = i;
			catename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c == year_flag) {
						Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.p_as) + year_order[year_flag]);
					} else {
						year_flag = c;
						year_name.setText(getString(R.string.year_to) + year_order[c]);
						handler.sendEmptyMessage(10);
					}
					year_popupWindow.dismiss();
				}
			});
			catename.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							area_name.requestFocus();
							year_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							order_name.requestFocus();
							year_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							if (c == 0) {
								year_popupWindow.dismiss();
								return true;
							}
							break;
						}
					}
					return false;
				}
			});
		}
		year_popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		year_popupWindow.setFocusable(true);
		year_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		year_popupWindow.setOutsideTouchable(true);
		year_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	public void setAreaPopupWindowView() {
		View view = inflater.inflate(R.layout.order_popupwindow, null);
		LinearLayout area_Lview = (LinearLayout) view.findViewById(R.id.order_popu_linear);
		area_order = getResources().getStringArray(R.array.area_order_array);
		for (int i = 0; i < area_order.length; i++) {
			// Each fragment is the URL-encoded label text under the area key; index 0 is left
			// empty so the first entry means no filter.
			if (i == 0) {
				area[i] = "";
			} else {
				area[i] = "-area-" + URLEncoder.encode(area_order[i]);
			}
			View item_view = inflater.inflate(R.layout.class_popu_left, null);
			Button catename = (Button) item_view.findViewById(R.id.btn_popu_name);
			catename.setText(area_order[i]);
			area_Lview.addView(item_view);
			final int c = i;
			catename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c == area_flag) {
						Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.p_as) + area_order[area_flag]);
					} else {
						area_flag = c;
						area_name.setText(getString(R.string.area) + area_order[c]);
						handler.sendEmptyMessage(10);
					}
					area_popupWindow.dismiss();
				}
			});
			catename.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							sosou_name.requestFocus();
							area_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							year_name.requestFocus();
							area_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							if (c == 0) {
								area_popupWindow.dismiss();
								return true;
							}
							break;
						}
					}
					return false;
				}
			});
		}
		area_popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		area_popupWindow.setFocusable(true);
		area_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		area_popupWindow.setOutsideTouchable(true);
		area_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	
	public void setComPopupWindowView() {
		// Producer filter popup; it is shown only for section 4, where iszy makes page URLs use
		// these fragments in place of area.
		View view = inflater.inflate(R.layout.order_popupwindow, null);
		LinearLayout com_Lview = (LinearLayout) view.findViewById(R.id.order_popu_linear);
		com_order = getResources().getStringArray(R.array.com_order_array);
		for (int i = 0; i < com_order.length; i++) {
			if (i == 0) {
				com_2[i] = "";
			} else {
				// Producer choices use the same area key in the URL, with labels from the producer
				// resource array.
				com_2[i] = "-area-" + URLEncoder.encode(com_order[i]);
			}
			View item_view = inflater.inflate(R.layout.class_popu_left, null);
			Button catename = (Button) item_view.findViewById(R.id.btn_popu_name);
			catename.setText(com_order[i]);
			com_Lview.addView(item_view);
			final int c = i;
			catename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c == com_flag) {
						Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.p_as) + com_order[com_flag]);
					} else {
						com_flag = c;
						com_btn.setText(getString(R.string.come_to) + com_order[c]);
						handler.sendEmptyMessage(10);
					}
					com_popupWindow.dismiss();
				}
			});
			catename.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							sosou_name.requestFocus();
							com_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							order_name.requestFocus();
							com_popupWindow.dismiss();
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							if (c == 0) {
								com_popupWindow.dismiss();
								return true;
							}
							break;
						}
					}
					return false;
				}
			});
		}
		com_popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		com_popupWindow.setFocusable(true);
		com_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		com_popupWindow.setOutsideTouchable(true);
		com_popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	

	private void getPdialog() {
		// Each call creates a new modal dialog and replaces the reference; it swallows every key,
		// so only handler cases 2, 5, 7, 13 and 14 dismiss it.
		pdialog = new Dialog(this, R.style.pDialog);
		View view = inflater.inflate(R.layout.p_view, null);
		pdialog.setContentView(view);
		pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		pdialog.show();
	}

	/**
	 * 设置左边大类的显示
	 */
	private void getLeftMenu() {
		// Builds one button per entry of class_info_list, with a background taken from p_list by
		// index, so the list can have at most 7 entries. The entry whose content url equals pid
		// becomes menu_flag.
		left_linear.removeAllViews();
		Util.addLeft(this);
		ArrayList<Integer> p_list = new ArrayList<Integer>();
		p_list.add(R.drawable.main_left07_selector);
		p_list.add(R.drawable.main_left04_selector);
		p_list.add(R.drawable.main_left05_selector);
		p_list.add(R.drawable.main_left06_selector);
		p_list.add(R.drawable.main_left03_selector);
		p_list.add(R.drawable.main_left02_selector);
		p_list.add(R.drawable.main_left01_selector);
		for (int i = 0; i < class_info_list.size(); i++) {
			final MainClassInfo mainClassInfo = class_info_list.get(i);
			View item_view = inflater.inflate(R.layout.left_mian_item, null);
			Button catename = (Button) item_view.findViewById(R.id.left_mian_ok);
			catename.setBackgroundResource(p_list.get(i));
			catename.setText(mainClassInfo.getFilmclassname());
			if (pid.equals(mainClassInfo.getContenturl())) {
				menu_flag = i;
			}
			final int c = i;
			catename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_flag = c;
					// Entry 6 opens the settings screen instead of switching section.
					if (c == 6) {
						Intent intent = new Intent(VeryHighVideoActivity.this, SettingActivity.class);
						startActivity(intent);
						leftGone();
					} else {
						if (mainClassInfo.getContenturl().equals(pid)) {
							Util.toastMsg(VeryHighVideoActivity.this, getString(R.string.p_as) + mainClassInfo.getFilmclassname());
						} else {
							// 设置主标题名称
							class_name.setText(mainClassInfo.getFilmclassname());
							class_name_all = mainClassInfo.getFilmclassname();
							// 按钮重置
							area_flag = 0;
							area_name.setText(getString(R.string.area) + area_order[area_flag]);
							year_flag = 0;
							year_name.setText(getString(R.string.year_to) + year_order[year_flag]);
							order_flag = 0;
							order_name.setText(getString(R.string.order_to) + order_order[order_flag]);
							com_flag = 0;
							com_btn.setText(getString(R.string.come_to) + com_order[com_flag]);
							getPdialog();
							pid = mainClassInfo.getContenturl();
							titleDis(pid);
							startGetDataSet(mainClassInfo.getContenturl());
						}
					}
				}
			});
			catename.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					menu_fouse = c;
				}
			});
			left_linear.addView(item_view);
		}
	}
}
