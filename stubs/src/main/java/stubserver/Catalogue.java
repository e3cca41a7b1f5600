// Stand-in data and answers for the outside servers (see the class comment and README).
package stubserver;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The data behind the stand-in servers (see StubServer): sections > classes > videos > sources,
 * the apps the auth server knows and the play control. Every answer is computed here from this
 * data and the request. An episode of a source is named by a key such as 101s2e1 (video 101,
 * source 2, episode 1); play ids, pages and media files start with that key.
 */
class Catalogue {
	static final String[] QUALITY = { "超清", "高清", "标清" };
	private static final Pattern KEY = Pattern.compile("(\\d+)s(\\d+)e(\\d+)");
	private static final String DETAIL = "http://api.videosite.example/index.php?s=xml-veryhdvodlist-vid-";

	final Element root;
	private final List<Element> videos = new ArrayList<Element>();
	private final Map<String, Element> byId = new HashMap<String, Element>();
	private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

	Catalogue(InputStream in) throws Exception {
		root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		NodeList nl = root.getElementsByTagName("video");
		for (int i = 0; i < nl.getLength(); i++) {
			Element v = (Element) nl.item(i);
			videos.add(v);
			byId.put(v.getAttribute("id"), v);
			hits.put(v.getAttribute("id"), num(v.getAttribute("hits"), 0));
		}
	}

	/** One episode of one source of a video. */
	static class Ep {
		Element v, src;
		int e;
		String key;
	}

	// ---- the catalogue API: index.php?s=xml-<list>-<key>-<value>-... ----

	String xml(String s) {
		Map<String, String> k = new HashMap<String, String>();
		String[] t = s.split("-", -1);
		int i = 2;
		for (; i + 1 < t.length; i += 2) {
			k.put(t[i], t[i + 1]);
		}
		if (t.length > 1 && t[1].endsWith("classlist")) {
			return classes(k.get("pid"));
		}
		return t.length > 1 && t[1].endsWith("vodlist") ? list(k, i < t.length ? t[i] : null) : null;
	}

	private String classes(String pid) {
		for (Element sec : kids(root, "section")) {
			if (sec.getAttribute("id").equals(pid)) {
				StringBuilder b = head().append("<data><filmclass");
				at(b, "filmclassname", sec.getAttribute("name"));
				at(b, "filmclassindexname", sec.getAttribute("index"));
				at(b, "contenturl", pid);
				b.append(">\n");
				for (Element c : kids(sec, "class")) {
					b.append("<filmclass");
					at(b, "filmclassname", c.getAttribute("name"));
					at(b, "filmclassindexname", c.getAttribute("index"));
					at(b, "contenturl", "http://api.videosite.example/index.php?s=xml-veryhdvodlist-pid-" + pid + "-cid-"
							+ c.getAttribute("id"));
					b.append("></filmclass>\n");
				}
				return b.append("</filmclass></data>\n").toString();
			}
		}
		return null;
	}

	/**
	 * Filters: vid, pid (section), cid (class), playoff-1 (has sources), year (or "early": before
	 * 1999), area, wd/director/actor (pinyin initials, or the text itself when it holds Chinese),
	 * related-1 with a trailing vid (the other videos of its class; pid is then not applied);
	 * order hits/addtime/gold, newest first by default; pagesize and page.
	 */
	private String list(Map<String, String> k, String tail) {
		Element rel = null;
		if ("1".equals(k.get("related")) && (rel = byId.get(tail)) == null) {
			return null;
		}
		List<Element> l = new ArrayList<Element>();
		for (Element v : videos) {
			if (match(v, k, rel)) {
				l.add(v);
			}
		}
		final String order = has(k, "order") ? k.get("order") : "addtime";
		Collections.sort(l, new Comparator<Element>() {
			public int compare(Element a, Element b) {
				if (order.equals("hits")) {
					return hits.get(b.getAttribute("id")) - hits.get(a.getAttribute("id"));
				} else if (order.equals("gold")) {
					return Double.compare(gold(b), gold(a));
				}
				return b.getAttribute("addtime").compareTo(a.getAttribute("addtime"));
			}
		});
		int size = Math.max(1, num(k.get("pagesize"), l.size())), page = Math.max(1, num(k.get("page"), 1));
		StringBuilder b = head().append("<data><veryhdvideo>\n<pageinfo");
		at(b, "recordcount", "" + l.size());
		at(b, "pagecount", "" + (l.size() + size - 1) / size);
		at(b, "pagesize", "" + size);
		at(b, "pageindex", "" + page);
		b.append("></pageinfo>\n");
		for (int i = (page - 1) * size; i < l.size() && i < page * size; i++) {
			video(b, l.get(i));
		}
		return b.append("</veryhdvideo></data>\n").toString();
	}

