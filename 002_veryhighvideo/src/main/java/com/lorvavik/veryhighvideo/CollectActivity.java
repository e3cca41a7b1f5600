/*
 * Shows two local record lists, the collect records and the play records, as two tabs, and lets
 * the user remove entries from either. A worker thread reads both lists from the database and
 * posts message 0 to handle, which rebuilds both PlaycollectView instances and shows the tab
 * chosen by flag. There are two ways to delete: mark entries in delete-choice mode (isde), or
 * clear a whole tab through the popup's clear item and a confirm dialog. Both run on a worker
 * thread and post message 1, which reloads everything. A progress dialog is opened before each
 * load or delete worker starts and is closed in handle, and dispatchKeyEvent takes over the
 * handling of Back and Menu.
 */
package com.lorvavik.veryhighvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.view.PlaycollectView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CollectActivity extends Activity {

	private Button co_btn = null;
	private Button play_btn = null;
	private Button edit_btn = null;
	private ImageView co_image = null;
	private ImageView play_image = null;
	private LinearLayout linear_all = null;
	private DataBaseManger db = null;

	private PlaycollectView co_view = null;
	private PlaycollectView play_view = null;

	private Dialog pdialog = null;
	private PopupWindow order_popupWindow;

	/**
	 * Selects the shown tab: 1 pairs with dbinfo_list and co_view, 2 with dbinfo_list_all and
	 * play_view. The screen starts on tab 2.
	 */
	private int flag = 2;// 1 是co 2 是播放

	/**
	 * Filled by getData from queryDBInfoList(true) and queryDBInfoList(false). Row i of each list
	 * lines up with entry i of its view's delete_list.
	 */
	private ArrayList<DBInfo> dbinfo_list = null;
	private ArrayList<DBInfo> dbinfo_list_all = null;

	/**
	 * Set in onDestroy so that handle ignores messages arriving after the screen is gone.
	 */
	private boolean isexit = false;
	/**
	 * Lets onResume skip the first resume, because initView has already started a load.
	 */
	private boolean isfirst = true;
	public ImageView co_up = null;
	public ImageView co_down = null;

	/**
	 * A delete worker sets this once it has removed at least one row. Message 1 shows the success
	 * toast only when it is true, so an empty delete reloads without a toast.
	 */
	boolean isdelete = false;

	Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isexit)
				return;
			pdialog.dismiss();
			switch (msg.what) {
			case 0:
				// A reload in delete-choice mode keeps the shown tab in that mode.
				if (dbinfo_list != null) {
					co_view = new PlaycollectView(dbinfo_list,
							CollectActivity.this, true, isde && flag == 1);
				}

				if (dbinfo_list_all != null) {
					play_view = new PlaycollectView(dbinfo_list_all,
							CollectActivity.this, false, isde && flag == 2);
				}
				// Edit is focusable only while the shown list has rows, so the D-pad cannot reach
				// Edit on an empty tab.
				edit_btn.setFocusable(true);

				if (flag == 1) {
					co_image.setVisibility(View.VISIBLE);
					play_image.setVisibility(View.GONE);

					setData(true);
					if (dbinfo_list.size() == 0) {
						edit_btn.setFocusable(false);
					}
				} else {
					play_image.setVisibility(View.VISIBLE);
					co_image.setVisibility(View.GONE);
					setData(false);
					if (dbinfo_list_all.size() == 0) {
						edit_btn.setFocusable(false);
					}
				}
				break;

			case 1:
				if (isdelete) {
					Util.toastMsg(CollectActivity.this,
							getString(R.string.delete_success));
				}
				// Reloading rebuilds both views, so the removed rows disappear and the current
				// flag is applied again.
				getData();
				break;

			case 2:

				String ms = "";
				if (flag == 1) {
					ms = getString(R.string.delete_collect_record);
				} else {
					ms = getString(R.string.delete_play_record);
				}

				// Confirm sits on the negative button and cancel on the positive one; only confirm
				// clears the tab.
				new AlertDialog.Builder(CollectActivity.this)
						.setTitle(getString(R.string.kindly_reminder))
						.setMessage(ms)
						.setNegativeButton(getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										getPdialog(
												getString(R.string.p_delete_record),
												true);
										isdelete = false;
										new Thread(new Runnable() {
											@Override
											public void run() {
												// Goes through every row of the shown tab, passing
												// "0" together with the row's own playflag or
												// iscollect value read from the same row.
												if (flag == 1) {
													for (int i = 0; i < dbinfo_list
															.size(); i++) {
														isdelete = true;
														String id = dbinfo_list
																.get(i)
																.getVideoid();
														String playflag = dbinfo_list
																.get(i)
																.getPlayflag();
														db.upCollect(id, playflag,
																"0", 0);
													}

												} else {
													for (int i = 0; i < dbinfo_list_all
															.size(); i++) {
														isdelete = true;
														String id = dbinfo_list_all
																.get(i)
																.getVideoid();
														String iscollect = dbinfo_list_all
																.get(i)
																.getIscollect();
														db.upplayflag(id, iscollect,
																"0");
													}
												}
												// Message 1 closes the progress dialog, toasts if
												// anything was removed, and reloads.
												handle.sendEmptyMessage(1);
											}

										}).start();
									}
								})
						.setPositiveButton(getString(R.string.cancel), null)
						.create().show();

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_ac);
		initView();
	}

	private void initView() {
		// The database manager must exist before getData, because its worker thread uses it.
		db = GetSQliteManger.getDataBaseManger(this);
		co_btn = (Button) findViewById(R.id.collect_ac_co);
		play_btn = (Button) findViewById(R.id.collect_ac_play);
		edit_btn = (Button) findViewById(R.id.collect_ac_edit);
		co_image = (ImageView) findViewById(R.id.collect_ac_co_image);
		play_image = (ImageView) findViewById(R.id.collect_ac_play_image);
		co_up = (ImageView) findViewById(R.id.collect_ac_yan_up);
		co_down = (ImageView) findViewById(R.id.collect_ac_yan_down);
		linear_all = (LinearLayout) findViewById(R.id.collect_ac_linear);

		co_btn.setOnFocusChangeListener(onFocusChangeListener);
		play_btn.setOnFocusChangeListener(onFocusChangeListener);

		// The popup has to be built before the first Edit click, which shows or hides it.
		setOrderPopupWindowView();
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void getData() {
		// With isback false, any key on this dialog finishes the activity, so the user can leave a
		// slow load.
		getPdialog(getString(R.string.p_loading), false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both lists are read on every load, so switching tabs needs no new query.
				dbinfo_list = db.queryDBInfoList(true);
				dbinfo_list_all = db.queryDBInfoList(false);
				handle.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		// The first resume follows onCreate, which has already started a load. Every later resume
		// reloads both lists.
		if (isfirst) {
			isfirst = false;
		} else {
			getData();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}
	};

	private void setData(boolean isco) {
		// linear_all holds only one tab's view at a time. co_view or play_view must already exist,
		// and handle's message 0 builds them.
		linear_all.removeAllViews();

		if (isco) {
			if (co_view.allView != null) {
				linear_all.addView(co_view.allView);
				// Focus goes to the first entry so the D-pad starts inside the list.
				if (co_view.fristView != null)
					co_view.fristView.requestFocus();
			}
		} else {
			if (play_view.allView != null) {
				linear_all.addView(play_view.allView);
				if (play_view.fristView != null)
					play_view.fristView.requestFocus();
			}
		}

	}

	public void btnOnClickListener(View view) {
		switch (view.getId()) {
		case R.id.collect_ac_play:
			// Choosing the tab already shown does nothing. Otherwise the cached view is swapped in
			// without a reload.
			if (flag != 2) {
				flag = 2;
				play_image.setVisibility(View.VISIBLE);
				co_image.setVisibility(View.GONE);
				setData(false);
				edit_btn.setFocusable(true);
				if (dbinfo_list_all.size() == 0) {
					edit_btn.setFocusable(false);
				}
			}
			break;

		case R.id.collect_ac_co:
			if (flag != 1) {
				flag = 1;
				co_image.setVisibility(View.VISIBLE);
				play_image.setVisibility(View.GONE);

				edit_btn.setFocusable(true);
				if (dbinfo_list.size() == 0) {
					edit_btn.setFocusable(false);
				}

				setData(true);
			}

			break;
		case R.id.collect_ac_edit:

			// A second Edit press in delete-choice mode commits the marks. It restores the Edit
			// look and the focus of both tab buttons, then removes the marked rows.
			if (isde) {
				isde = false;
				edit_btn.setText(getString(R.string.edit));
				edit_btn.setBackgroundResource(R.drawable.grily_selector);
				play_btn.setFocusable(true);
				co_btn.setFocusable(true);

				getPdialog(getString(R.string.p_delete_record), true);

				new Thread(new Runnable() {
					@Override
					public void run() {
						isdelete = false;
						if (flag == 1) {
							// delete_list.get(i) marks row i of dbinfo_list. For example, marks
							// [false, true, true] remove rows 1 and 2 and keep row 0.
							for (int i = 0; i < co_view.delete_list.size(); i++) {
								if (co_view.delete_list.get(i)) {
									String id = dbinfo_list.get(i)
											.getVideoid();
									String playflag = dbinfo_list.get(i)
											.getPlayflag();
									db.upCollect(id, playflag, "0", 0);
									isdelete = true;
								}
							}

						} else {
							for (int i = 0; i < play_view.delete_list.size(); i++) {
								if (play_view.delete_list.get(i)) {
									String id = dbinfo_list_all.get(i)
											.getVideoid();
									String iscollect = dbinfo_list_all.get(i)
											.getIscollect();
									db.upplayflag(id, iscollect, "0");
									isdelete = true;
								}
							}
						}

						// The reload happens even when nothing was marked. In that case the toast
						// stays hidden because isdelete is still false.
						handle.sendEmptyMessage(1);
					}

				}).start();

			}
			else {
				// Outside delete-choice mode, Edit toggles the popup, dropped below the button
				// with a 5 by 6 pixel offset.
				if (order_popupWindow.isShowing()) {
					order_popupWindow.dismiss();// 关闭
				} else {
					order_popupWindow.showAsDropDown(edit_btn, 5, 6);
				}
			}

			break;
		}

	}

	@Override
	protected void onDestroy() {
		isexit = true;
		// pdialog is non-null here, because onCreate's getData always creates one.
		pdialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Each call replaces pdialog with a new dialog showing msg. Unless isback is set, any key on
	 * it finishes the activity, so Back during a load leaves the screen; a delete runs to its end.
	 */
	private void getPdialog(String msg, final boolean isback) {
		pdialog = new Dialog(this, R.style.pDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.p_view, null);
		((TextView) view.findViewById(R.id.p_view_text)).setText(msg);

		pdialog.setContentView(view);

		pdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (!isback) {
					finish();
				}
				return true;
			}
		});

		pdialog.show();
	}

	/**
	 * Labels of the two popup items: index 0 enters delete-choice mode and index 1 clears the
	 * whole shown tab.
	 */
	private String[] st_order = { "", "" };
	private Button de = null;

	public void setOrderPopupWindowView() {
		st_order[0] = getString(R.string.choice_delete);
		st_order[1] = getString(R.string.clear_record);

		// 获取自定义布局文件的视图
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.order_popupwindow, null);

		LinearLayout order_Lview = (LinearLayout) view
				.findViewById(R.id.order_popu_linear);

		for (int i = 0; i < st_order.length; i++) {
			View item = inflater.inflate(R.layout.class_popu_left, null);
			Button catename = (Button) item.findViewById(R.id.btn_popu_name);
			catename.setText(st_order[i]);

			order_Lview.addView(item);

			// Captured so each click listener and key listener knows which item it belongs to.
			final int position = i;

			if (position == 0) {
				de = catename;
			}

			catename.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					order_popupWindow.dismiss();
					switch (position) {
					case 0:
							
						// Entering delete-choice mode rebuilds only the shown tab with marking
						// enabled. It also takes focus away from the other tab's button, so the
						// tab cannot change while entries are being selected.
						isde = true;
						edit_btn.setText(getString(R.string.delete_alread_choice));
						edit_btn.setBackgroundResource(R.drawable.playmoney_selector);
						
						if (flag == 1) {
							co_view = new PlaycollectView(dbinfo_list,
									CollectActivity.this, true, true);
							setData(true);
							play_btn.setFocusable(false);
						} else {
							play_view = new PlaycollectView(dbinfo_list_all,
									CollectActivity.this, false, true);
							setData(false);
							co_btn.setFocusable(false);
						}
						break;
					case 1:
						// The clear prompt is built in handle's message 2, where its wording
						// follows flag.
						handle.sendEmptyMessage(2);
						break;

					default:
						break;
					}
				}
			});

			catename.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int code, KeyEvent event) {
					boolean ret = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						int keyCode = event.getKeyCode();
						switch (keyCode) {

						// Left closes the popup, right is swallowed, and up closes it only from
						// the first item, which has nothing above it.
						case KeyEvent.KEYCODE_DPAD_LEFT:
							ret = true;
							order_popupWindow.dismiss();
							break;

						case KeyEvent.KEYCODE_DPAD_RIGHT:
							ret = true;
							break;

						case KeyEvent.KEYCODE_DPAD_UP:

							if (position == 0) {
								ret = true;
								order_popupWindow.dismiss();
							}

							break;
						default:
							ret = false;
							break;
						}
					}
					return ret;
				}
			});

		}

		order_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		order_popupWindow.setFocusable(true);

		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		order_popupWindow.setBackgroundDrawable(new BitmapDrawable());

		order_popupWindow.setOutsideTouchable(true);

		order_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}

		});

	}

	/**
	 * True while the shown tab is in delete-choice mode. It is set by the popup's first item and
	 * cleared only by a second Edit press or by Back.
	 */
	private boolean isde = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On key down, Back leaves delete-choice mode by rebuilding the shown tab without marks,
		// which discards the selection; outside that mode it finishes the activity.
		boolean ret = true;
		final int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (isde) {
					isde = false;
					edit_btn.setText(getString(R.string.edit));edit_btn.setBackgroundResource(R.drawable.grily_selector);
					play_btn.setFocusable(true);
					co_btn.setFocusable(true);

					if (flag == 1) {
						co_view = new PlaycollectView(dbinfo_list,
								CollectActivity.this, true, false);
						setData(true);						
					} else {
						play_view = new PlaycollectView(dbinfo_list_all,
								CollectActivity.this, false, false);
						setData(false);
					}
					
				} else {
					finish();
				}

				break;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Right is swallowed while Edit has focus, so focus cannot move past the button.
				if (edit_btn.isFocused()) {
					return ret;
				}
				break;

			default:
				break;
			}
		}
		// Back and Menu are consumed on both down and up, so the framework's own handling of them
		// never runs.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
				|| KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
			return true;
		}
		ret = super.dispatchKeyEvent(event);
		return ret;
	}
}
