/*
 * Login tests, plus helpers that many other tests import. memberCentre launches the app and opens
 * tab 4. open builds any activity named by an intent's component. The started helpers poll for the
 * next accepted start. login opens the login screen from the member centre, types the account and
 * password, and taps the button. The logged-in member lives in DHApplication's login model, which
 * the tests set to null to log out between steps.
 */
package com.obranor.activity_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.CheckBox;

import com.bravenia.cc.TabHost_Activity;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.HelperTest;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.activity.Activity_First_Enter;
import com.obranor.ui.DHApplication;

import org.junit.Test;

import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
	/** The member centre, started as tab 4 of the tab bar starts it, after the app's start. */
	public static Activity memberCentre() {
		// The phone's IMEI, which Base_Activity reads into every request.
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("861234567890123");
		// launch declares ClassNotFoundException, which is wrapped in an AssertionError so callers
		// need not declare it.
		try {
			launch();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return HelperTest.tab(4);
	}

	public static Activity open(Intent intent) {
		try {
			// The intent has to name a component; its class is loaded by name, and asSubclass
			// throws if that class is not an Activity.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view, then builds the activity that the tap starts. */
	public static Activity tapAndOpen(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// started skips the home tab and intro that the splash starts, so the screen opened is the
		// one the tap started.
		return open(started(activity));
	}

	public static Intent started(Activity activity) {
		return started(activity, name -> !name.equals(TabHost_Activity.class.getName())
				&& !name.equals(Activity_First_Enter.class.getName()));
	}

	/** The next screen that the app starts whose class name the test accepts (the splash also starts some). */
	public static Intent started(Activity activity, Predicate<String> accepted) {
		// A one-element array lets the lambda keep the last intent it polled, so that intent can
		// be returned.
		final Intent[] next = new Intent[1];
		// Each poll takes one intent off the queue. Starts the predicate rejects are dropped,
		// while an intent with no component is accepted as it is.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& (next[0].getComponent() == null || accepted.test(next[0].getComponent().getClassName())));
		return next[0];
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static Activity login(String account, String password) {
		Activity login = tapAndOpen(memberCentre(), R.id.my_infor);
		type(login, R.id.account, account);
		type(login, R.id.password, password);
		// The helper does not wait for the answer; callers wait for a toast or for the screen to
		// finish.
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	@Test
	public void aMemberLogsInFromTheMemberCentre() {
		Activity login = login("13800000001", "123456");
		waitFor(login::isFinishing);
		LoginResultBean member = DHApplication.getInstance().getLoginModel();
		assertEquals("1", member.getRecode());
		// Member 1's id comes back as the string "1".
		assertEquals("1", member.getMemberinfo().getMember_base_id());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		// An empty password is refused before any request, so the toast is already there.
		login("13800000001", "");
		assertEquals("用户名/密码不能为空", ShadowToast.getTextOfLatestToast());
		Activity login = login("13800000001", "wrong");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password the screen stays open and no member is stored.
		assertTrue(!login.isFinishing() && DHApplication.getInstance().getLoginModel() == null);
	}

	@Test
	public void weChatLogsInOnceTheWeChatIdIsBoundToAnAccount() {
		Activity login = login("", "");
		Activity weChat = tapAndOpen(login, R.id.wechat_login);
		// An unbound WeChat id gets a toast and then the binding screen, which the predicate picks
		// out of the starts.
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("微信未绑定现有账户"));
		Activity bind = open(started(weChat, Login_Activity_Wechat.class.getName()::equals));
		type(bind, R.id.account, "13800000001");
		type(bind, R.id.password, "123456");
		bind.findViewById(R.id.login_btn_login).performClick();
		waitFor(bind::isFinishing);
		assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
		// A successful bind opens the home tab at 0; the default of -1 keeps a missing extra from
		// passing.
		assertEquals(0, started(bind, TabHost_Activity.class.getName()::equals).getIntExtra("getTab", -1));
		// Clears the member to log out; the next WeChat tap then logs member 1 in directly,
		// because the id is now bound.
		DHApplication.getInstance().setLoginModel(null);
		tapAndOpen(login, R.id.wechat_login);
		waitFor(() -> DHApplication.getInstance().getLoginModel() != null);
		assertEquals("1", DHApplication.getInstance().getLoginModel().getMemberinfo().getMember_base_id());
		// An exchange that can't reach the server, or whose answer holds no unionid, says so.
		String root = DefineData.rootUrl;
		try {
			// Two failing exchanges: an unreachable port, and a page under the real root whose
			// answer holds no unionid. Both end in the same toast.
			for (String failing : new String[] { "http://localhost:1", root + "/page/none" }) {
				DefineData.rootUrl = failing;
				tapAndOpen(login, R.id.wechat_login);
				waitFor(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
			}
		} finally {
			DefineData.rootUrl = root;
		}
	}

	@Test
	public void aRememberedLoginLogsInAgainByItself() {
		Activity login = tapAndOpen(memberCentre(), R.id.my_infor);
		type(login, R.id.account, "13800000001");
		type(login, R.id.password, "123456");
		((CheckBox) login.findViewById(R.id.login_cb_keep)).setChecked(true);
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(login::isFinishing);
		DHApplication.getInstance().setLoginModel(null);
		// After logging out, the reopened login screen fills in the remembered account and logs in
		// by itself, closing without a tap.
		Activity again = tapAndOpen(memberCentre(), R.id.my_infor);
		assertEquals("13800000001", ((TextView) again.findViewById(R.id.account)).getText().toString());
		waitFor(again::isFinishing);
		assertEquals("1", DHApplication.getInstance().getLoginModel().getRecode());
	}
}