	private boolean match(Element v, Map<String, String> k, Element rel) {
		Element c = up(v);
		String y = k.get("year");
		if (rel != null) {
			if (v == rel || c != up(rel)) {
				return false;
			}
		} else if (has(k, "pid") && !k.get("pid").equals(up(c).getAttribute("id"))) {
			return false;
		}
		return !(has(k, "vid") && !k.get("vid").equals(v.getAttribute("id"))
				|| has(k, "cid") && !k.get("cid").equals(c.getAttribute("id"))
				|| "1".equals(k.get("playoff")) && sources(v).isEmpty()
				|| has(k, "year") && !(y.equals("early") ? num(v.getAttribute("year"), 0) < 1999 : y.equals(v.getAttribute("year")))
				|| has(k, "area") && !k.get("area").equals(v.getAttribute("area"))
				|| has(k, "wd") && !found(k.get("wd"), v.getAttribute("name"))
				|| has(k, "director") && !found(k.get("director"), v.getAttribute("director"))
				|| has(k, "actor") && !found(k.get("actor"), v.getAttribute("actor")));
	}

	/** Text with Chinese is looked for as it is; letters are looked for in the pinyin initials. */
	private static boolean found(String q, String field) {
		boolean chinese = !q.matches("\\p{ASCII}*");
		for (String name : field.split("\\|")) {
			if (chinese ? name.contains(q) : initials(name).contains(q.toUpperCase())) {
				return true;
			}
		}
		return false;
	}

	/** The upper-case first letter of each Chinese character's pinyin, other characters kept. */
	static String initials(String s) {
		StringBuilder b = new StringBuilder();
		for (char ch : s.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(ch);
			b.append(py != null && py.length > 0 ? py[0].charAt(0) : ch);
		}
		return b.toString().toUpperCase();
	}

	private void video(StringBuilder b, Element v) {
		Element c = up(v);
		String id = v.getAttribute("id");
		List<Element> ss = sources(v);
		List<String[]> eps = episodes(v);
		StringBuilder players = new StringBuilder();
		for (Element s : ss) {
			players.append(players.length() > 0 ? "," : "").append(s.getAttribute("player"));
		}
		b.append("<video");
		at(b, "videoid", id);
		at(b, "videocid", c.getAttribute("id"));
		at(b, "classname", c.getAttribute("name"));
		at(b, "videoname", v.getAttribute("name"));
		at(b, "pic", "http://media.example/pic/v" + id + ".png");
		at(b, "actor", v.getAttribute("actor"));
		at(b, "director", v.getAttribute("director"));
		at(b, "area", v.getAttribute("area"));
		at(b, "year", v.getAttribute("year"));
		at(b, "language", v.getAttribute("lang"));
		at(b, "videostate", v.getAttribute("state"));
		at(b, "videogold", v.getAttribute("gold"));
		at(b, "addtime", v.getAttribute("addtime"));
		at(b, "videoplay", players.toString());
		at(b, "videopid", up(c).getAttribute("id"));
		at(b, "tvid", v.getAttribute("tvid"));
		b.append("><intro>").append(esc(v.getAttribute("intro"))).append("</intro><reurl>").append(DETAIL + id).append("</reurl>");
		for (int s = 1; s <= ss.size(); s++) {
			b.append("<coderate");
			at(b, "player", ss.get(s - 1).getAttribute("player"));
			at(b, "playname", ss.get(s - 1).getAttribute("name"));
			b.append(">");
			for (int e = 1; e <= eps.size(); e++) {
				String key = id + "s" + s + "e" + e;
				b.append("<videourl");
				at(b, "playurl", playurl(ss.get(s - 1), key));
				at(b, "playtitle", eps.get(e - 1)[0]);
				at(b, "fid", key);
				at(b, "pic", "http://media.example/pic/v" + id + "e" + e + ".png");
				b.append("></videourl>");
			}
			b.append("</coderate>");
		}
		b.append("</video>\n");
	}

	private static String playurl(Element src, String key) {
		String p = src.getAttribute("player");
		if (p.equals("qq")) {
			return "http://vv.video.qq.com/play?vid=" + key;
		} else if (p.equals("qiyi8888")) {
			return "http://cache.video.qiyi.com/play?vid=" + key;
		} else if (p.equals("letv888")) {
			return "http://www.letv.com/ptv/play?vid=" + key;
		}
		return "http://api.vodsite.example/play.php?vid=" + key + "q" + qualities(src).charAt(0);
	}

