/*
 * Turns a video web page address into a PlayUrlInfo holding playable stream addresses and quality
 * choices. getPlayUrl picks a path by the player key: "qiyi8888", "qq" and "letv888" go to
 * getQiyi, getQQ and getLetv, which fetch and parse remote pages themselves. Any other key fetches
 * a DataSet for the page with "&from=android" appended and passes its PlayVideoURLInfo to getLink
 * when its type is "link", or to getOther for any other type. Several paths read the
 * play-resolution preference ("1", "2" or "3", default "2") to choose which quality comes first or
 * gets resolved. Most failures are caught and come back as null results rather than exceptions.
 */
package com.lorvavik.veryhighvideo.playinfo;

import android.content.Context;

import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.tools.Base64;
import com.lorvavik.veryhighvideo.tools.SharedPrefsConstant;
import com.lorvavik.veryhighvideo.tools.SharedPrefsUtil;
import com.lorvavik.veryhighvideo.tools.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state; every member is static, so calls can be made in any order.
 */
public class PlayUrlManager {

	/**
	 * 返回播放地址
	 * 
	 * @param weburl
	 *            播放网页
	 */
	public static PlayUrlInfo getPlayUrl(Context mContext, String player,
			String weburl,String vidCid,int child) {
		PlayUrlInfo puinfo = null;
		// An empty or null page address returns before any network request is made.
		if (weburl == null || weburl.equals("")) {
			return null;
		}

		// Each key test checks for null first, so a null player falls through to the generic
		// DataSet branch.
		if (player != null && player.equals("qiyi8888")) {
			puinfo = PlayUrlManager.getQiyi(weburl, player);
		} else if (player != null && player.equals("qq")) {
			puinfo = PlayUrlManager.getQQ(weburl, player,mContext);
		}else if(player != null && player.equals("letv888")){
			puinfo = PlayUrlManager.getLetv(weburl, player, vidCid,child);
		} else {
			// The suffixed address is also what getLink and getOther edit to build their
			// per-episode addresses, so those addresses carry the suffix too.
			String weburlntw = weburl + "&from=android";
			Util.printMsg("PlayVideoActivity", "开始去得播放源URL", weburlntw);
			DataSet dataset = Util.getDataSet(mContext, weburlntw);

			if (dataset != null) {
				PlayVideoURLInfo puinfocontent = dataset.getPlayVideoURLInfo();
				if (puinfocontent.getType().equals("link")) {
					puinfo = getLink(puinfocontent, player, weburlntw,mContext);
				} else {
					puinfo = getOther(puinfocontent, player, weburlntw,mContext);
				}
			}
		}
		return puinfo;
	}

