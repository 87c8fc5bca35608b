/*
 * Tests of resetting a password by SMS. The login screen's login_tv_backpwd opens the phone step,
 * which leads to the SMS code step and then the new-password screen. Helpers from RegisterTest
 * fill in the phone and fetch the code, and LoginTest's helpers tap and open each screen. A
 * registered phone ends with a working new password; an unregistered one gets no code.
 */
package com.obranor.activity_findpswd;

import static com.bravenia.cc.RegisterTest.phoneStep;
import static com.bravenia.cc.RegisterTest.smsCode;
import static com.obranor.activity_login.LoginTest.login;
import static com.obranor.activity_login.LoginTest.tapAndOpen;
import static com.obranor.activity_login.LoginTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordTest extends AppTest {
	@Test
	public void aMemberSetsANewPasswordBySmsAndLogsInWithIt() {
		// login("", "") is used only to reach the login screen, from which the forgot-password
		// link opens the phone step.
		Activity sms = tapAndOpen(phoneStep(login("", ""), R.id.login_tv_backpwd, "13800000002"), R.id.inputNext);
		type(sms, R.id.input_editText1, smsCode(sms, "13800000002"));
		Activity reset = tapAndOpen(sms, R.id.inputNext);
		type(reset, R.id.password, "654321");
		type(reset, R.id.password2, "654321");
		reset.findViewById(R.id.btn_reg).performClick();
		// The reset screen finishes once the server accepts the new password.
		waitFor(reset::isFinishing);
		assertEquals("密码修改成功，请登陆", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password closes the login screen, which shows the reset took
		// effect.
		Activity login = login("13800000002", "654321");
		waitFor(login::isFinishing);
	}

	@Test
	public void aPhoneThatIsNotRegisteredGetsNoCode() {
		Activity sms = tapAndOpen(phoneStep(login("", ""), R.id.login_tv_backpwd, "13900000009"), R.id.inputNext);
		// Asking for a code for an unknown phone is refused by the server.
		sms.findViewById(R.id.get).performClick();
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// With the code field left empty, the next step is refused at once with a toast.
		sms.findViewById(R.id.inputNext).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}
}