	// ---- play data of a generic source: play.php?vid=<key>q<quality> ----

	/**
	 * select yes: one url per quality of the source (its q attribute, digits into QUALITY).
	 * select no: the parts of the asked quality; with fid=yes also fenbian (the asked id) and one
	 * fid per quality. Type link gives media addresses, any other type pages for v.php.
	 */
	String play(String id) {
		Ep p = ep(id);
		if (p == null || !id.matches(p.key + "q\\d") || qualities(p.src).indexOf(id.charAt(id.length() - 1)) < 0) {
			return null;
		}
		String type = p.src.getAttribute("type"), qs = qualities(p.src);
		int len = len(p.v), parts = num(p.src.getAttribute("parts"), 1);
		StringBuilder b = head().append("<play><type>").append(type).append("</type><select>")
				.append(p.src.getAttribute("select")).append("</select><count>").append(episodes(p.v).size()).append("</count>\n");
		if (p.src.getAttribute("select").equals("yes")) {
			for (char q : qs.toCharArray()) {
				url(b, QUALITY[q - '0'], len, type, p.key + "q" + q + "p1");
			}
		} else {
			if (p.src.getAttribute("fid").equals("yes")) {
				b.append("<fenbian curl=\"").append(id).append("\"></fenbian>\n");
				for (char q : qs.toCharArray()) {
					b.append("<fid id=\"").append(p.key).append("q").append(q).append("\" name=\"").append(QUALITY[q - '0']).append("\"></fid>\n");
				}
			}
			for (int i = 1; i <= parts; i++) {
				url(b, episodes(p.v).get(p.e - 1)[0] + " 第" + i + "段", len / parts, type, id + "p" + i);
			}
		}
		return b.append("</play>\n").toString();
	}

	private static void url(StringBuilder b, String name, int duration, String type, String file) {
		b.append("<url");
		at(b, "name", name);
		at(b, "duration", "" + duration);
		at(b, "link", type.equals("link") ? "http://media.example/media/" + file + ".mp4" : "http://media.example/page/" + file + ".html");
		b.append("></url>\n");
	}

	/** The page of a non-link source part: it names its media file for v.php to find. */
	String page(String file) {
		Ep p = ep(file);
		return p == null || !file.matches(p.key + "q\\dp\\d+") ? null
				: "<html><head><title>" + esc(p.v.getAttribute("name")) + "</title></head><body><div id=\"player\" data-file=\""
						+ file + "\"></div></body></html>\n";
	}

	/** v.php: the media address for the file named in the fetched page, with the type as extension. */
	String resolve(String type, String post) {
		Matcher m = Pattern.compile("data-file=\"([0-9a-z]+)\"").matcher(post == null ? "" : post);
		return type == null || !type.matches("[0-9a-z]+") || !m.find() || ep(m.group(1)) == null ? null
				: "http://media.example/media/" + m.group(1) + "." + type;
	}

	// ---- qq: getinfo, getclist, getkey; files under http://media.example/qq/ ----

	String qqInfo(String vid) {
		Ep p = ep(vid, "qq");
		if (p == null) {
			return null;
		}
		StringBuilder b = head().append("<root><vl><vi><ul><ui><url>http://media.example/qq/</url></ui></ul></vi></vl><fl>");
		String[] f = p.src.getAttribute("formats").split(",");
		for (int i = 0; i < f.length; i++) {
			b.append("<fi><id>").append(i + 1).append("</id><name>").append(f[i]).append("</name></fi>");
		}
		return b.append("</fl></root>\n").toString();
	}

	String qqList(String vid, String format) {
		Ep p = ep(vid, "qq");
		if (p == null || num(format, 0) < 1 || num(format, 0) > p.src.getAttribute("formats").split(",").length) {
			return null;
		}
		int parts = num(p.src.getAttribute("parts"), 1), len = len(p.v);
		StringBuilder b = head().append("<root><vd><vi><fn>").append(vid + "f" + format + ".mp4").append("</fn>");
		if (parts > 1) {
			b.append("<cl>");
			for (int i = 1; i <= parts; i++) {
				b.append("<ci><idx>").append(i).append("</idx><cd>").append(len / parts).append("</cd><cs>")
						.append(len / parts * 40000).append("</cs></ci>");
			}
			b.append("</cl>");
		}
		return b.append("</vi></vd></root>\n").toString();
	}

	String qqKey(String vid, String format, String filename) {
		return qqList(vid, format) == null || filename == null || !filename.matches(vid + "f" + format + "(\\.\\d+)?\\.mp4") ? null
				: head().append("<root><key>").append(vkey(filename)).append("</key></root>\n").toString();
	}

