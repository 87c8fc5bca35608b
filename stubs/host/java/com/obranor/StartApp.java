// The host's part of starting the app (README: the start command). Robolectric stands in for the Android
// device: this starts the replacement backend, launches the manifest's MAIN/LAUNCHER activity, lets the splash
// run, follows the activity it starts, and prints which activity shows and its visible texts.
package com.obranor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		System.out.println("backend: " + SERVER.baseUrl());
		Intent launcher = launcherIntent();
		Activity activity = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// An activity opened for a result (the first-run intro) is told of; the app goes on in the other one.
			List<String> forResult = new ArrayList<String>();
			for (IntentForResult opened; (opened = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
				if (opened.requestCode >= 0) {
					forResult.add(opened.intent.getComponent().getClassName());
					System.out.println("opened for a result: " + opened.intent.getComponent().getClassName());
				}
			}
			Intent next = null;
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				if (next == null && !forResult.contains(started.getComponent().getClassName())) {
					next = started;
				}
			}
			if (next == null) {
				break;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = start(type, next);
		}
		waitFor(() -> true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("showing: " + activity.getClass().getName());
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		if (activity instanceof TabActivity) {
			// Robolectric's TabActivity records the tabs but starts none of them: start the current tab's activity
			// as the device's LocalActivityManager does, and show it.
			TabSpec spec = shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec();
			Intent content = shadowOf(spec).getContentAsIntent();
			Activity tab = start(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
			shadowOf((TabActivity) activity).setCurrentActivity(tab);
			waitFor(() -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			texts.append("\n  tab: ").append(spec.getTag());
			collect(tab.getWindow().getDecorView(), texts);
			System.out.println("current tab: " + tab.getClass().getName());
		}
		System.out.println("visible texts:" + texts);
	}

	/** Creates the activity, gives its background work the real time it has on a device, then shows it. */
	private static Activity start(Class<? extends Activity> type, Intent intent) throws InterruptedException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.start().postCreate(null).resume().visible().get();
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
