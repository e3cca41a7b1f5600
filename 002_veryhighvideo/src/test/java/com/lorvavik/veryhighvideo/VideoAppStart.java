/*
 * Runs the app as the host of a manual start, with a test server and faked media. It starts
 * LogoActivity, then runs the system's part itself: a stack of activity controllers, started
 * activities opened on top, finishing ones torn down, surfaces created once shown, and toasts
 * printed. Keys go through the top window's input path, and report prints each window's texts and
 * focus and draws the windows into a 1280×720 PNG. settle must run after every start and key so
 * the stack matches what the app asked for.
 */
package com.lorvavik.veryhighvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Not a test: the host's part of a start of the video app, run by the README's start command.
 * Options (-D): extras=k=v,... (String extras, collect as int; none: the launcher's start),
 * keys=DPAD_DOWN,DPAD_CENTER,BACK,0,... (KeyEvent names without KEYCODE_), helper=installed,
 * wait=MS after the start and each key (2000), png=FILE (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VideoAppStart {
	/**
	 * stack runs from bottom to top, and its last entry is the front activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * SurfaceViews that have already had surfaceCreated, so each gets it once.
	 */
	private final List<View> surfaces = new ArrayList<View>();
	/**
	 * Count of shown toasts already printed, so each settle step prints only new ones.
	 */
	private int toasts;

	@Test
	public void start() throws Exception {
		StubServer.ensureStarted();
		// Leaving touch mode lets focus and D-pad moves behave as on a device driven by keys.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		// 设备的一份：播放器打开的每个地址都是100秒的媒体，准备200毫秒
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 200));
		if ("installed".equals(System.getProperty("helper"))) {
			PackageInfo helper = new PackageInfo();
			helper.packageName = "com.taltelor.server";
			shadowOf(app.getPackageManager()).installPackage(helper);
		}
		// An empty property splits to one empty piece with no "=", so nothing is added and the
		// start is the launcher's. For example, "vid=201,collect=3" puts vid as a string and
		// collect as 3; the limit of 2 keeps any later "=" in the value.
		String extras = System.getProperty("extras", "");
		Intent intent = new Intent(app, LogoActivity.class);
		for (String kv : extras.split(",")) {
			String[] p = kv.split("=", 2);
			if (p.length == 2 && p[0].equals("collect")) {
				intent.putExtra(p[0], Integer.parseInt(p[1]));
			} else if (p.length == 2) {
				intent.putExtra(p[0], p[1]);
			}
		}
		open(intent);
		settle();
		// Blank names are skipped, and once the stack is empty the remaining keys are not sent.
		for (String key : System.getProperty("keys", "").split(",")) {
			if (!key.isEmpty() && !stack.isEmpty()) {
				System.out.println("key " + key);
				press(KeyEvent.keyCodeFromString("KEYCODE_" + key));
				settle();
			}
		}
		report();
	}

	/**
	 * Null when no activity is left.
	 */
	private ActivityController<? extends Activity> front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** 像系统一样启动本应用的界面：前一个暂停，新的建好，前一个停止 */
	private void open(Intent intent) throws Exception {
		System.out.println("activity start: " + intent + " " + intent.getExtras());
		if (intent.getComponent() == null) {
			return; // 别的应用的界面（如安装器）：只打印
		}
		// The named class must be an Activity on the classpath, or this throws.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> prev = front();
		if (prev != null)
			prev.pause();
		// setup brings the new activity to resumed before the previous one is stopped, the order
		// the system uses.
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		if (prev != null)
			prev.stop();
	}

	/** 约2秒（wait）：空转主线程（假时钟随真时间走），处理启动、结束、画面创建与提示 */
	private void settle() throws Exception {
		// wait/100 steps of 100 ms: the default 2000 gives 20 steps, and a wait under 100 runs
		// none.
		for (int i = 0; i < Integer.getInteger("wait", 2000) / 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The real sleep gives work on other threads, such as requests to the server, time to
			// finish between steps.
			Thread.sleep(100);
			Intent started;
			// Each started activity opens on top of the stack, so a chain of starts within one
			// step stacks in order.
			while ((started = shadowOf(app).getNextStartedActivity()) != null)
				open(started);
			while ((started = shadowOf(app).getNextStartedService()) != null)
				System.out.println("service start: " + started);
			// Walking from the top down lets remove(j) drop an entry without shifting the ones
			// still to be checked.
			for (int j = stack.size() - 1; j >= 0; j--) {
				ActivityController<? extends Activity> c = stack.get(j);
				if (c.get().isFinishing()) {
					System.out.println("activity finish: " + c.get().getClass().getSimpleName());
					// Only the front activity is still resumed, so only it is paused and stopped
					// before destroy; the one beneath it is then restarted and resumed.
					boolean top = c == front();
					(top ? c.pause().stop() : c).destroy();
					stack.remove(j);
					if (top && !stack.isEmpty())
						front().restart().resume();
				}
			}
			// Walking without printing only creates surfaces for video views that have just become
			// visible.
			if (front() != null)
				walk(front().get().getWindow().getDecorView(), false);
			List<Toast> shown = shadowOf(app).getShownToasts();
			for (; toasts < shown.size(); toasts++)
				System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
		}
	}

	/** 显示出来的视频画面得到它的 surface；print 时列出可见文字 */
	private void walk(View v, boolean print) {
		// Hidden views and their children are skipped, so a surface is created only once its view
		// is shown.
		if (!v.isShown())
			return;
		// add runs inside the condition, so the view is recorded before its callbacks fire.
		if (v instanceof SurfaceView && !surfaces.contains(v) && surfaces.add(v)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks())
				cb.surfaceCreated(holder);
		}
		if (print && v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText().toString().replace('\n', ' '));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), print);
		}
	}

	/** 前台界面的窗口及其后加上的（对话框、弹出窗），自下而上 */
	private List<View> windows() {
		List<View> roots = new ArrayList<View>();
		// Root views come in the order they were added, so collection starts at the front
		// activity's window and keeps every later one. Windows of activities beneath it are left
		// out.
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View r = WindowManagerGlobal.getInstance().getRootView(name);
			if (r == front().get().getWindow().getDecorView() || !roots.isEmpty())
				roots.add(r);
		}
		return roots;
	}

	/** 按键按下再抬起，交给最上面的窗口，走系统的输入路径（含焦点移动） */
	private void press(int code) {
		List<View> roots = windows();
		View top = roots.get(roots.size() - 1);
		if (!top.hasWindowFocus()) {
			// 最上面的窗口有输入焦点，按键才不被丢弃
			top.getViewRootImpl().windowFocusChanged(true);
			// Idling lets the focus change take effect before the key arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Down then up, so actions taken on key release also fire.
		top.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		top.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private void report() throws Exception {
		// Everything may have finished during the keys; then there is nothing to print or draw.
		if (stack.isEmpty()) {
			System.out.println("no activity left");
			return;
		}
		System.out.println("front activity: " + front().get().getClass().getName());
		// 1280×720 pixels matches the w1280dp-h720dp configuration at mdpi, where 1 dp is 1 px.
		Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		for (View r : windows()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
			System.out.println("window " + lp.getTitle() + ":");
			walk(r, true);
			System.out.println("  focus: " + r.findFocus());
			// 窗口按它的 gravity 放在屏幕上（对话框居中）
			Rect at = new Rect();
			// For example, a centred 400×300 dialog lands at left (1280−400)/2 = 440 and top
			// (720−300)/2 = 210, then moves by lp.x and lp.y.
			Gravity.apply(lp.gravity, r.getWidth(), r.getHeight(), new Rect(0, 0, 1280, 720), lp.x, lp.y, at);
			canvas.save();
			canvas.translate(at.left, at.top);
			r.draw(canvas);
			canvas.restore();
		}
		// The path is made absolute and its parent directories are created before writing, and the
		// final path is printed.
		File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png);
	}
}
