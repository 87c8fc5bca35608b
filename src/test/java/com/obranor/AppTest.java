package com.obranor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the replacement backend of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer SERVER = startServer(0);

	private static StubServer startServer(int port) {
		try {
			StubServer server = StubServer.start(port);
			System.setProperty("obranor.backend", server.baseUrl());
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Set<Thread> before;

	/** Each test begins on the server's seed data: a new server takes the last one's place, on its address. */
	@Before
	public void freshServer() {
		int port = SERVER.port();
		SERVER.stop();
		SERVER = startServer(port);
		before = Thread.getAllStackTraces().keySet();
	}

	/** The test's requests (plain threads) answer into the main looper: they end in this test, not in the next. */
	@After
	public void answersLanded() {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().startsWith("Thread-") && !before.contains(t))
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The activity that the manifest names for MAIN/LAUNCHER, as the launcher starts it. */
	protected static Activity launch() throws ClassNotFoundException {
		Intent intent = launcherIntent();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The MAIN/LAUNCHER intent that the manifest answers, with its activity. */
	protected static Intent launcherIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo;
		return intent.setClassName(info.packageName, info.name);
	}

	/** Runs the main looper until the condition holds (the backend answers on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
