/*
 * Runs a search screen where the query comes from an on-screen A–Z keyboard, the edit box, an
 * incoming broadcast or a voice string in the launch intent, filtered by a category chosen in the
 * left menu and by one of three search fields. Keyboard and menu actions go through setEdit,
 * deletEdit and cleanEdit, which either start a delayed WebeTask through getData or post message 0
 * with arg1 7 to show the idle view. WebeTask runs on the shared webTimer, starts a thread that
 * builds the query URL from select_flag, condition_flag and the keyword, fetches XML with
 * Util.getXMLData and posts result codes to handler, which is the only place views change.
 * getfirstData loads a recommendation list at startup, and getSearch appends later pages using the
 * p_url and page_new left by the last WebeTask. onDestroy sets isexit so late messages are
 * ignored, cancels the timer and unregisters the receiver.
 */
package com.lorvavik.veryhighvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.MainClassInfo;
import com.lorvavik.veryhighvideo.info.VideoClassObject;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.view.SousuoListView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SouSuoActivity extends Activity {
	public static EditText input_edit = null;
	/**
	 * Index 0..2 into condition, choosing which search-field segment goes into the URL; because it
	 * is static it outlives the activity, so initView resets it to 0.
	 */
	public static int condition_flag = 0;
	private LinearLayout left_linear = null;
	/**
	 * Filled by getLeftMenu; select_flag indexes it, and getContenturl of the chosen entry becomes
	 * the pid segment of the search URL.
	 */
	private ArrayList<MainClassInfo> class_info_list = new ArrayList<MainClassInfo>();
	private Button sousuo_btn = null;
	private Button sousuo_btn1=null;
	private Button sousuo_btn2=null;
	private Button sousuo_btn3=null;
	private ProgressBar pbar = null;
	private TextView result = null;
	private TextView about=null;
	/**
	 * Holds the drawn result or recommendation rows; handler clears it before each redraw except
	 * when case 6 appends a page.
	 */
	public LinearLayout addData = null;
	private LinearLayout keyli=null;
	private String voice_str=null;
	/**
	 * True when the launch intent carried a non-empty voice_str; it triggers an immediate search
	 * and keeps the startup recommendations from covering those results.
	 */
	private boolean isvoice=false;
	/**
	 * Receives the "lorvavik_online_movie" broadcast; a non-empty movie extra fills the edit box
	 * and is searched after 1 ms, unless PlayVideoActivity.ispalyac is true.
	 */
	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String movie=intent.getStringExtra("movie");
			if (movie!=null&&!movie.equals("")) {
				if (!PlayVideoActivity.ispalyac) {
					input_edit.setText(movie);
					// Cancelling the pending task keeps only the newest keyword; a TimerTask
					// cancelled before it starts never runs, but one whose thread has already
					// started finishes.
					if (WebeTask_2 != null) {
						WebeTask_2.cancel();
					}
					WebeTask_2 = new WebeTask(movie);
					webTimer.schedule(WebeTask_2, 1);
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo_ac);
		voice_str=getIntent().getStringExtra("voice_str");
		if (voice_str!=null&&!voice_str.equals("")) {
			isvoice=true;
		}
		IntentFilter filter=new IntentFilter("lorvavik_online_movie");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(receiver, filter);
		initView();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	private void initView() {
		condition_flag=0;
		left_linear = (LinearLayout) findViewById(R.id.sousou_ac_li1);
		input_edit=(EditText) findViewById(R.id.sousou_ac_edit);
		// Clears the hint and forces the soft keyboard up for the focused view; the hint comes
		// back on BACK key-up in dispatchKeyEvent, and any exception is swallowed.
		input_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					input_edit.setHint("");
					View view = getCurrentFocus();
					if (view != null) {
						IBinder window = view.getWindowToken();
						if (window != null) {
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
						}
					}
				} catch (Exception e) {
				}
			}
		});
		sousuo_btn = (Button) findViewById(R.id.sousou_ac_sousuobtn);
		sousuo_btn1=(Button) findViewById(R.id.sousou_ac_btn1);
		sousuo_btn2=(Button) findViewById(R.id.sousou_ac_btn2);
		sousuo_btn3=(Button) findViewById(R.id.sousou_ac_btn3);
		addData = (LinearLayout) findViewById(R.id.sousou_ac_lineardata);
		keyli=(LinearLayout) findViewById(R.id.sousou_ac_li8);
		pbar = (ProgressBar) findViewById(R.id.sousou_ac_listview_progressBar);
		result = (TextView) findViewById(R.id.sousou_ac_listview_result);
		about=(TextView) findViewById(R.id.sousou_ac_listview_tuijian);
		// initKeyboard must run before f_v.requestFocus, since f_v is only assigned while the
		// keyboard rows are built.
		initKeyboard();
		getLeftMenu();
		f_v.requestFocus();
		// A voice query is searched after 1 ms instead of going through getData's 1 s delay.
		if (isvoice) {
			input_edit.setText(voice_str);
			WebeTask_2 = new WebeTask(voice_str);
			webTimer.schedule(WebeTask_2, 1);
		}
		// Runs after the voice search is scheduled; when isvoice is true, handler case 4 keeps the
		// recommendations in sousuofView without drawing them over the results.
		getfirstData();
	}

	/**
	 * Index of the selected category in both class_info_list and b_list; 0 is the first entry,
	 * whose content value is empty, and it starts highlighted.
	 */
	private int select_flag = 0;

	/**
	 * Builds seven category buttons whose positions in b_list match class_info_list. Clicking the
	 * selected one only shows a toast; any other recolors both buttons, moves select_flag and
	 * calls setEdit("") to re-run the current text under the new category.
	 */
	private void getLeftMenu() {
		left_linear.removeAllViews();
		b_list.clear();
		class_info_list.add(new MainClassInfo(getString(R.string.all), "", ""));
		class_info_list.add(new MainClassInfo(getString(R.string.movie), "movie", "1"));
		class_info_list.add(new MainClassInfo(getString(R.string.drama), "tv", "2"));
		class_info_list.add(new MainClassInfo(getString(R.string.ent), "variety", "4"));
		class_info_list.add(new MainClassInfo(getString(R.string.comic), "anime", "3"));
		class_info_list.add(new MainClassInfo(getString(R.string.docum), "jilu", "5"));
		class_info_list.add(new MainClassInfo(getString(R.string.open_class), "gk", "114"));
		for (int i = 0; i < class_info_list.size(); i++) {
			final int position = i;
			final MainClassInfo mainClassInfo = class_info_list.get(i);
			View item_view = LayoutInflater.from(this).inflate(R.layout.left_mian_item, null);
			Button catename = (Button) item_view.findViewById(R.id.left_mian_ok);
			catename.setBackgroundResource(R.drawable.sou_selector);
			catename.setText(mainClassInfo.getFilmclassname());
			b_list.add(catename);
			if (position == 0) {
				catename.setTextColor(getResources().getColor(R.color.sosou_onclik_color));
			}
			// 单击事件
			catename.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (select_flag == position) {
						Util.toastMsg(SouSuoActivity.this, getString(R.string.p_as) + mainClassInfo.getFilmclassname());
					} else {
						b_list.get(select_flag).setTextColor(getResources().getColor(R.color.nomal_color));
						select_flag = position;
						b_list.get(select_flag).setTextColor(getResources().getColor(R.color.sosou_onclik_color));
						setEdit("");
					}
				}
			});
			/**
			 * 焦点事件
			 */
			catename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});
			left_linear.addView(item_view);
		}
	}
	private String[] key_array={"A","B","C","D","E","F","G","H","I","J",
					"K","L","M","N","O","P","Q","R","S","T",
					"U","V","W","X","Y","Z"};
	/**
	 * Holds only the left-menu buttons, by the same index as class_info_list; dispatchKeyEvent
	 * reads position 6.
	 */
	private ArrayList<Button> b_list=new ArrayList<Button>();
	private String sousou_str="";
	LayoutInflater inflater=null;//..键盘 
	private View f_v=null;
	private void initKeyboard(){
		inflater=LayoutInflater.from(this);
		// Rows of six keys: (26-1)/6+1 = 5 rows. The last row starts at index 24 and gets Y and Z;
		// indexes 26 and 27 add nothing, and 28 and 29 fall to the else branches, giving delete
		// and clear. Earlier rows never reach those branches because their indexes stay below 26.
		int m=(key_array.length-1)/6+1;
		for (int i = 0; i < m; i++) {
			int index=i*6;
			View two_view= inflater.inflate(R.layout.tuijian_h, null);
			LinearLayout twolinear=(LinearLayout) two_view.findViewById(R.id.tuijian_h_linear);
			twolinear.addView(getKeyView(key_array[index],index));
			index=index+1;
			if ((key_array.length>index)) {
				twolinear.addView(getKeyView(key_array[index],index));
			}
			index=index+1;
			if ((key_array.length>index)) {
				View f_e=getKeyView(key_array[index],index);
				twolinear.addView(f_e);
				// Index 14 is "O", the third key of the third row, and it takes initial focus in
				// initView.
				if (index==14) {
					f_v=f_e;
				}
			}
			index=index+1;
			if ((key_array.length>index)) {
				twolinear.addView(getKeyView(key_array[index],index));
			}
			index=index+1;
			if ((key_array.length>index)) {
				twolinear.addView(getKeyView(key_array[index],index));
			}else {
				twolinear.addView(getCleanView(getString(R.string.delete), 0));
			}
			index=index+1;
			if ((key_array.length>index)) {
				twolinear.addView(getKeyView(key_array[index],index));
			}else {
				twolinear.addView(getCleanView(getString(R.string.clear), 1));
			}
			keyli.addView(two_view);
		}
	}
	/**
	 * Keys at the row edges: F, L, R and X end rows, G, M, S and Y start them, Z is the last
	 * letter; dispatchKeyEvent reads key_y and key_z.
	 */
	Button key_f=null;
	Button key_g=null;
	Button key_l=null;
	Button key_m=null;
	Button key_r=null;
	Button key_s=null;
	Button key_x=null;
	Button key_y=null;
	Button key_z=null;
	/**
	 * Set when a letter is pressed or deletEdit leaves text, and cleared when handler gets result
	 * 1, 2 or 3. While it is true, focus landing on any key calls setEdit(""), which re-runs
	 * getData and restarts the 1 s delay for the current text.
	 */
	private boolean isdown=false;
	/**
	 * Inflates one letter key with 20 px right and bottom margins; the final index captured by the
	 * listeners picks the letter appended.
	 */
	public View getKeyView(String name,final int index){
		View keyview= inflater.inflate(R.layout.key_btn, null);
		Button key=(Button) keyview.findViewById(R.id.key_button);
		LinearLayout main_linea=(LinearLayout) keyview.findViewById(R.id.key_linear);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) main_linea.getLayoutParams();
		params.rightMargin=20;
		params.bottomMargin=20;
		main_linea.setLayoutParams(params);
		switch (index) {
		case 5:
			key_f=key;
			break;
		case 6:
			key_g=key;
			break;
		case 11:
			key_l=key;
			break;
		case 12:
			key_m=key;
			break;
		case 17:
			key_r=key;
			break;
		case 18:
			key_s=key;
			break;
		case 23:
			key_x=key;
			break;
		case 24:
			key_y=key;
			break;
		case 25:
			key_z=key;
			break;
		}
		key.setText(name);
		key.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEdit(key_array[index]);
				isdown=true;
			}
		});
		key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus&&isdown) {
					setEdit("");
				}
			}
		});
		return keyview;
	}
	Button delete_btn=null;
	Button clear_btn=null;
	/**
	 * kind 0 makes the delete key and any other value the clear key; the chosen button is kept in
	 * delete_btn or clear_btn for dispatchKeyEvent.
	 */
	public View getCleanView(String name,final int kind){
		View keyview= inflater.inflate(R.layout.clean_btn, null);
		Button key=(Button) keyview.findViewById(R.id.clean_button);
		if (kind==0) {
			delete_btn=key;
		}else {
			clear_btn=key;
		}
		LinearLayout main_linea=(LinearLayout) keyview.findViewById(R.id.clean_linear);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) main_linea.getLayoutParams();
		params.rightMargin=20;
		params.bottomMargin=20;
		main_linea.setLayoutParams(params);
		key.setText(name);
		key.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (kind==0) {
					deletEdit();//..删除
				}else {
					cleanEdit();//..清空
				}
			}
		});
		key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus&&isdown) {
					setEdit("");
				}
			}
		});
		return keyview;
	}
	/**
	 * Appends str to the trimmed box text and writes it back. For example "AB" plus "C" gives
	 * "ABC", which is searched after 1 s; str "" re-searches the current text. Empty text posts
	 * the idle message and a toast.
	 */
	public void setEdit(String str){
		String l=input_edit.getText().toString().trim();
		l=l+str;
		input_edit.setText(l);
		if (l.length()>0) {
			getData(l);
		}else {
			Message msg0 = handler.obtainMessage();
			msg0.what = 0;
			msg0.arg1=7;
			handler.sendMessage(msg0);
			Util.toastMsg(SouSuoActivity.this, getString(R.string.you_not_input));
		}
	}
	/**
	 * Drops the last character: "ABC" becomes "AB" and is searched after 1 s, "A" becomes "" and
	 * posts the idle message, as does pressing it on an empty box.
	 */
	public void deletEdit(){
		String l=input_edit.getText().toString().trim();
		if (l.length()>0) {
			l=l.substring(0, l.length()-1);
			input_edit.setText(l);
			if (l.length()>0) {
				isdown=true;
				getData(l);
			}else {
				Message msg0 = handler.obtainMessage();
				msg0.what = 0;
				msg0.arg1=7;
				handler.sendMessage(msg0);
			}
		}else {
			Message msg0 = handler.obtainMessage();
			msg0.what = 0;
			msg0.arg1=7;
			handler.sendMessage(msg0);
		}
	}
	/**
	 * Empties the box and shows the idle view without starting a search.
	 */
	public void cleanEdit(){
		input_edit.setText("");
		Message msg0 = handler.obtainMessage();
		msg0.what = 0;
		msg0.arg1=7;
		handler.sendMessage(msg0);
	}
	/**
	 * Set first in onDestroy so messages posted by threads still running are dropped instead of
	 * touching views.
	 */
	private boolean isexit = false;
	/**
	 * Created on the main thread, so background threads reach views only through it. Codes: 0
	 * clears (arg1 8 shows the spinner, arg1 7 the idle view), 1 network failure, 2 no results, 3
	 * first page, 4 recommendations loaded, 5 recommendations failed, 6 one more page appended.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isexit) {
				switch (msg.what) {
				case 0:
					addData.removeAllViews();
					if (msg.arg1==8) {
						result.setVisibility(View.GONE);
						pbar.setVisibility(View.VISIBLE);
						about.setVisibility(View.GONE);
					}else if (msg.arg1==7) {
						// sousuofView stays null until case 4 arrives, so before that or after a
						// failed load the idle view is the search_happy text.
						if (sousuofView!=null) {
							about.setText(getString(R.string.about_recommendation));
							about.setVisibility(View.VISIBLE);
							sousuofView.getChildView(addData);
						}else {
							result.setText(getString(R.string.search_happy));
							result.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 1:
					isdown=false;
					pbar.setVisibility(View.GONE);
					Util.toastMsg(SouSuoActivity.this, getString(R.string.net_error_try));
					result.setText(getString(R.string.net_error));
					result.setVisibility(View.VISIBLE);
					break;
				case 2:
					isdown=false;
					pbar.setVisibility(View.GONE);
					result.setText(getString(R.string.sorry_not_result));
					result.setVisibility(View.VISIBLE);
					break;
				case 3:
					isdown=false;
					pbar.setVisibility(View.GONE);
					addData.removeAllViews();
					// Kept so setTextCount reads the record count and getSearch the page count of
					// the latest search.
					videoClassObject = (VideoClassObject) msg.obj;
					new SousuoListView(videoClassObject.getVdeoIntrInfo_list(), SouSuoActivity.this, true).getChildView(addData);
					// With -1 the counter shows "(0/N)", where N is the record count.
					setTextCount(-1);
					length_new=Integer.valueOf(videoClassObject.getPageinfo().getRecordcount());
					about.setVisibility(View.VISIBLE);
					break;
				case 4:
					View view = getCurrentFocus();
					if (view != null) {
						IBinder window = view.getWindowToken();
						if (window != null) {
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(window, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
					VideoClassObject videoClass = (VideoClassObject) msg.obj;
					sousuofView = new SousuoListView(videoClass.getVdeoIntrInfo_list(), SouSuoActivity.this, false);
					// For a voice search the recommendation view is only stored, so the results
					// are not replaced; a later idle message draws it.
					if (!isvoice) {
						about.setText(getString(R.string.about_recommendation));
						about.setVisibility(View.VISIBLE);
						addData.removeAllViews();
						sousuofView.getChildView(addData);
					}
					break;
				case 5:
					View view1 = getCurrentFocus();
					if (view1 != null) {
						IBinder window = view1.getWindowToken();
						if (window != null) {
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(window, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
					if (!isvoice) {
						result.setText(getString(R.string.search_happy));
						result.setVisibility(View.VISIBLE);
					}
					break;
				case 6:
					VideoClassObject pageObject = (VideoClassObject) msg.obj;
					// No removeAllViews here, so the page is added under the rows already shown.
					new SousuoListView(pageObject.getVdeoIntrInfo_list(), SouSuoActivity.this, true).getChildView(addData);
					break;
				default:
					break;
				}
			}
		}
	};
	private VideoClassObject videoClassObject = new VideoClassObject();
	/**
	 * One timer thread runs every WebeTask; onDestroy cancels it.
	 */
	Timer webTimer = new Timer();
	WebeTask WebeTask_2 = null;
	/**
	 * Indexed by condition_flag and inserted just before the encoded keyword.
	 */
	private String[] condition={"-wd-","-director-","-actor-"};
	// 异步搜索视频
	class WebeTask extends TimerTask {
		String keyword;
		public WebeTask(String keyword) {
			this.keyword = keyword;
		}
		@Override
		public void run() {
			// The fetch runs on its own thread, so the timer thread is released at once.
			new Thread(new Runnable() {
				public void run() {
					// Resets paging for the new query; clearing isadd makes any getSearch still
					// fetching a page of the old query drop its result.
					loadfinish_new = false;
					loaded_new = false;
					page_new = 1;
					length_new = 0;
					isadd=false;
					Message msg0 = handler.obtainMessage();
					msg0.what = 0;
					msg0.arg1=8;// 数据加载提示开始
					handler.sendMessage(msg0);
					// The one-argument URLEncoder.encode uses the platform default charset.
					keyword = URLEncoder.encode(keyword);
					// p_url ends with "-page-" so only the page number is appended. For example,
					// condition_flag 1 puts "-director-" before the keyword, with a page size of
					// 20.
					p_url="http://api.example/index.php?s=xml-veryhdvodlist-pid-"+class_info_list.get(select_flag).getContenturl()+"-search-1-pagesize-"+perpage_new+condition[condition_flag]+keyword+"-page-";
					String url=p_url+page_new;
					Util.printMsg("SouSuoActivity", "搜索Web", url);
					// A null DataSet is reported as code 1, an empty list as code 2, and anything
					// else as code 3 with the VideoClassObject.
					DataSet dataSet_web = Util.getXMLData(SouSuoActivity.this, url);
					if (dataSet_web != null) {
						if (dataSet_web.getVideoClassObject().getVdeoIntrInfo_list().size() > 0) {
							Message msg = handler.obtainMessage();
							msg.obj = dataSet_web.getVideoClassObject();
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	private boolean loadfinish_new = false;
	private boolean loaded_new = false;
	/**
	 * Last page requested for the current query; WebeTask sets it to 1 and getSearch increments
	 * it.
	 */
	private int page_new = 1;
	private int perpage_new = 20;
	public int length_new = 0;
	/**
	 * Query URL without its page number, set by WebeTask and reused by getSearch.
	 */
	private String p_url="";
	private boolean isadd=false;
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * child is a zero-based row index shown as child+1 against the record count; child 4 with 57
	 * records shows "(5/57)".
	 */
	public void setTextCount(int child) {
		about.setText(getString(R.string.search_result)+"\t("+(child+1)+"/"+videoClassObject.getPageinfo().getRecordcount()+")");
	}
	/**
	 * Increments page_new before checking it, so with a page count of 3 two calls load pages 2 and
	 * 3 and a third only moves page_new to 4. An unparsable page count leaves page at -1, and
	 * nothing is fetched. Failed or empty fetches post nothing.
	 */
	public void getSearch(){
		new Thread(new Runnable() {
			public void run() {
				isadd=true;
				page_new++;
				int page=-1;
				try {
					page=Integer.valueOf(videoClassObject.getPageinfo().getPagecount());
				} catch (Exception e1) {
				}
				if (page_new<=page) {
					String url=p_url+page_new;
					Util.printMsg("SouSuoActivity", "追加搜索Web", url);
					DataSet dataSet_web = Util.getXMLData(SouSuoActivity.this, url);
					if (dataSet_web != null) {
						if (dataSet_web.getVideoClassObject().getVdeoIntrInfo_list().size() > 0) {
							if (isadd) {
								Message msg = handler.obtainMessage();
								msg.obj = dataSet_web.getVideoClassObject();
								msg.what = 6;
								handler.sendMessage(msg);
							}
						}
					}
				}
			}
		}).start();
	}
	SousuoListView sousuofView=null;
	/**
	 * Requests the first 10 items ordered by addtime; success posts code 4, a null DataSet code 5.
	 */
	public void getfirstData(){
		new Thread(new Runnable() {
			public void run() {
				DataSet dataSet_web = Util.getXMLData(SouSuoActivity.this, "http://api.example/index.php?s=xml-veryhdvodlist-search-1-order-addtime-pagesize-10-page-1");
				if (dataSet_web != null) {
					Message msg = handler.obtainMessage();
					msg.obj = dataSet_web.getVideoClassObject();
					msg.what = 4;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}
	/**
	 * Acts as a 1 s debounce: each call cancels the pending task, so pressing "A" then "B" within
	 * a second searches only "AB".
	 */
	public void getData(String keyword){
		if (WebeTask_2 != null) {
			WebeTask_2.cancel();
		}
		WebeTask_2 = new WebeTask(keyword);
		webTimer.schedule(WebeTask_2, 1000);
	}
	/**
	 * The search button searches the trimmed text after 1 ms, or shows the idle view and a toast
	 * if it is empty; the three field buttons set condition_flag, highlight themselves and re-run
	 * the current text.
	 */
	public void btnOnClickListener(View v) {
		switch (v.getId()) {
		case R.id.sousou_ac_sousuobtn:
			String l=input_edit.getText().toString().trim();
			if (l.length()>0) {
				if (WebeTask_2 != null) {
					WebeTask_2.cancel();
				}
				WebeTask_2 = new WebeTask(l);
				webTimer.schedule(WebeTask_2, 1);
			}else {
				Message msg0 = handler.obtainMessage();
				msg0.what = 0;
				msg0.arg1=7;
				handler.sendMessage(msg0);
				Util.toastMsg(SouSuoActivity.this, getString(R.string.you_not_input));
			}
			break;
		case R.id.sousou_ac_btn1:
			condition_flag=0;
			sousuo_btn1.setTextColor(getResources().getColor(R.color.sosou_onclik_color));
			sousuo_btn2.setTextColor(getResources().getColor(R.color.nomal_color));
			sousuo_btn3.setTextColor(getResources().getColor(R.color.nomal_color));
			setEdit("");
			break;
		case R.id.sousou_ac_btn2:
			condition_flag=1;
			sousuo_btn1.setTextColor(getResources().getColor(R.color.nomal_color));
			sousuo_btn2.setTextColor(getResources().getColor(R.color.sosou_onclik_color));
			sousuo_btn3.setTextColor(getResources().getColor(R.color.nomal_color));
			setEdit("");
			break;
		case R.id.sousou_ac_btn3:
			condition_flag=2;
			sousuo_btn1.setTextColor(getResources().getColor(R.color.nomal_color));
			sousuo_btn2.setTextColor(getResources().getColor(R.color.nomal_color));
			sousuo_btn3.setTextColor(getResources().getColor(R.color.sosou_onclik_color));
			setEdit("");
			break;
		default:
			break;
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode=event.getKeyCode();
		if (event.getAction()==KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// These are the bottom row of each column: the seventh menu entry, delete, clear,
				// Z and Y. Swallowing DPAD_DOWN there keeps focus from leaving the screen. It
				// relies on getLeftMenu having built seven buttons and on initKeyboard having set
				// all five fields.
				if (b_list.get(6).isFocused()||delete_btn.isFocused()||clear_btn.isFocused()
						||key_z.isFocused()||key_y.isFocused()) {
					return true;
				}
				break;
			default:
				break;
			}
		}else {
			switch (keyCode) {
			// Handled on key-up: restores the edit hint and moves focus to the search button, then
			// the event still goes to super for the default back handling.
			case KeyEvent.KEYCODE_BACK:
				input_edit.setHint(getString(R.string.click_input_chinese));
				sousuo_btn.requestFocus();
				break;
			default:
				break;
			}
		}
		// MENU is consumed on both key-down and key-up.
		if (KeyEvent.KEYCODE_MENU==event.getKeyCode()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onDestroy() {
    	isexit = true;
    	// Stops any task not yet run; threads already started keep going, which is why isexit is
    	// set first.
    	webTimer.cancel();
		unregisterReceiver(receiver);
    	super.onDestroy();
    }
}