	static String vkey(String file) {
		return Integer.toHexString(("vkey:" + file).hashCode());
	}

	// ---- qiyi8888: /m/<key>/ and its mp4Url /mp4/<key>/ ----

	String qiyi(String key) {
		Ep p = ep(key, "qiyi8888");
		if (p == null) {
			return null;
		}
		StringBuilder b = new StringBuilder("{\"data\":{\"mtl\":[");
		String vds = p.src.getAttribute("vds");
		for (String vd : vds.equals("") ? new String[0] : vds.split(",")) {
			b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"m3u\":\"http://media.example/media/").append(key)
					.append("v").append(vd).append(".m3u8\",\"vd\":\"").append(vd).append("\"}");
		}
		b.append("]");
		if (!p.src.getAttribute("mp4").equals("no")) {
			b.append(",\"mp4Url\":\"http://cache.video.qiyi.com/mp4/").append(key).append("/\"");
		}
		return b.append("}}\n").toString();
	}

	String qiyiMp4(String key) {
		return ep(key, "qiyi8888") == null ? null : "{\"data\":{\"l\":\"http://media.example/media/" + key + ".mp4\"}}\n";
	}

	// ---- letv888: /ptv/pplay/<id>.html or /ptv/pplay/<id>/<episode>.html ----

	/** The page holds v:["..",".."]: Base64 of the stream addresses, each ending in m3u8=ios. */
	String letv(String id, int n) {
		Matcher m = Pattern.compile("(\\d+s\\d+)(?:e(\\d+))?").matcher(id);
		if (!m.matches()) {
			return null;
		}
		String key = m.group(1) + "e" + (n > 0 ? n : m.group(2) == null ? 1 : num(m.group(2), 0));
		Ep p = ep(key, "letv888");
		if (p == null) {
			return null;
		}
		StringBuilder t = new StringBuilder();
		for (int i = 1; i <= num(p.src.getAttribute("streams"), 1); i++) {
			t.append("http://media.example/media/").append(key).append("l").append(i).append(".m3u8?m3u8=ios");
		}
		String b64 = Base64.getEncoder().encodeToString(t.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder b = new StringBuilder("<html><head><script type=\"text/javascript\">var __INFO__={title:\"")
				.append(esc(p.v.getAttribute("name"))).append("\",v:[\"");
		for (int i = 0; i < b64.length(); i += 40) {
			b.append(i > 0 ? "\",\"" : "").append(b64, i, Math.min(b64.length(), i + 40));
		}
		return b.append("\"]};</script></head><body></body></html>\n").toString();
	}

	// ---- the rest ----

	/** Synopses of the video with this tvid, one per episode. */
	String synopsis(String tvid) {
		for (Element v : videos) {
			if (!v.getAttribute("tvid").equals("") && v.getAttribute("tvid").equals(tvid)) {
				StringBuilder b = new StringBuilder("{\"data\":[");
				List<String[]> eps = episodes(v);
				for (int i = 0; i < eps.size(); i++) {
					b.append(i > 0 ? "," : "").append("{\"episode\":\"").append(i + 1).append("\",\"brief\":\"")
							.append(eps.get(i)[1].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
				}
				return b.append("]}\n").toString();
			}
		}
		return null;
	}

	/** The hit counter: s=vod-ajaxhot-t-1-id-<vid>. */
	String hit(String s) {
		Matcher m = Pattern.compile("vod-ajaxhot-t-1-id-(\\d+)").matcher(s);
		return m.matches() && byId.containsKey(m.group(1)) ? "" + hits.merge(m.group(1), 1, Integer::sum) : null;
	}

	Element app(String pn) {
		for (Element a : kids(root, "app")) {
			if (a.getAttribute("pn").equals(pn)) {
				return a;
			}
		}
		return null;
	}

	/** auth.php: the package's version, its APK, its welcome picture and its ad, in one root. */
	String auth(String pn) {
		Element a = app(pn);
		if (a == null) {
			return null;
		}
		StringBuilder b = head().append("<auth>\n<version");
		at(b, "pn", pn);
		at(b, "tip", a.getAttribute("tip"));
		b.append(">").append(a.getAttribute("version")).append("</version>\n");
		if (a.hasAttribute("apk")) {
			b.append("<url>http://media.example/apk/").append(pn).append("-").append(a.getAttribute("version")).append(".apk</url>\n");
		}
		if (a.hasAttribute("loadpic")) {
			b.append("<loadpic push=\"").append(a.getAttribute("loadpic")).append("\">http://media.example/pic/load-").append(pn)
					.append("-").append(a.getAttribute("loadpic")).append(".png</loadpic>\n");
		}
		if (a.hasAttribute("ad")) {
			b.append("<ad");
			at(b, "pic", "http://media.example/pic/ad-" + pn + ".png");
			at(b, "link", a.getAttribute("adlink"));
			b.append(">").append(esc(a.getAttribute("ad"))).append("</ad>\n");
		}
		return b.append("</auth>\n").toString();
	}

	/** The size in bytes of the APK at /apk/<pn>-<version>.apk, or -1. */
	int apk(String file) {
		for (Element a : kids(root, "app")) {
			if (a.hasAttribute("apk") && file.equals(a.getAttribute("pn") + "-" + a.getAttribute("version") + ".apk")) {
				return num(a.getAttribute("apk"), 0);
			}
		}
		return -1;
	}

	/** Picture names: v<vid>, v<vid>e<episode>, load-<pn>-<push>, ad-<pn>. */
	boolean picture(String name) {
		Matcher m = Pattern.compile("v(\\d+)(?:e(\\d+))?").matcher(name);
		if (m.matches()) {
			Element v = byId.get(m.group(1));
			return v != null && (m.group(2) == null || num(m.group(2), 0) >= 1 && num(m.group(2), 0) <= episodes(v).size());
		}
		for (Element a : kids(root, "app")) {
			if (name.equals("load-" + a.getAttribute("pn") + "-" + a.getAttribute("loadpic")) && a.hasAttribute("loadpic")
					|| name.equals("ad-" + a.getAttribute("pn")) && a.hasAttribute("ad")) {
				return true;
			}
		}
		return false;
	}

	/** Media files start with an episode key: <key>q<q>p<part>.<ext>, <key>v<vd>, <key>l<n>, <key>f<format>. */
	boolean media(String file) {
		return ep(file) != null;
	}

	// ---- data helpers ----

	Ep ep(String key) {
		Matcher m = KEY.matcher(key == null ? "" : key);
		if (!m.lookingAt()) {
			return null;
		}
		Ep p = new Ep();
		p.v = byId.get(m.group(1));
		List<Element> ss = p.v == null ? new ArrayList<Element>() : sources(p.v);
		int s = num(m.group(2), 0);
		p.e = num(m.group(3), 0);
		if (s < 1 || s > ss.size() || p.e < 1 || p.e > episodes(p.v).size()) {
			return null;
		}
		p.src = ss.get(s - 1);
		p.key = m.group();
		return p;
	}

	private Ep ep(String key, String player) {
		Ep p = ep(key);
		return p != null && p.key.equals(key) && p.src.getAttribute("player").equals(player) ? p : null;
	}

	/** A video's own sources, or else its class's. */
	private static List<Element> sources(Element v) {
		List<Element> l = kids(v, "source");
		return l.isEmpty() && !v.getAttribute("nosource").equals("1") ? kids(up(v), "source") : l;
	}

	/** {title, brief} per episode: the ep children, or eps="N" (第N集), or one titled by the name. */
	private static List<String[]> episodes(Element v) {
		List<String[]> l = new ArrayList<String[]>();
		List<Element> eps = kids(v, "ep");
		int n = eps.isEmpty() ? num(v.getAttribute("eps"), 0) : eps.size();
		for (int i = 0; i < n; i++) {
			Element e = i < eps.size() ? eps.get(i) : null;
			l.add(new String[] { e != null && e.hasAttribute("title") ? e.getAttribute("title") : "第" + (i + 1) + "集",
					e == null ? "" : e.getAttribute("brief") });
		}
		if (n == 0) {
			l.add(new String[] { v.getAttribute("name"), "" });
		}
		return l;
	}

	/** Seconds per episode. */
	private static int len(Element v) {
		return num(v.getAttribute("len"), episodes(v).size() > 1 ? 2700 : 5400);
	}

	private static String qualities(Element src) {
		return src.getAttribute("q").equals("") ? "012" : src.getAttribute("q");
	}

	private static double gold(Element v) {
		try {
			return Double.parseDouble(v.getAttribute("gold"));
		} catch (Exception e) {
			return 0;
		}
	}

	static List<Element> kids(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(tag)) {
				l.add((Element) n);
			}
		}
		return l;
	}

	private static Element up(Element e) {
		return (Element) e.getParentNode();
	}

	static int num(String s, int d) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return d;
		}
	}

	private static boolean has(Map<String, String> k, String key) {
		return k.get(key) != null && !k.get(key).equals("");
	}

	private static StringBuilder head() {
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
	}

	private static void at(StringBuilder b, String name, String value) {
		b.append(' ').append(name).append("=\"").append(esc(value)).append('"');
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
