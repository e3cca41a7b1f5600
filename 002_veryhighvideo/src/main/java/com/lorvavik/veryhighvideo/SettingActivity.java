/*
 * Settings screen for two playback preferences, resolution and display scale, each stored as a
 * string code through SharedPrefsUtil. initView binds the views and then initShare labels the two
 * summary buttons from the stored codes. Focus or hover on a summary button shows its option row
 * and hides the other. btnOnClickListener, a public View handler not registered in this file,
 * relabels a summary button and stores the new code at once. dispatchKeyEvent redirects some D-pad
 * moves and consumes the menu key.
 */
package com.lorvavik.veryhighvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvavik.veryhighvideo.tools.SharedPrefsConstant;
import com.lorvavik.veryhighvideo.tools.SharedPrefsUtil;
import com.lorvavik.veryhighvideo.tools.Util;
import com.umeng.analytics.MobclickAgent;

@TargetApi(14)
public class SettingActivity extends Activity {

	private Button sca_btn = null; //显示超 高 标  
	private Button sca_cao_btn = null; //超清按钮
	private Button sca_gao_btn = null; //高清按钮
	private Button sca_biao_btn = null; //标清按钮
	
	/**
	 * Summary button for display scale; focusing or hovering on it reveals li2.
	 */
	private Button hua_btn = null;
	/**
	 * Option buttons for full scale (code "1") and original scale (code "2").
	 */
	private Button hua_full_abtn = null;
	private Button hua_w_abtn = null;
	/**
	 * li1 holds the resolution options and li2 the scale options; the listeners keep at most one
	 * of them visible.
	 */
	private LinearLayout li1 = null;
	private LinearLayout li2 = null;
	
