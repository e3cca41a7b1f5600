/*
 * Builds search-result rows from a list of VideoIntrInfo and appends them to a LinearLayout, one
 * inflated item per entry, each opening InformationActivity with the video id on click. When isadd
 * is true, the part of the name, director or actor that matches the search box text is coloured;
 * SouSuoActivity.condition_flag chooses the field, and matching runs through the first-letter
 * pinyin of both strings (setText, then setTextColor, then setColor). Focus and hover-enter swap a
 * compact layout for an expanded one and report the row index to SouSuoActivity. On the last
 * loaded row they also ask SouSuoActivity for more results. The hosting Activity is cast to
 * SouSuoActivity on every focus gain and hover-enter, before isadd is checked.
 */
package com.lorvavik.veryhighvideo.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.InformationActivity;
import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.SouSuoActivity;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.tools.PinyinHelperUtil;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SousuoListView {

	private ArrayList<VideoIntrInfo> videoIntrInfo_list = null; // 数据所有列表
	private Activity context;
	private LayoutInflater inflater = null;
	private BitmapManager bmanager = null;
	/**
	 * Turns on keyword highlighting, row-count reporting and loading of further results; when
	 * false, rows show plain text.
	 */
	private boolean isadd = false;

	public SousuoListView(ArrayList<VideoIntrInfo> videoIntrInfo_list,
			Activity context, boolean isadd) {
		this.videoIntrInfo_list = videoIntrInfo_list;
		this.context = context;
		this.isadd = isadd;
		this.inflater = LayoutInflater.from(context);
		this.bmanager = new BitmapManager();

	}

	/**
	 * Row indexes continue from the layout's current child count: with 10 rows already present,
	 * the first new item gets index 10, which the paging check compares against addData's child
	 * count.
	 */
	public void getChildView(LinearLayout li) {
		int size = li.getChildCount();
		for (int i = 0; i < videoIntrInfo_list.size(); i++) {

			View itemView = getView(videoIntrInfo_list.get(i), i + size);

			li.addView(itemView);
		}
	}

	class AdapterView {
		ImageView icon;
		RelativeLayout re;
		TextView catename;
		TextView maintor;
		TextView director;
		TextView year;
		TextView area;
		TextView name;
		TextView directormaintor;
		LinearLayout li;
	}

	/**
	 * child is the row's position in the whole result layout, not its index in videoIntrInfo_list.
	 */
	public View getView(final VideoIntrInfo videoIntrInfo, final int child) {
		View itemView = inflater.inflate(R.layout.sousuo_listview_item, null);
		final ImageView icon = (ImageView) itemView
				.findViewById(R.id.aousuo_listview_item_icon);
		final RelativeLayout re = (RelativeLayout) itemView
				.findViewById(R.id.aousuo_listview_item_re1);
		final TextView catename = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_name);
		final TextView director = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_director);
		final TextView maintor = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_maintor);
		final TextView year = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_year);
		final TextView area = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_area);

		// Each field exists twice, once in re and once in li, and is always written to both so
		// whichever layout is showing has the same text.
		final TextView name = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_name1);
		final TextView director1 = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_director1);
		final TextView maintor1 = (TextView) itemView
				.findViewById(R.id.aousuo_listview_item_maintor1);
		final LinearLayout li = (LinearLayout) itemView
				.findViewById(R.id.aousuo_listview_item_re2);
		bmanager.loadBitmap(videoIntrInfo.getPic(), icon);
		if (isadd) {

			// condition_flag 0 highlights the video name, 1 the director, any other value the
			// actor; the query is the trimmed text of SouSuoActivity.input_edit.
			if (SouSuoActivity.condition_flag == 0) {
				setText(catename, name, videoIntrInfo.getVideoname(), SouSuoActivity.input_edit.getText().toString().trim());
				director.setText(videoIntrInfo.getDirector());
				maintor.setText(videoIntrInfo.getActor());
				director1.setText(videoIntrInfo.getDirector());
				maintor1.setText(videoIntrInfo.getActor());
			} else if (SouSuoActivity.condition_flag == 1) {
				catename.setText(videoIntrInfo.getVideoname());
				name.setText(videoIntrInfo.getVideoname());
				setText(director,director1,videoIntrInfo.getDirector(),SouSuoActivity.input_edit.getText().toString().trim());
				maintor.setText(videoIntrInfo.getActor());
				maintor1.setText(videoIntrInfo.getActor());
			} else {
				catename.setText(videoIntrInfo.getVideoname());
				name.setText(videoIntrInfo.getVideoname());
				director.setText(videoIntrInfo.getDirector());
				director1.setText(videoIntrInfo.getDirector());
				setText(maintor,maintor1, videoIntrInfo.getActor(),SouSuoActivity.input_edit.getText().toString().trim());
			}
		} else {
			catename.setText(videoIntrInfo.getVideoname());
			name.setText(videoIntrInfo.getVideoname());
			director.setText(videoIntrInfo.getDirector());
			maintor.setText(videoIntrInfo.getActor());
			director1.setText(videoIntrInfo.getDirector());
			maintor1.setText(videoIntrInfo.getActor());
		}
		// Year and area get a label prefix from string resources, so a null value appears as the
		// text "null" after the label.
		year.setText(context.getString(R.string.year) + videoIntrInfo.getYear());
		area.setText(context.getString(R.string.area) + videoIntrInfo.getArea());
		// Rows start collapsed with re hidden and li shown; hover-enter and focus gain swap the
		// two.
		re.setVisibility(View.GONE);
		li.setVisibility(View.VISIBLE);
		itemView.setFocusable(true);
		itemView.setFocusableInTouchMode(true);

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformationActivity.class);
				intent.putExtra("vid", videoIntrInfo.getVideoid());
				context.startActivity(intent);
			}
		});
		itemView.setOnHoverListener(new View.OnHoverListener() {

			@Override
			public boolean onHover(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_HOVER_ENTER: 
					re.setVisibility(View.VISIBLE);
					li.setVisibility(View.GONE);
					catename.setSelected(true);
					director.setSelected(true);
					maintor.setSelected(true);
					name.setSelected(true);
					director1.setSelected(true);
					maintor1.setSelected(true);
					if (isadd) {

						((SouSuoActivity) context).setTextCount(child);
					}

					// 悬停到最后一项且还有更多数据时加载下一批
					if ((child == ((SouSuoActivity) context).addData
							.getChildCount() - 1)
							&& (child < ((SouSuoActivity) context).length_new - 1)
							&& isadd) {
						((SouSuoActivity) context).getSearch();
					}
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					re.setVisibility(View.GONE);
					li.setVisibility(View.VISIBLE);
					catename.setSelected(false);
					director.setSelected(false);
					maintor.setSelected(false);
					name.setSelected(false);
					director1.setSelected(false);
					maintor1.setSelected(false);

					break;
				}
				// Returning false leaves the hover event unconsumed, so default handling still
				// runs.
				return false;
			}
		});
		// Mirrors the hover handler so D-pad focus gives the same expand, count and paging
		// behaviour as a pointer.
		itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					re.setVisibility(View.VISIBLE);
					li.setVisibility(View.GONE);
					catename.setSelected(true);
					director.setSelected(true);
					maintor.setSelected(true);
					name.setSelected(true);
					director1.setSelected(true);
					maintor1.setSelected(true);
					if (isadd) {

						((SouSuoActivity) context).setTextCount(child);
					}

					// With addData holding 20 children and length_new at 50, focusing child 19
					// calls getSearch; with length_new at 20, 19 < 19 fails and nothing more is
					// loaded.
					if ((child == ((SouSuoActivity) context).addData
							.getChildCount() - 1)
							&& (child < ((SouSuoActivity) context).length_new - 1)
							&& isadd) {
						((SouSuoActivity) context).getSearch();
					}
				} else {
					re.setVisibility(View.GONE);
					li.setVisibility(View.VISIBLE);
					catename.setSelected(false);
					director.setSelected(false);
					maintor.setSelected(false);
					name.setSelected(false);
					director1.setSelected(false);
					maintor1.setSelected(false);
				}

			}

		});
		return itemView;
	}
