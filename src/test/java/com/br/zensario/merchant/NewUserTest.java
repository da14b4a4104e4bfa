package com.br.zensario.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.br.zensario.AppTest;
import com.br.zensario.appconfig.AppConfig;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import stubs.backend.BackendServer;

/** Fresh accounts registered in the stand-in (so tests change nobody else's data). */
abstract class NewUserTest extends AppTest {
	private static int seq = new Random().nextInt(40000000);

	static String newMobile() {
		return "139" + String.format("%08d", ++seq + (System.nanoTime() % 1000) * 50000);
	}

	/** Registers a new trial user (password 123456) invited by the given mobile, straight at the stand-in. */
	static String newUser(String inviter) throws Exception {
		String mobile = newMobile();
		post("api.php?m=user&a=regsms", "mobile=" + mobile);
		post("api.php?m=user&a=register", "mobile=" + mobile + "&password=123456&code="
				+ BackendServer.smsCode(mobile) + "&invite_mobile=" + inviter + "&name=" + URLEncoder.encode("新商户", "UTF-8"));
		return mobile;
	}

	static String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.SERVER_HOST + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write((body + "&pfid=1").getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Starts the activity that the given one asked for, with its intent. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idleFor(600);
		return a;
	}
}
