package com.br.zensario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.br.zensario.activity.Main_Tab_Activity;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RegisterInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.util.Connect;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

/**
 * Base of the screen tests: the back end stand-in runs, and helpers log in through the app's own
 * calls and wait for the answers on Robolectric's paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static void startBackend() {
		BackendServer.start();
	}

	/** Before Robolectric creates the application, whose onCreate fetches the settings. */
	@BeforeClass
	public static void backend() {
		startBackend();
	}

	/** Runs the main looper until the condition holds (answers from the stand-in arrive), at most 10 s. */
	public static void idleUntil(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done.call()) return;
				if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper for a while, for answers the test cannot see coming. */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Logs in as the app does it (WebSite.LoginUrl, type 2), saves the user, then lets
	 * Main_Tab_Activity run its own chain: login again, rates of the level, bank cards.
	 */
	public static LoginData loginAs(String mobile, String password) {
		final SPConfig sp = SPConfig.getInstance(RuntimeEnvironment.getApplication());
		RegisterInfo info = new RegisterInfo();
		info.setMobile(mobile);
		info.setPassword(password);
		info.setPfid(AppConfig.PFID);
		final LoginData[] user = new LoginData[1];
		Connect.getInstance().httpUtil(new RequestParam(WebSite.LoginUrl, info, RuntimeEnvironment.getApplication(), 2, AppConfig.PFID),
				new Connect.OnResponseListener() {
					@Override
					public void onSuccess(Object result) {
						user[0] = (LoginData) result;
					}

					@Override
					public void onFailure(String message) {
						throw new AssertionError(message);
					}
				});
		idleUntil(() -> user[0] != null);
		sp.setAccountInfo(mobile, password);
		sp.saveUserInfo(user[0]);
		Robolectric.buildActivity(Main_Tab_Activity.class).setup();
		idleUntil(() -> sp.getLevelFree() != null && sp.getUserBank() != null);
		return sp.getUserInfo();
	}

	/** Starts an activity of the app with string extras and waits a moment for its first answers. */
	public static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idleFor(600);
		return activity;
	}
}
