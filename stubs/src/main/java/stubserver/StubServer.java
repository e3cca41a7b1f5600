// Stand-in for the outside servers the two apps call (see the class comment and README).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

/**
 * Stands in for every outside server the two apps call, each host (see stubs/hosts, which maps
 * them all to 127.0.0.1) answered by one JDK HttpServer on 127.0.0.1 from the catalogue data file
 * (see Catalogue):
 * - api.videosite.example, api.example, api.vodsite.example: the catalogue API index.php?s=xml-...,
 *   the play data play.php?vid=... of the generic sources, playcontrol.xml;
 * - apijs.vodsite.example: the hit counter index.php?s=vod-ajaxhot-t-1-id-<vid>;
 * - media.example: pictures /pic/*.png, source pages /page/*.html, the play-address resolver
 *   v.php?type&post&link, media files /media/* and /qq/*?vkey=, APKs /apk/*.apk;
 * - vv.video.qq.com (getinfo, getclist, getkey), cache.video.qiyi.com (/m/, /mp4/), www.letv.com
 *   (/ptv/pplay/) and v.yisou.com (json/tvcat_info.php): the play-address and synopsis APIs;
 * - auth.sample.example: auth.php per package; api.sample.example: the relay's registrations.
 * On 127.0.0.1/localhost it takes the hooks' calls (/playcontrol, /registrations). Unknown: 404.
 */