	/**
	 * Builds the result for non-"link" types in one of three layouts. With select "no" and a fid
	 * list, isbreak is true, linkfid_list gets one entry per fid and linkmore.link_list gets the
	 * segments. With select "no" and no fids, isbreak is false and the segments go to
	 * linkone_list. Any other select fills otherInfo, with the preferred quality as the main
	 * address. Any exception, or an empty segment list, returns null.
	 */
	private static PlayUrlInfo getOther(PlayVideoURLInfo puinfocontent, String player,
			String url, Context mContext) {

		PlayUrlInfo puinfo;
		try {
			puinfo = new PlayUrlInfo();
		} catch (Exception e) {
			return null;
		}
		try {
			puinfo.type = puinfocontent.getType();
			puinfo.player = player;
			String type = puinfocontent.getType();
			puinfo.select = puinfocontent.getSelect();
			if (puinfocontent.getSelect().equals("no")) {
				if(puinfocontent.getFidInfo_list() != null && puinfocontent.getFidInfo_list().size() >0){
					puinfo.isbreak = true;
					for (int i = 0; i < puinfocontent.getFidInfo_list().size(); i++) {
						FidInfo finfo = puinfocontent.getFidInfo_list().get(i);
						// The fid whose id equals the current curl names the selection shown in
						// linkmore.classname.
						if (puinfocontent.getCurl().equals(finfo.getId())) {
							puinfo.linkmore.classname = finfo.getName();
						}
						PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();

						linfo.classname = finfo.getName();

						// Each fid gets the current address with its vid swapped, e.g. curl "12"
						// and fid id "15" turn "...vid=12&from=android" into
						// "...vid=15&from=android".
						String url_web = url.replace(
								"vid="
										+ puinfocontent.getCurl(),"vid="
										+ finfo.getId());
						
						linfo.playurl = url_web;
						puinfo.linkfid_list.add(linfo);
					}
					
					if(puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0){
						for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
							UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
							PlayUrlInfo.LastCoutInfo linfo = new PlayUrlInfo.LastCoutInfo();
							// A duration text is multiplied by 1000 and truncated to a long, so
							// "12.5" becomes 12500; unparseable text leaves the field at its
							// default.
							if(uinfo.getDuration() != null && !uinfo.getDuration().equals("")){
								try {
									Double timedouble = Double.valueOf(uinfo.getDuration());
									linfo.duration = (long)(timedouble*1000);
								} catch (Exception e) {
								}
							}
							// Only the first segment is resolved through getDataStr, which costs
							// two network requests; later segments keep their raw links.
							if(i == 0){
								linfo.playurl = getDataStr(uinfo.getLink(),type);
							}else{
								linfo.playurl = uinfo.getLink();
							}	
							
							linfo.playname = uinfo.getName();
							puinfo.linkmore.link_list.add(linfo);
						}
					}else{
						// Even when the fid list was filled, a missing segment list makes the
						// whole result null.
						return null;
					}
					
				}else{
					puinfo.isbreak = false;
					if (puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0) {
						for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
							UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
							PlayUrlInfo.LastCoutInfo linfo = new PlayUrlInfo.LastCoutInfo();
							if(uinfo.getDuration() != null && !uinfo.getDuration().equals("")){
								try {
									Double timedouble = Double.valueOf(uinfo.getDuration());
									linfo.duration = (long)(timedouble*1000);
								} catch (Exception e) {
								}
							}
							linfo.playname = uinfo.getName();
							if(i == 0){
								linfo.playurl = getDataStr(uinfo.getLink(),type);
							}else{
								linfo.playurl = uinfo.getLink();
							}
							
							puinfo.linkone_list.add(linfo);
						}
					}else{
						return null;
					}
				}
			} else {
				if (puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0) {
					boolean ishd = false;
					// The preference decides which quality label counts as preferred: "1" picks
					// "超清", "2" picks "高清" and "3" picks "标清".
					String ps = SharedPrefsUtil.getValue(mContext,SharedPrefsConstant.playresolvingpower, "2");
					for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
						UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
						// An entry whose name matches the preferred label becomes
						// otherInfo.playurl, resolved through getDataStr; if several match, the
						// last one wins. Every other entry goes unresolved into link_list.
						if (ps.equals("1")) {
							if (uinfo.getName().equals("超清")) {
								puinfo.otherInfo.playurl.classname = uinfo
										.getName();
								
								puinfo.otherInfo.playurl.playurl = getDataStr(uinfo.getLink(),type);
								
								
								ishd = true;
							} else {
								PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
								linfo.classname = uinfo.getName();
								linfo.playurl = uinfo.getLink();
								puinfo.otherInfo.link_list.add(linfo);
							}

						} else if (ps.equals("2")) {
							if (uinfo.getName().equals("高清")) {
								puinfo.otherInfo.playurl.classname = uinfo
										.getName();
								
								puinfo.otherInfo.playurl.playurl = getDataStr(uinfo.getLink(),type);
								

								ishd = true;
							} else {
								PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
								linfo.classname = uinfo.getName();
								linfo.playurl = uinfo.getLink();
								puinfo.otherInfo.link_list.add(linfo);
							}
						} else if (ps.equals("3")) {
							if (uinfo.getName().equals("标清")) {
								puinfo.otherInfo.playurl.classname = uinfo
										.getName();
								
								puinfo.otherInfo.playurl.playurl = getDataStr(uinfo.getLink(),type);
								

								ishd = true;
							} else {
								PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
								linfo.classname = uinfo.getName();
								linfo.playurl = uinfo.getLink();
								puinfo.otherInfo.link_list.add(linfo);
							}
						}

					}
					// Without a preferred match, the first alternative is resolved instead. If the
					// preference is outside "1" to "3", link_list stays empty, get(0) throws, and
					// the outer catch returns null.
					if (!ishd) {
						puinfo.otherInfo.playurl.classname = puinfo.otherInfo.link_list.get(0).classname;
						
						puinfo.otherInfo.playurl.playurl = getDataStr(puinfo.otherInfo.link_list.get(0).playurl,type);
					}
				}else{
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return puinfo;
	}