private void setChText(TextView text1,TextView text2,String str,String sub){
	
	try {
		if(str==null||str.equals("")||sub==null||sub.equals("")){
			text1.setText(str);
			if(text2!=null){
				text2.setText(str);
			}
			return;
		}
		SpannableString span=null;
		
		String[] sb=str.split(sub);
		
		if(sb.length==0){
			
			span=setColor(str, 0, str.length());
		}else if(sb.length>=1){
			int start = sb[0].length();
			int len = sub.length();
			int end = start + len;
			span = setColor(str,start,end);
			
		}
		if(span!=null){
			text1.setText(span);
			if(text2!=null){
				text2.setText(span);
			}
		}else{
			text1.setText(str);
			if(text2!=null){
				text2.setText(str);
			}
		}
	}catch(Exception e){
		
	}  
	
}
	/**
	 * Writes str to text1, and to text2 when it is non-null, colouring the span matched through
	 * pinyin initials. A null or empty str or query, or a null initials string, shows plain str.
	 * Any exception is caught and ignored, so the views may keep their earlier text.
	 */
	private void setText(TextView text1, TextView text2, String str, String sub) {
		try {
			if(str==null||str.equals("")||sub==null||sub.equals("")){
				text1.setText(str);
				if(text2!=null){
					text2.setText(str);
				}
				return;
			}
			// 按拼音首字母匹配关键字
			String result = PinyinHelperUtil.converterToFirstSpell(str);
			String s = PinyinHelperUtil.converterToFirstSpell(sub);
			if (result == null) {
				text1.setText(str);
				if(text2!=null){
					text2.setText(str);
				}
				return;
			} else {
				// span is null when the match position does not fit inside str; the plain text is
				// shown then.
				SpannableString span = setTextColor(result, str, s);
				if(span!=null){
					text1.setText(span);
					if(text2!=null){
						text2.setText(span);
					}
				}else{
					text1.setText(str);
					if(text2!=null){
						text2.setText(str);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	                    
	
	/**
	 * Splits the upper-cased initials string on the literal query (quoted, so regex characters are
	 * not special) and uses the length of the first piece as the start offset in the original str.
	 * For result "ABCD" and sub "BC", the split gives ["A","D"], so chars 1 to 2 of str are
	 * coloured. If sub never occurs, the first piece is the whole result, so end passes the end of
	 * str and setColor returns null.
	 */
	public SpannableString setTextColor(String result, String str, String sub) {
		try {

			String[] sb = result.toUpperCase().split(java.util.regex.Pattern.quote(sub));
			
			// An empty array only happens when result consists solely of repeats of sub, for
			// example result equal to sub; then the whole of str is coloured.
			if(sb.length==0){
				return setColor(str,0,str.length());
			}else if(sb.length>=1){
				int start = sb[0].length();
				int len = sub.length();
				int end = start + len;
				return setColor(str,start,end);
			}
			
			
		} catch (Exception e) {
			return null;
		}
		return null;
		
	}

	/**
	 * Returns null rather than an unstyled string when end is past the end of str. Callers treat
	 * null as "show plain text".
	 */
	public SpannableString setColor(String str, int start, int end) {
		SpannableString span = null;
		try{
			if(end<=str.length()){
				
			// The colour comes from a resource, and EXCLUSIVE_EXCLUSIVE keeps text inserted at
			// either edge of the span uncoloured.
			ForegroundColorSpan fsp = new ForegroundColorSpan(context.getResources().getColor(
					R.color.sosou_onclik_color));
			span = new SpannableString(str);
			span.setSpan(fsp, start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);}
		}catch(Exception e){
			
		}
		return span;
	}
}
