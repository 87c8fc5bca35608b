package com.bravenia.cc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


public class IntegralMallTest extends AppTest {
	/** After the app's start, the screen that a home page link opens with these extras. */
	public static <T extends Activity> T fromHome(Class<T> screen, String... extras) throws Exception {
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent tabs = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			tabs = TabHost_Activity.class.getName().equals(next.getComponent().getClassName()) ? next : tabs;
		}
		Robolectric.buildActivity(TabHost_Activity.class, tabs).setup();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Builds the activity that the app started last. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row of a loaded list (position 0 is the refresh header), as the list draws it. */
	public static View row(ListView list, int position) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return list.getAdapter().getView(position, null, list);
	}
}