	/**
	 * Downloads posturl, then sends the type, the URL-encoded body and the URL-encoded link as
	 * query parameters to a fixed resolver and returns that reply. Two network requests are made
	 * per call.
	 */
	public static String getDataStr(String posturl,String type){
		String playurl = null;
		try {
			
			String postBody = Util.getURLString(posturl);
			String urlencoder = URLEncoder.encode(postBody,"utf-8");
			String linkencoder = URLEncoder.encode(posturl,"utf-8");
			
			
			String ss = "http://media.example/v.php?type="+type+"&post="+urlencoder+"&link="+linkencoder;
			playurl = Util.getURLString(ss);
		} catch (UnsupportedEncodingException e) {
			playurl = null;
			e.printStackTrace();
		}
		
		return playurl;
	}
	
	/**
	 * Like getOther, but no address is passed through getDataStr, so every link is kept as the
	 * DataSet gave it.
	 */
	private static PlayUrlInfo getLink(PlayVideoURLInfo puinfocontent, String player,
			String url, Context mContext) {
		PlayUrlInfo puinfo;
		try {
			puinfo = new PlayUrlInfo();
		} catch (Exception e) {
			return null;
		}
		try {

			puinfo.type = "link";
			puinfo.player = player;
			puinfo.select = puinfocontent.getSelect();
			if (puinfocontent.getSelect().equals("no")) {
				
				if(puinfocontent.getFidInfo_list() != null && puinfocontent.getFidInfo_list().size() >0){
					puinfo.isbreak = true;
					for (int i = 0; i < puinfocontent.getFidInfo_list().size(); i++) {
						FidInfo finfo = puinfocontent.getFidInfo_list().get(i);
						if (puinfocontent.getCurl().equals(finfo.getId())) {
							puinfo.linkmore.classname = finfo.getName();
						}
						PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();

						linfo.classname = finfo.getName();

						// Episode addresses here are made by appending the fid rather than
						// swapping the vid, e.g. "...&from=android" becomes
						// "...&from=android&fid=7".
						linfo.playurl = url + "&fid=" + finfo.getId();

						puinfo.linkfid_list.add(linfo);

					}
					
					if(puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0){
						for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
							UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
							PlayUrlInfo.LastCoutInfo linfo = new PlayUrlInfo.LastCoutInfo();
							if(uinfo.getDuration() != null && !uinfo.getDuration().equals("")){
								try {
									Double timedouble = Double.valueOf(uinfo.getDuration());
									linfo.duration = (long)(timedouble*1000);
								} catch (Exception e) {
								}
							}
							linfo.playurl = uinfo.getLink();
							linfo.playname = uinfo.getName();
							puinfo.linkmore.link_list.add(linfo);
						}
					}else{
						return null;
					}
				}else{
					puinfo.isbreak = false;
					if (puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0) {
						for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
							UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
							PlayUrlInfo.LastCoutInfo linfo = new PlayUrlInfo.LastCoutInfo();
							if(uinfo.getDuration() != null && !uinfo.getDuration().equals("")){
								try {
									Double timedouble = Double.valueOf(uinfo.getDuration());
									linfo.duration = (long)(timedouble*1000);
								} catch (Exception e) {
								}
							}
							linfo.playurl = uinfo.getLink();
							linfo.playname = uinfo.getName();
							puinfo.linkone_list.add(linfo);
						}
					}else{
						return null;
					}
				}
			} else {
				if (puinfocontent.getUrlInfo_list() != null && puinfocontent.getUrlInfo_list().size() >0) {
					// Non-preferred entries wait in this list so the preferred ones end up first.
					// For example, with preference "2", names [标清, 高清, 超清] give link_list [高清, 标清,
					// 超清].
					ArrayList<PlayUrlInfo.LastInfo> last = new ArrayList<PlayUrlInfo.LastInfo>();
					String ps = SharedPrefsUtil.getValue(mContext,SharedPrefsConstant.playresolvingpower, "2");
					for (int i = 0; i < puinfocontent.getUrlInfo_list().size(); i++) {
						UrlInfo uinfo = puinfocontent.getUrlInfo_list().get(i);
						PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
						linfo.classname = uinfo.getName();
						linfo.playurl = uinfo.getLink();
						if (ps.equals("1")) {
							if (uinfo.getName().equals("超清")) {
								puinfo.link_list.add(linfo);
							} else {
								last.add(linfo);
							}

						} else if (ps.equals("2")) {
							if (uinfo.getName().equals("高清")) {
								puinfo.link_list.add(linfo);
							} else {
								last.add(linfo);
							}
						} else if (ps.equals("3")) {
							if (uinfo.getName().equals("标清")) {
								puinfo.link_list.add(linfo);
							} else {
								last.add(linfo);
							}
						}

					}
					// With a preference outside "1" to "3", both lists stay empty, yet a result
					// with an empty link_list is still returned.
					puinfo.link_list.addAll(last);
					return puinfo;
				}else{
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}

		return puinfo;
	}