public class StubServer implements HttpHandler {
	private static StubServer running = null;
	private final Catalogue cat;
	private final String catalogueMessage;
	private String allplay, message;
	private List<String> models = new ArrayList<String>();
	private final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());

	private StubServer(Catalogue cat) {
		this.cat = cat;
		Element pc = Catalogue.kids(cat.root, "playcontrol").get(0);
		allplay = pc.getAttribute("allplay");
		message = catalogueMessage = pc.getAttribute("message");
	}

	/** Options: --port N (80), --data FILE (the bundled catalogue), --playcontrol-off MODEL[,MODEL...]. */
	public static void main(String[] args) throws Exception {
		int port = 80;
		String data = null, off = null;
		for (int i = 0; i < args.length; i += 2) {
			String v = i + 1 < args.length ? args[i + 1] : null;
			if (args[i].equals("--port") && v != null) {
				port = Integer.parseInt(v);
			} else if (args[i].equals("--data") && v != null) {
				data = v;
			} else if (args[i].equals("--playcontrol-off") && v != null) {
				off = v;
			} else {
				System.err.println("usage: StubServer [--port N] [--data FILE] [--playcontrol-off MODEL[,MODEL...]]");
				System.exit(2);
			}
		}
		StubServer s = start(port, data);
		if (off != null) {
			s.playcontrol("OFF", Arrays.asList(off.split(",")), null);
		}
		System.out.println("stub server answering on 127.0.0.1:" + port);
	}

	private static StubServer start(int port, String data) throws Exception {
		InputStream in = data == null ? StubServer.class.getResourceAsStream("/stubserver/catalogue.xml") : new FileInputStream(data);
		StubServer s;
		try {
			s = new StubServer(new Catalogue(in));
		} finally {
			in.close();
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", s);
		http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		}));
		http.start();
		return running = s;
	}

	/**
	 * Starts the default server (port 80, bundled catalogue) in this JVM unless something answers
	 * on 127.0.0.1:80 already. It runs on daemon threads, so it ends with the JVM.
	 */
	public static synchronized void ensureStarted() {
		if (running != null || answers()) {
			return;
		}
		final Exception[] fail = new Exception[1];
		// the server's dispatcher thread takes its daemon state from the thread that starts it
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					start(80, null);
				} catch (Exception e) {
					fail[0] = e;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (fail[0] != null) {
			throw new IllegalStateException("stub server did not start on 127.0.0.1:80", fail[0]);
		}
	}

	private static boolean answers() {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress("127.0.0.1", 80), 500);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Sets what playcontrol.xml answers (message null: the catalogue's). It goes through the
	 * running server, so it reaches it wherever it was started.
	 */
	public static void setPlaycontrol(String allplay, List<String> models, String message) {
		control("/playcontrol?allplay=" + enc(allplay) + "&models=" + enc(models == null ? "" : String.join(",", models))
				+ (message == null ? "" : "&message=" + enc(message)));
	}

	/** The relay registrations received so far, each its s= value. */
	public static List<String> registrations() {
		String s = control("/registrations");
		return s.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split("\n")));
	}

	private static String control(String path) {
		ensureStarted();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
			InputStream in = c.getInputStream();
			try {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void playcontrol(String allplay, List<String> models, String message) {
		this.allplay = allplay;
		this.models = new ArrayList<String>(models);
		this.message = message == null ? catalogueMessage : message;
	}

	private synchronized String playcontrolXml() {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<playcontrol><allplay>").append(allplay)
				.append("</allplay>");
		for (String m : models) {
			b.append("<model>").append(Catalogue.esc(m)).append("</model>");
		}
		return b.append("<message>").append(Catalogue.esc(message)).append("</message></playcontrol>\n").toString();
	}

	// ---- HTTP ----

	private static class Reply {
		int code = 200;
		String type;
		byte[] body;

		Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
			r = answer(host, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery());
		} catch (Exception e) {
			e.printStackTrace();
			r = text("error: " + e);
			r.code = 500;
		}
		if (r == null) {
			r = text("not found");
			r.code = 404;
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(r.body);
		out.close();
	}

	private Reply answer(String host, String path, String query) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			String[] p = kv.split("=", 2);
			q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
		}
		String s = q.get("s");
		String[] p = path.split("/");
		String file = p.length > 0 ? p[p.length - 1] : "";
		if (host.equals("api.videosite.example") || host.equals("api.example") || host.equals("api.vodsite.example")) {
			if (path.equals("/index.php") && s != null && s.startsWith("xml-")) {
				return xml(cat.xml(s));
			} else if (path.equals("/play.php")) {
				return xml(cat.play(q.get("vid")));
			} else if (path.equals("/playcontrol.xml") && host.equals("api.vodsite.example")) {
				return xml(playcontrolXml());
			}
		} else if (host.equals("apijs.vodsite.example")) {
			return path.equals("/index.php") && s != null ? text(cat.hit(s)) : null;
		} else if (host.equals("media.example")) {
			if (path.equals("/v.php")) {
				return text(cat.resolve(q.get("type"), q.get("post")));
			} else if (path.equals("/pic/" + file) && file.endsWith(".png") && cat.picture(file.substring(0, file.length() - 4))) {
				return new Reply("image/png", png(file));
			} else if (path.equals("/page/" + file) && file.endsWith(".html")) {
				return html(cat.page(file.substring(0, file.length() - 5)));
			} else if (path.equals("/media/" + file) && cat.media(file)) {
				return media(file);
			} else if (path.equals("/qq/" + file) && cat.media(file) && Catalogue.vkey(file).equals(q.get("vkey"))) {
				return media(file);
			} else if (path.equals("/apk/" + file) && cat.apk(file) >= 0) {
				return new Reply("application/vnd.android.package-archive", bytes(file, cat.apk(file)));
			}
		} else if (host.equals("vv.video.qq.com")) {
			if (path.equals("/getinfo")) {
				return xml(cat.qqInfo(q.get("vids")));
			} else if (path.equals("/getclist")) {
				return xml(cat.qqList(q.get("vid"), q.get("format")));
			} else if (path.equals("/getkey")) {
				return xml(cat.qqKey(q.get("vid"), q.get("format"), q.get("filename")));
			}
		} else if (host.equals("cache.video.qiyi.com") && p.length == 3) {
			return p[1].equals("m") ? json(cat.qiyi(p[2])) : p[1].equals("mp4") ? json(cat.qiyiMp4(p[2])) : null;
		} else if (host.equals("www.letv.com") && path.startsWith("/ptv/pplay/") && file.endsWith(".html")) {
			String name = file.substring(0, file.length() - 5);
			return p.length == 4 ? html(cat.letv(name, 0)) : p.length == 5 && name.matches("\\d+") ? html(cat.letv(p[3], Integer.parseInt(name))) : null;
		} else if (host.equals("v.yisou.com") && path.equals("/json/tvcat_info.php")) {
			return json(cat.synopsis(q.get("v_id")));
		} else if (host.equals("auth.sample.example") && path.equals("/auth.php")) {
			return xml(cat.auth(q.get("pn")));
		} else if (host.equals("api.sample.example") && path.equals("/") && s != null && s.startsWith("weixin-wxip-")) {
			registrations.add(s);
			System.out.println("registration: " + s);
			return text("ok");
		} else if (host.equals("127.0.0.1") || host.equals("localhost")) {
			if (path.equals("/playcontrol") && q.get("allplay") != null) {
				String m = q.get("models");
				playcontrol(q.get("allplay"), m == null || m.isEmpty() ? new ArrayList<String>() : Arrays.asList(m.split(",")), q.get("message"));
				return text("ok");
			} else if (path.equals("/registrations")) {
				return text(String.join("\n", new ArrayList<String>(registrations)));
			}
		}
		return null;
	}

	private static Reply xml(String s) {
		return s == null ? null : new Reply("text/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply text(String s) {
		return s == null ? null : new Reply("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply html(String s) {
		return s == null ? null : new Reply("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(String s) {
		return s == null ? null : new Reply("application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	/** A stream list names one segment of the same name; other files are bytes of their video type. */
	private static Reply media(String file) {
		int dot = file.lastIndexOf('.');
		String ext = file.substring(dot + 1);
		if (ext.equals("m3u8")) {
			return new Reply("application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n"
					+ file.substring(0, dot) + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
		}
		return new Reply(ext.equals("flv") ? "video/x-flv" : ext.equals("ts") ? "video/mp2t" : "video/mp4", bytes(file, 4096));
	}

	/** Bytes made from the name, so each file has its own. */
	private static byte[] bytes(String name, int size) {
		byte[] b = new byte[size];
		long x = name.hashCode();
		for (int i = 0; i < size; i++) {
			x = x * 6364136223846793005L + 1442695040888963407L;
			b[i] = (byte) (x >>> 56);
		}
		return b;
	}

	/** A plain picture in one colour made from its name: posters 120x160, the rest 640x360. */
	private static byte[] png(String name) throws IOException {
		boolean poster = name.startsWith("v");
		BufferedImage img = new BufferedImage(poster ? 120 : 640, poster ? 160 : 360, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
