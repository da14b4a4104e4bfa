package com.br.zensario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.br.zensario.activity.Main_Tab_Activity;

import stubs.backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the program here. Robolectric is the Android host; this runner does the host's part
 * and no more: it starts the back end stand-in and Main_Tab_Activity, launches each activity the app
 * starts, returns results to the activity that asked, and follows the steps given in -Dsteps
 * (separated by ';'):
 *   open:Name[,key=value...]  start activity com.br.zensario.activity.Name with string extras
 *   type:id=text               type text into the view with that id name
 *   click:id[#N]               click the view with that id name (in an open dialog first), or the Nth shown one
 *   item:id:N                  click item N of the list or grid with that id name
 *   scroll:id / pull:id        scroll the list to its end (next page) / pull it down to refresh
 *   sms:id=mobile              type the sms code the back end sent to that mobile (or order sn)
 *   button:N                   click button N of the open alert dialog (-1 positive, -2 negative)
 *   tab:N                      choose tab N of the tab host
 *   camera:path                answer the camera or picture request with that image file
 *   push:title=text[=type]     the push service (a stand-in) delivers a message of that type
 *   back                       press back
 * After each step it prints the top activity, its visible texts, an open dialog's texts and the last
 * toast, and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private int shot;

	/** The back end runs before Robolectric creates the application, as a server would. */
	@BeforeClass
	public static void backend() {
		AppTest.startBackend();
	}

	@Test
	public void start() throws Exception {
		File[] old = new File("target/screens").listFiles();
		if (old != null) for (File f : old) f.delete();
		launch(new Intent(RuntimeEnvironment.getApplication(), Main_Tab_Activity.class));
		report("start");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty()) continue;
			try {
				perform(step.trim());
			} catch (RuntimeException e) {
				System.out.println("   step failed: " + e);
			}
			report(step.trim());
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Starts the activity over the top one, which is paused first and stopped once the new one shows. */
	private void launch(Intent intent) {
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) below.pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				intent.getComponent() == null ? null : activityClass(intent.getComponent().getClassName()), intent);
		stack.add(c);
		c.setup();
		if (below != null) below.stop();
		if (c.get() instanceof TabActivity) showTabs(((TabActivity) c.get()).getTabHost());
	}

	/** Robolectric's TabHost keeps the tabs aside; put their indicators in the tab bar, as Android does. */
	@SuppressWarnings("unchecked")
	private static void showTabs(TabHost host) {
		try {
			Field f = ShadowTabHost.class.getDeclaredField("tabSpecs");
			f.setAccessible(true);
			for (TabHost.TabSpec spec : (List<TabHost.TabSpec>) f.get(shadowOf(host))) {
				View indicator = shadowOf(spec).getIndicatorAsView();
				if (indicator.getParent() != null) ((ViewGroup) indicator.getParent()).removeView(indicator);
				host.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			host.getTabWidget().setCurrentTab(host.getCurrentTab());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(String name) {
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	private void perform(String step) throws Exception {
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		switch (verb) {
		case "open": {
			String[] parts = arg.split(",");
			Intent intent = new Intent(top(), activityClass("com.br.zensario.activity." + parts[0]));
			for (int i = 1; i < parts.length; i++) {
				String[] kv = parts[i].split("=", 2);
				intent.putExtra(kv[0], kv[1]);
			}
			top().startActivity(intent);
			break;
		}
		case "type": {
			String[] kv = arg.split("=", 2);
			((EditText) find(kv[0])).setText(kv[1]);
			break;
		}
		case "click":
			find(arg).performClick();
			break;
		case "item": {
			String[] p = arg.split(":");
			shadowOf(list(find(p[0]))).performItemClick(Integer.parseInt(p[1]));
			break;
		}
		case "button": {
			Dialog d = ShadowDialog.getLatestDialog();
			((android.app.AlertDialog) d).getButton(Integer.parseInt(arg)).performClick();
			break;
		}
		case "tab":
			((TabHost) top().findViewById(android.R.id.tabhost)).setCurrentTab(Integer.parseInt(arg));
			break;
		case "camera":
			answerCamera(new File(arg));
			break;
		case "sms": {
			String[] kv = arg.split("=", 2);
			((EditText) find(kv[0])).setText(BackendServer.smsCode(kv[1]));
			break;
		}
		case "scroll": {
			AbsListView l = list(find(arg));
			l.setSelection(l.getAdapter().getCount() - 1);
			break;
		}
		case "pull": {
			View v = find(arg);
			list(v).setSelection(0);
			shadowOf(Looper.getMainLooper()).idle();
			long t = SystemClock.uptimeMillis();
			int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
			for (int[] m : moves) v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 10, m[1], 0));
			break;
		}
		case "push": {
			String[] p = arg.split("=", 3);
			JPushInterface.deliverMessage(top(), null, p[0], p[1], "{\"type\":\"" + (p.length > 2 ? p[2] : "") + "\"}");
			break;
		}
		case "back":
			top().onBackPressed();
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** The list itself, or the list inside a wrapper such as the pull-to-refresh view. */
	private static AbsListView list(View v) {
		while (!(v instanceof AbsListView)) v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
		return (AbsListView) v;
	}

	/** The view with that id name, in an open dialog first; "id#N" is the Nth shown view with that id. */
	private View find(String idName) {
		String[] p = idName.split("#");
		int id = top().getResources().getIdentifier(p[0], "id", top().getPackageName());
		if (id == 0) throw new IllegalArgumentException("no id " + idName);
		if (p.length > 1) {
			List<View> all = new ArrayList<>();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) all(d.getWindow().getDecorView(), id, all);
			all(top().getWindow().getDecorView(), id, all);
			return all.get(Integer.parseInt(p[1]));
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
		View v = top().findViewById(id);
		if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
		return v;
	}

	/** Answers the newest startActivityForResult of the top activity with the image file. */
	private void answerCamera(File image) throws Exception {
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(top()).getNextStartedActivityForResult();
		Intent data = new Intent();
		Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (out != null) {
			try (InputStream in = Files.newInputStream(image.toPath());
					OutputStream os = out.getScheme() != null && out.getScheme().equals("file")
							? new FileOutputStream(out.getPath())
							: top().getContentResolver().openOutputStream(out)) {
				in.transferTo(os);
			}
		} else {
			data.setData(Uri.fromFile(image));
		}
		shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK, data);
	}

	/** Idles the main looper, starting and finishing activities, until the app is quiet. */
	private void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(top().getPackageName())) {
				launch(next);
				i = 0;
			} else if (next != null) {
				System.out.println("  (outside intent: " + next + ")");
			}
			// A finished screen below the top one is destroyed, as Android does.
			for (int k = stack.size() - 2; k > 0; k--)
				if (stack.get(k).get().isFinishing()) stack.remove(k).destroy();
			// The finished top one goes; the one below is restarted, gets the result and is resumed.
			while (stack.size() > 1 && top().isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
				int code = shadowOf(done.get()).getResultCode();
				Intent data = shadowOf(done.get()).getResultIntent();
				done.pause();
				ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
				back.restart();
				if (data != null || code != 0) {
					org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(back.get()).peekNextStartedActivityForResult();
					if (r != null) shadowOf(back.get()).receiveResult(r.intent, code, data);
				}
				back.resume();
				done.stop().destroy();
			}
			Thread.sleep(50);
		}
	}

	private void report(String step) throws Exception {
		settle();
		Activity a = top();
		System.out.println("== " + step + " -> " + a.getClass().getSimpleName());
		List<String> texts = new ArrayList<>();
		collect(a.getWindow().getDecorView(), texts);
		System.out.println("   texts: " + texts);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			List<String> dt = new ArrayList<>();
			collect(d.getWindow().getDecorView(), dt);
			System.out.println("   dialog: " + dt);
		}
		System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		View root = a.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File f = new File(dir, String.format("%02d-%s.png", shot++, a.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(f)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   screen: " + f);
		}
	}

	private static void all(View v, int id, List<View> out) {
		if (!v.isShown()) return;
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
