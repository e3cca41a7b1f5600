/*
 * Maps short source keys such as "youku" or "56" to drawable resource ids held in two static
 * HashMaps. picMap gives each source a PicInfo with a "yes" and a "no" image, and picButtomMap
 * gives each source a single image. Both maps are empty until getPicInit runs, and it fills both
 * with the same 23 keys. ViewPicInfo pairs a PicInfo with the ImageView that should show one of
 * its two images.
 */
package com.lorvavik.veryhighvideo.constant;

import android.widget.ImageView;

import com.lorvavik.veryhighvideo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the maps are shared state for the whole process rather than per
 * instance.
 */
public class PicConstant {
	/**
	 * Holds two drawable resource ids for one source: pic_yes for the "yes" state and pic_no for
	 * the "no" state. The default of 0 is only replaced through the constructor or the setters.
	 */
	public static class PicInfo{
		int pic_yes=0;
		int pic_no=0;
		public PicInfo(int pic_yes, int pic_no) {
			super();
			this.pic_yes = pic_yes;
			this.pic_no = pic_no;
		}
		public int getPic_yes() {
			return pic_yes;
		}
		public void setPic_yes(int pic_yes) {
			this.pic_yes = pic_yes;
		}
		public int getPic_no() {
			return pic_no;
		}
		public void setPic_no(int pic_no) {
			this.pic_no = pic_no;
		}
	}
	/**
	 * Links an image pair to the view that displays it, so code holding this object can swap the
	 * view between pic_yes and pic_no without looking the source up again.
	 */
	public static class ViewPicInfo{
		PicInfo picInfo=null;
		ImageView image=null;
		public ViewPicInfo(PicInfo picInfo, ImageView image) {
			super();
			this.picInfo = picInfo;
			this.image = image;
		}
		public PicInfo getPicInfo() {
			return picInfo;
		}
		public void setPicInfo(PicInfo picInfo) {
			this.picInfo = picInfo;
		}
		public ImageView getImage() {
			return image;
		}
		public void setImage(ImageView image) {
			this.image = image;
		}
	}
	/**
	 * Keyed by source string. Before getPicInit runs, and for any key it does not list, get
	 * returns null.
	 */
	public static Map<String, PicInfo> picMap=new HashMap<String, PicInfo>();
	/**
	 * Uses the same keys as picMap but stores one Integer drawable id per source. A missing key
	 * yields null, which fails if the caller unboxes it to int.
	 */
	public static Map<String, Integer> picButtomMap=new HashMap<String, Integer>();
	/**
	 * Clears each map before refilling it, so calling this more than once leaves exactly the same
	 * 23 entries rather than duplicates or stale ones.
	 */
	public static void getPicInit(){
		picMap.clear();
		picMap.put("letv", new PicInfo(R.drawable.letv_yes,R.drawable.letv_no));
		picMap.put("xunlei", new PicInfo(R.drawable.xunlei_yes,R.drawable.xunlei_no));
		picMap.put("youku", new PicInfo(R.drawable.youku_yes,R.drawable.youku_no));
		picMap.put("qq", new PicInfo(R.drawable.tengxun_yes,R.drawable.tengxun_no));
		picMap.put("funshion", new PicInfo(R.drawable.fengxing_yes,R.drawable.fengxing_no));
		picMap.put("qiyi", new PicInfo(R.drawable.aiqi_yes,R.drawable.aiqi_no));
		picMap.put("sohu", new PicInfo(R.drawable.souhu_yes,R.drawable.souhu_no));
		picMap.put("tv189", new PicInfo(R.drawable.tianyi_yes,R.drawable.tianyi_no));
		picMap.put("pptv", new PicInfo(R.drawable.pptv_yes,R.drawable.pptv_no));
		picMap.put("gongkai", new PicInfo(R.drawable.wangyi_yes,R.drawable.wangyi_no));
		picMap.put("pps", new PicInfo(R.drawable.pps_yes,R.drawable.pps_no));
		picMap.put("tudou", new PicInfo(R.drawable.tudou_yes,R.drawable.tudou_no));
		picMap.put("kankan", new PicInfo(R.drawable.xunleikankan_yes,R.drawable.xunlekankan_no));
		picMap.put("ifeng", new PicInfo(R.drawable.ifeng_yes,R.drawable.ifeng_no));
		picMap.put("sina", new PicInfo(R.drawable.sina_yes,R.drawable.sina_no));
		picMap.put("cntv", new PicInfo(R.drawable.cntv_yes,R.drawable.cntv_no));
		picMap.put("douban", new PicInfo(R.drawable.douban_yes,R.drawable.douban_no));
		picMap.put("wasu", new PicInfo(R.drawable.huashu_yes,R.drawable.huashu_no));
		picMap.put("ku6", new PicInfo(R.drawable.ku6_yes,R.drawable.ku6_no));
		picMap.put("kumi", new PicInfo(R.drawable.kumi_yes,R.drawable.kumi_no));
		picMap.put("m1905", new PicInfo(R.drawable.m1905_yes,R.drawable.m1905_no));
		picMap.put("taomi", new PicInfo(R.drawable.taomi_yes,R.drawable.taomi_no));
		// The key here is the string "56", not a number, so lookups must pass the text form.
		picMap.put("56", new PicInfo(R.drawable.wl_yes,R.drawable.wl_no));
		// Holds the second set of images, one per source, filled in the same key order as picMap
		// above.
		picButtomMap.clear();
		picButtomMap.put("letv", R.drawable.come_leshi);
		picButtomMap.put("xunlei", R.drawable.come_xunlei);
		picButtomMap.put("youku", R.drawable.come_youku);
		picButtomMap.put("qq", R.drawable.come_qq);
		picButtomMap.put("funshion", R.drawable.come_fengxing);
		picButtomMap.put("qiyi", R.drawable.come_qiyi);
		picButtomMap.put("sohu", R.drawable.come_sohu);
		picButtomMap.put("tv189", R.drawable.come_tianyi);
		picButtomMap.put("pptv", R.drawable.come_pptv);
		picButtomMap.put("gongkai", R.drawable.come_wangyi);
		picButtomMap.put("pps", R.drawable.come_pps);
		picButtomMap.put("tudou", R.drawable.come_tudou);
		picButtomMap.put("kankan", R.drawable.come_kankan);
		picButtomMap.put("ifeng", R.drawable.come_ifeng);
		picButtomMap.put("sina", R.drawable.come_sina);
		picButtomMap.put("cntv", R.drawable.come_cntv);
		picButtomMap.put("douban", R.drawable.come_douban);
		picButtomMap.put("wasu", R.drawable.come_huashu);
		picButtomMap.put("ku6", R.drawable.come_ku6);
		picButtomMap.put("kumi", R.drawable.come_kumi);
		picButtomMap.put("m1905", R.drawable.come_m1905);
		picButtomMap.put("taomi", R.drawable.come_taomi);
		picButtomMap.put("56", R.drawable.come_56);
	}
}