	/**
	 * Gets a page address from the text after the last "vid=" and the child index, then pulls a
	 * quoted array out of that page. It joins the array's pieces, Base64-decodes them and splits
	 * the result into one LastInfo per stream in litv_list. Any exception returns null.
	 */
	public static PlayUrlInfo getLetv(String url, String player, String vidCid,int child) {
		PlayUrlInfo puinfo;
		try {
			puinfo = new PlayUrlInfo();
		} catch (Exception e) {
			return null;
		}
		try {
			puinfo.player = player;
			String web = "http://www.letv.com/ptv/pplay/";
			// String.split always returns at least one element, so the null/length test always
			// passes; an address without "vid=" is used whole.
			String[] vid = url.split("vid=");
			if (vid != null && vid.length > 0) {
				String vid_child = vid[vid.length - 1];
				web += vid_child;
				
				int cid = 0;
				try {
					// A null or non-numeric vidCid throws here and is ignored, leaving cid at 0.
					cid = Integer.valueOf(vidCid);
				} catch (Exception e) {
				}
				
				// A vidCid below 17, or one that is not a number, gives a single page. Otherwise
				// child is zero-based and picks a numbered page, so child 0 gives "/1.html".
				if(cid < 17){
					web += ".html";
				}else{
					web +="/"+(child+1)+".html";
				}
				
				String us = Util.getURLString(web);
				// Captures the text between v:[" and the closing "] of the first such array in the
				// page.
				String regEx = "v:\\[\\\"([^\\]]*?)\\\"\\]";
				String key = null;
				Pattern pat = Pattern.compile(regEx);
				Matcher mat = pat.matcher(us);
				while (mat.find()) { // find next match
					key = mat.group(1);
					// Removing the "," separators between quoted elements joins the pieces into
					// one Base64 string.
					key = key.replace("\",\"", "");
					break;
				}
				
				byte[] decodedKey = Base64.decode(key);
				// The decoded bytes are turned into text with the platform default charset.
				String mm = new String(decodedKey);
				// Split drops trailing empty strings and the delimiter is added back to every
				// piece. So "Am3u8=iosBm3u8=ios" gives "Am3u8=ios" and "Bm3u8=ios", labelled "清晰1"
				// and "清晰2".
				String[] n = mm.split("m3u8=ios");
				for(int i =0;i<n.length;i++){
					String m = n[i];
					PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
					linfo.classname = "清晰"+(i+1);
					linfo.playurl = m + "m3u8=ios";
					puinfo.litv_list.add(linfo);
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return puinfo;
	}

	/**
	 * Finds the video id, fetches its format list and stores one LinkMore per format in qqMore.
	 * Only one format has its segment addresses resolved into qqLinkMor, chosen by the preference
	 * first and by list order after that. Returns null if the format list cannot be fetched or any
	 * exception occurs.
	 */
	public static PlayUrlInfo getQQ(String url, String player, Context mContext) {

		PlayUrlInfo puinfo;
		try {
			Util.printMsg("PlayUrlManager", "qq--url", url);
			puinfo = new PlayUrlInfo();
		} catch (Exception e) {
			return null;
		}
		try {
			puinfo.player = player;
			String web = "http://vv.video.qq.com/getinfo?otype=xml&vids=";
			String[] vid = url.split("vid=");
			if (vid != null && vid.length > 0) {
				String vid_child = vid[vid.length - 1];
				
				// getQQVid returns the decoded text itself when it has no "http", or an id scraped
				// from the linked page.
				vid_child = PlayUrlManager.getQQVid(vid_child);
				if(vid_child == null || vid_child.equals("")){
					// When no id is found, the body of the page with "&from=android" appended is
					// used as the vid.
					vid_child = PlayUrlManager.getUString(url+"&from=android");
				}
				puinfo.vid = vid_child;

				web += vid_child;
				
				Util.printMsg("PlayUrlManager", "qq", web);

				DataSet dataset = Util.getQQDataSet(web);
				if (dataset != null) {

					QQInfo qqInfo = dataset.getQqInfo();
					puinfo.allweb = qqInfo.getAllplay();
					boolean isok = false;
					String ps = SharedPrefsUtil.getValue(mContext,SharedPrefsConstant.playresolvingpower, "2");
					// A null format list throws here, and the outer catch turns it into a null
					// result.
					for (int i = 0; i < qqInfo.getQqChild_list().size(); i++) {
						PlayUrlInfo.LinkMore linkMore = new PlayUrlInfo.LinkMore();
						QQInfo.QQChild q0 = qqInfo.getQqChild_list().get(i);
						
						linkMore.classname = q0.getPlayname();
						
						// Known format codes get localized or fixed labels; unknown codes keep
						// their raw name.
						if(q0.getPlayname().equals("shd")){
							linkMore.classname = mContext.getString(R.string.ultra_clear);
						}else if(q0.getPlayname().equals("hd")){
							linkMore.classname = mContext.getString(R.string.high_definition);
						}else if(q0.getPlayname().equals("sd")){
							linkMore.classname = mContext.getString(R.string.beat_clear);
						}else if(q0.getPlayname().equals("fhd")){
							linkMore.classname = "1080P";
						}else{
							linkMore.classname = q0.getPlayname();
						}
						
						linkMore.id = q0.getId();

						// The isok guard stops at the first preferred format that resolves. A
						// non-null list counts as resolved even when empty, because
						// getLastCoutInfo gives null only on an exception.
						if (ps.equals("1") && !isok) {
							if (q0.getPlayname().equals("shd")) {

								ArrayList<PlayUrlInfo.LastCoutInfo> list = getLastCoutInfo(
										puinfo.allweb, puinfo.vid, linkMore.id);
								if (list != null) {
									puinfo.qqLinkMor.classname = linkMore.classname;
									puinfo.qqLinkMor.id = linkMore.id;
									puinfo.qqLinkMor.link_list.clear();
									puinfo.qqLinkMor.link_list.addAll(list);
									isok = true;
								}
							}
						} else if (ps.equals("2") && !isok) {
							if (q0.getPlayname().equals("hd")) {
								ArrayList<PlayUrlInfo.LastCoutInfo> list = getLastCoutInfo(
										puinfo.allweb, puinfo.vid, linkMore.id);
								if (list != null) {
									puinfo.qqLinkMor.classname = linkMore.classname;
									puinfo.qqLinkMor.id = linkMore.id;
									puinfo.qqLinkMor.link_list.clear();
									puinfo.qqLinkMor.link_list.addAll(list);
									isok = true;
								}
							}
						} else if (ps.equals("3") && !isok) {
							if (q0.getPlayname().equals("sd")) {
								ArrayList<PlayUrlInfo.LastCoutInfo> list = getLastCoutInfo(
										puinfo.allweb, puinfo.vid, linkMore.id);
								if (list != null) {
									puinfo.qqLinkMor.classname = linkMore.classname;
									puinfo.qqLinkMor.id = linkMore.id;
									puinfo.qqLinkMor.link_list.clear();
									puinfo.qqLinkMor.link_list.addAll(list);
									isok = true;
								}
							}
						}
						// Every format is listed in qqMore whether or not it was resolved.
						puinfo.qqMore.add(linkMore);

					}
					// The fallback walks the formats in their original order and keeps the first
					// one that resolves without an exception.
					if (!isok) {
						for (int i = 0; i < puinfo.qqMore.size(); i++) {
							PlayUrlInfo.LinkMore linkMore = puinfo.qqMore.get(i);

							ArrayList<PlayUrlInfo.LastCoutInfo> list = getLastCoutInfo(
									puinfo.allweb, puinfo.vid, linkMore.id);
							if (list != null) {
								puinfo.qqLinkMor.classname = linkMore.classname;
								puinfo.qqLinkMor.id = linkMore.id;
								puinfo.qqLinkMor.link_list.clear();
								puinfo.qqLinkMor.link_list.addAll(list);
								break;
							}
						}
					}
				}else{
					return null;
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return puinfo;
	}

	/**
	 * Fetches a format's part list and builds one playable address per part by requesting a key
	 * for each file name. Each address is qqall, then the file name, then "?vkey=" and the key.
	 * Returns an empty list when the part list cannot be fetched, and null on any exception.
	 */
	public static ArrayList<PlayUrlInfo.LastCoutInfo> getLastCoutInfo(String qqall,
			String vid_child, String id) {
		ArrayList<PlayUrlInfo.LastCoutInfo> last_list = new ArrayList<PlayUrlInfo.LastCoutInfo>();
		try {
			String web_child = "http://vv.video.qq.com/getclist?otype=xml&vid="
					+ vid_child + "&format=" + id;

			DataSet dataset_child = Util.getQQDataSet(web_child);
			if (dataset_child != null) {
				QQInfo qqInfo_child = dataset_child.getQqInfo();
				// With no sub-parts, the file name from the part list is used whole, and a single
				// key request is made.
				if (qqInfo_child.getQqChildTwo_list().size() == 0) {
					String three_web = "http://vv.video.qq.com/getkey?otype=xml&vid="
							+ vid_child
							+ "&format="
							+ id
							+ "&platform=1&charge=0&filename="
							+ qqInfo_child.getUrlplay();

					DataSet dataset_three = Util.getQQDataSet(three_web);
					if (dataset_three != null) {
						String key = dataset_three.getQqInfo().getKey();
						PlayUrlInfo.LastCoutInfo cinfo = new PlayUrlInfo.LastCoutInfo();
						cinfo.playurl = qqall + qqInfo_child.getUrlplay()
								+ "?vkey=" + key;
						last_list.add(cinfo);
					}
				} else if (qqInfo_child.getQqChildTwo_list().size() > 0) {

					for (int j = 0; j < qqInfo_child.getQqChildTwo_list()
							.size(); j++) {
						// Parts are numbered from 1 by rewriting the extension, so "abc.mp4"
						// becomes "abc.1.mp4", "abc.2.mp4" and so on.
						String end = qqInfo_child.getUrlplay().replace(
								".mp4",
								"." + (j + 1) + ".mp4");

						String three_web = "http://vv.video.qq.com/getkey?otype=xml&vid="
								+ vid_child
								+ "&format="
								+ id
								+ "&platform=1&charge=0&filename=" + end;

						DataSet dataset_three = Util.getQQDataSet(three_web);
						// A part whose key request fails is skipped, so the list can be shorter
						// than the part count and numbering can have gaps.
						if (dataset_three != null) {
							String key = dataset_three.getQqInfo().getKey();
							PlayUrlInfo.LastCoutInfo cinfo = new PlayUrlInfo.LastCoutInfo();
							cinfo.playurl = qqall + end + "?vkey=" + key;
							// The part's id field is read as its duration and scaled by 1000 like
							// the other durations.
							String duration = qqInfo_child.getQqChildTwo_list()
									.get(j).getId();
							if(duration != null && !duration.equals("")){
								try {
									Double timedouble = Double.valueOf(duration);
									cinfo.duration = (long)(timedouble*1000);
								} catch (Exception e) {
								}
							}
							last_list.add(cinfo);
						}
					}
				}
			}
		} catch (Exception e) {
			last_list = null;
		}
		return last_list;

	}

	/**
	 * URL-decodes the value and returns it as is unless it contains "http". If it does, it fetches
	 * that page and scrapes a lowercase alphanumeric id, trying an attribute form first and a JSON
	 * field second. Returns "" when neither matches or any exception occurs; it never returns
	 * null.
	 */
	public static String getQiYiVid(String vid) {
		String key = "";
		try {

			// The one-argument URLDecoder.decode uses the platform default charset.
			String key1 = URLDecoder.decode(vid);
			key = key1;
			if (key1.contains("http")) {
				String vid_url = PlayUrlManager.getUString(key1);
				String regEx = "player-videoid=\\\"([0-9a-z]*?)\\\"";
				key = null;
				Pattern pat = Pattern.compile(regEx);
				Matcher mat = pat.matcher(vid_url);
				while (mat.find()) { // find next match
					key = mat.group(1);
					break;
				}

				if (key == null) {
					regEx = "videoId\\\":\\\"([0-9a-z]*?)\\\"";
					key = "";
					pat = Pattern.compile(regEx);
					mat = pat.matcher(vid_url);
					while (mat.find()) { // find next match
						key = mat.group(1);
						break;
					}
				}

			}
		} catch (Exception e) {
			key = "";
		}
		return key;
	}

	/**
	 * Same decode-then-scrape steps as getQiYiVid, with a single pattern. It returns "" for no
	 * match, for a failed fetch (matching on null throws) and for any other exception.
	 */
	public static String getQQVid(String vid) {
		try {
			String key = URLDecoder.decode(vid);
			if (key.contains("http")) {
				String vid_url = PlayUrlManager.getUString(key);
				String regEx = "vid:\\\"([0-9a-z]*?)\\\",";
				key = null;
				Pattern pat = Pattern.compile(regEx);
				Matcher mat = pat.matcher(vid_url);
				while (mat.find()) { // find next match
					key = mat.group(1);
					break;
				}
				if (key != null) {
					return key;
				}
			} else {
				return key;
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds qiyiInfo from a JSON reply: one LastInfo per known "vd" code in the "mtl" array, and
	 * optionally a direct address in qiyiInfo.playurl. Returns null if the fetch fails, no JSON
	 * object is found, or a required JSON field is missing.
	 */
	private static PlayUrlInfo getQiyi(String weburl, String player) {
		PlayUrlInfo puinfo;
		try {
			puinfo = new PlayUrlInfo();

			puinfo.player = player;
			String web = "http://cache.video.qiyi.com/m/";

			String[] vid = weburl.split("vid=");
			if (vid != null && vid.length > 0) {
				String vid_child = vid[vid.length - 1];
				// An empty id from getQiYiVid still produces a request, whose failure then returns
				// null.
				vid_child = PlayUrlManager.getQiYiVid(vid_child);
				web += vid_child + "/";
				
				Util.printMsg("PlayUrlManager", "qiyi", web);
				
				String web_str = PlayUrlManager.getUString(web);
				if (web_str == null) {
					return null;
				}
				// The reply may have text around the JSON object, so the braces are cut out first.
				String findJson = PlayUrlManager.myFind("\\{.*\\}", web_str);
				if (findJson == null) {
					return null;
				}
				JSONObject js = new JSONObject(findJson).getJSONObject("data");
				JSONArray jsa = js.getJSONArray("mtl");
				PlayUrlInfo.LastInfo linfo0 = null, linfo1 = null, linfo2 = null, linfo3 = null;
				for (int i = 0; i < jsa.length(); i++) {
					JSONObject js_child = jsa.getJSONObject(i);
					String m3u = js_child.getString("m3u");
					String vd = js_child.getString("vd");
					PlayUrlInfo.LastInfo linfo = new PlayUrlInfo.LastInfo();
					linfo.playurl = m3u;
					// Unknown vd codes are ignored; for a repeated code, the last entry wins.
					if (vd.equals("1")) {
						linfo.classname = "流畅";

						linfo2 = linfo;
					} else if (vd.equals("2")) {
						linfo.classname = "高清";

						linfo1 = linfo;
					}

					if (vd.equals("3")) {
						linfo.classname = "超清";

						linfo0 = linfo;
					}

					if (vd.equals("96")) {
						linfo.classname = "极速";

						linfo3 = linfo;
					}

				}
				// The list order is fixed as code 3, 2, 1, 96 whatever order the reply used.
				if (linfo0 != null) {
					puinfo.qiyiInfo.link_list.add(linfo0);
				}
				if (linfo1 != null) {
					puinfo.qiyiInfo.link_list.add(linfo1);
				}
				if (linfo2 != null) {
					puinfo.qiyiInfo.link_list.add(linfo2);
				}
				if (linfo3 != null) {
					puinfo.qiyiInfo.link_list.add(linfo3);
				}
				// Without mp4Url the m3u list built above is returned as it is.
				String mp4Url = js.optString("mp4Url", null);
				if (mp4Url == null) {
					return puinfo;
				}
				// Failures while fetching mp4Url are swallowed, so the m3u list is still returned
				// without a direct address.
				try {
					String mp4_str = PlayUrlManager.getUString(mp4Url);
					if (mp4_str != null) {
						String urlJson = PlayUrlManager.myFind("\\{.*\\}",
								mp4_str);

						if (urlJson != null) {
							JSONObject url_js = new JSONObject(urlJson)
									.getJSONObject("data");
							String mp4urllast = url_js.getString("l");

							puinfo.qiyiInfo.playurl = mp4urllast;
						}
					}
				} catch (Exception e) {
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		return puinfo;

	}

	/**
	 * Returns the whole text of the first match, or null for null or empty input, no match or an
	 * invalid pattern. The dot does not cross line breaks, so "\\{.*\\}" spans from the first "{"
	 * to the last "}" on that line.
	 */
	public static String myFind(String regEx, String str) {
		String key = null;
		try {
			if (str != null && !str.equals("")) {
				Pattern pat = Pattern.compile(regEx);
				Matcher mat = pat.matcher(str);
				while (mat.find()) { // find next match
					key = mat.group(0);
					break;
				}
			}
		} catch (Exception e) {
			key = null;
		}
		return key;
	}

	/**
	 * Sends a blocking GET with 30-second connection and socket timeouts and returns the body only
	 * for status 200. Other statuses and any exception give null.
	 */
	public static String getUString(String webpath) {
		String urlString = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 30000);
			client.getParams().setParameter("http.socket.timeout", 30000);
			HttpGet httpRequest = new HttpGet(webpath);
			HttpResponse httpResp = client.execute(httpRequest);
			HttpEntity httpEntity = httpResp.getEntity();
			int status_code = httpResp.getStatusLine().getStatusCode();
			if (status_code == 200) {
				// EntityUtils.toString uses the charset the response declares, falling back to
				// ISO-8859-1 when none is given.
				urlString = EntityUtils.toString(httpEntity);
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			urlString = null;
			e.printStackTrace();
		}

		return urlString;
	}
}