	private ImageView back_on = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_ac);
		
		initView();
	}

	/**
	 * Must run after setContentView, because every lookup here depends on the inflated layout.
	 */
	private void initView() {
		ImageView set_ac_weixin = (ImageView)findViewById(R.id.set_ac_weixin);
		// The icon shows only when the package com.taltelor.server can be started.
		if(Util.checkAppCanStart(this, "com.taltelor.server")){
			set_ac_weixin.setVisibility(View.VISIBLE);
		}else{
			set_ac_weixin.setVisibility(View.GONE);
		}
		
		sca_btn = (Button)findViewById(R.id.set_ac_playresolving);
		sca_cao_btn = (Button) findViewById(R.id.set_ac_playresolving_cao);
		sca_gao_btn = (Button) findViewById(R.id.set_ac_playresolving_gao);
		sca_biao_btn = (Button) findViewById(R.id.set_ac_playresolving_biao);
		hua_btn = (Button)findViewById(R.id.set_ac_playscale);
		hua_full_abtn = (Button)findViewById(R.id.set_ac_playscale_full);
		hua_w_abtn = (Button)findViewById(R.id.set_ac_playscale_w);
		back_on = (ImageView)findViewById(R.id.set_ac_back_image);
		
		// Only the two summary buttons get these listeners; the option buttons switch no rows.
		sca_btn.setOnFocusChangeListener(onFocusChangeListener);
		hua_btn.setOnFocusChangeListener(onFocusChangeListener);
		sca_btn.setOnHoverListener(onHoverListener);
		hua_btn.setOnHoverListener(onHoverListener);
		
		li1 = (LinearLayout)findViewById(R.id.set_ac_li1);
		li2 = (LinearLayout)findViewById(R.id.set_ac_li2);
		
		// Has to follow the lookups above, since it writes text into sca_btn and hua_btn.
		initShare();
		
		back_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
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

	/**
	 * Only ACTION_HOVER_ENTER is acted on. Returning false leaves the event to the view's normal
	 * handling.
	 */
	View.OnHoverListener onHoverListener = new View.OnHoverListener() {
		@Override
		public boolean onHover(View v, MotionEvent event) {
			switch (event.getAction()) {
	          case MotionEvent.ACTION_HOVER_ENTER:
	        	  
	        	  switch(v.getId()){
	        	  	case R.id.set_ac_playresolving:
	        	  		li1.setVisibility(View.VISIBLE);
	        	  		li2.setVisibility(View.GONE);
	        	  		break;
					case R.id.set_ac_playscale:
						li2.setVisibility(View.VISIBLE);
						li1.setVisibility(View.GONE);
						break;
					default:
	    				break;
	        	  }
	        	  break;
			}
			return false;
		}
	};
	
	/**
	 * Losing focus changes nothing, so the row opened last stays visible.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch(v.getId()){
				case R.id.set_ac_playresolving:
					if(hasFocus){
						li1.setVisibility(View.VISIBLE);
						li2.setVisibility(View.GONE);
					}
					break;
				case R.id.set_ac_playscale:
					if(hasFocus){
						li2.setVisibility(View.VISIBLE);
						li1.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Both keys default to "2" when nothing is stored. Resolution codes map "1" to ultra_clear,
	 * "2" to high_definition and "3" to beat_clear. An unknown stored value, such as "5", leaves
	 * the layout's own text on the button.
	 */
	private void initShare(){
		String resolution_value = SharedPrefsUtil.getValue(this, SharedPrefsConstant.playresolvingpower, "2"); //2 是高清
		if(resolution_value.equals("1")){
			sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.ultra_clear));
		}else if(resolution_value.equals("2")){
			sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.high_definition));
		}else if(resolution_value.equals("3")){
			sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.beat_clear));
		}
		
		
		// Scale codes map "1" to the full_proportion label and "2" to original_proportion; the tab
		// runs differ per label.
		String scale_value = SharedPrefsUtil.getValue(this, SharedPrefsConstant.playscale, "2"); //2 是原始比例
		if(scale_value.equals("1")){
			hua_btn.setText(getString(R.string.hit_proportion) + "\t\t\t\t" + getString(R.string.full_proportion));
		}else if(scale_value.equals("2")){
			hua_btn.setText(getString(R.string.hit_proportion) + "\t\t" + getString(R.string.original_proportion));
		}
	}
	
	
	/**
	 * Codes written here are the ones initShare reads back. For example, clicking
	 * set_ac_playresolving_biao stores "3", which the next initShare turns into the beat_clear
	 * label.
	 */
	public void btnOnClickListener(View view){
		switch(view.getId()){
			case R.id.set_ac_playresolving_cao:
				sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.ultra_clear));
				setShare(SharedPrefsConstant.playresolvingpower,"1");
				break;
			case R.id.set_ac_playresolving_gao:
				sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.high_definition));
				setShare(SharedPrefsConstant.playresolvingpower,"2");
				break;
			case R.id.set_ac_playresolving_biao:
				sca_btn.setText(getString(R.string.hit_resolution_ratio) + "\t\t\t\t\t\t" + getString(R.string.beat_clear));
				setShare(SharedPrefsConstant.playresolvingpower,"3");
				break;
			case R.id.set_ac_playscale_full:
				hua_btn.setText(getString(R.string.hit_proportion) + " \t\t\t\t" + getString(R.string.full_proportion));
				setShare(SharedPrefsConstant.playscale,"1");
				break;
			case R.id.set_ac_playscale_w:
				hua_btn.setText(getString(R.string.hit_proportion) + " \t\t" + getString(R.string.original_proportion));
				setShare(SharedPrefsConstant.playscale,"2");
				break;
			default:
				break;
		}
	}
	
	/**
	 * Thin wrapper so that every option click writes through SharedPrefsUtil with this activity as
	 * the context.
	 */
	private void setShare(String key, String value){
		SharedPrefsUtil.putValue(this, key, value);
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down presses are redirected. DPAD_UP on the full-scale option is consumed, so
		// focus cannot leave upward. DPAD_LEFT from the high or standard resolution option, or
		// from the original-scale option, jumps to that row's summary button instead of the
		// nearest view.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_UP:
					if (hua_full_abtn.isFocused()) {
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if (sca_gao_btn.isFocused() || sca_biao_btn.isFocused()) {
						sca_btn.requestFocus();
						return true;
					}
					if (hua_w_abtn.isFocused()) {
						hua_btn.requestFocus();
						return true;
					}
					break;
			}
		}
		// Menu key events, down or up, return true without reaching super; every other key not
		// consumed above gets default dispatch.
		if (KeyEvent.KEYCODE_MENU != event.getKeyCode()) {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	
}
