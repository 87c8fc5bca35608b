/*
 * Walks registration through its three activities: phone and picture code, SMS code, then
 * passwords, each opened by tapping the previous step's next button. phoneStep() waits for the
 * picture before typing the phone and CodeUtils.checkCode. smsCode() taps "get", waits for the
 * next button to enable, and asks the test server which code it sent to that phone. One test
 * registers a new phone and logs in with it; the other checks that each wrong input gives its
 * toast and leaves the step open.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.login;
import static com.obranor.activity_login.LoginTest.tapAndOpen;
import static com.obranor.activity_login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.ui.DHApplication;
import com.obranor.util.CodeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
	/** The phone step with the phone and the picture code typed, once its picture has come. */
	public static Activity phoneStep(Activity login, int link, String phone) {
		final Activity step = tapAndOpen(login, link);
		// The code is typed only after the picture is drawn, so CodeUtils.checkCode is read once
		// the picture exists.
		waitFor(() -> ((ImageView) step.findViewById(R.id.imageView)).getDrawable() != null);
		type(step, R.id.input_editText1, phone);
		type(step, R.id.input_editText2, CodeUtils.checkCode.toUpperCase());
		return step;
	}

	/** The SMS code step after "get code": the code that the server sent to the phone. */
	public static String smsCode(final Activity step, String phone) {
		step.findViewById(R.id.get).performClick();
		// The next button enables only after the server has answered the send.
		waitFor(() -> step.findViewById(R.id.inputNext).isEnabled());
		// SERVER is replaced before each test, so only codes sent in this test are known.
		return SERVER.smsSentTo(phone);
	}

	@Test
	public void aNewPhoneRegistersAndLogsIn() {
		Activity phone = phoneStep(login("", ""), R.id.login_btn_register, "13900000001");
		Activity sms = tapAndOpen(phone, R.id.inputNext);
		type(sms, R.id.input_editText1, smsCode(sms, "13900000001"));
		Activity register = tapAndOpen(sms, R.id.inputNext);
		assertEquals("13900000001", ((TextView) register.findViewById(R.id.et_phone_num)).getText().toString());
		type(register, R.id.password, "abc123");
		type(register, R.id.password2, "abc123");
		register.findViewById(R.id.btn_reg).performClick();
		// Registration finishes its activity on success, and the success toast asks the user to
		// log in.
		waitFor(register::isFinishing);
		assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
		Activity login = login("13900000001", "abc123");
		waitFor(login::isFinishing);
		// The logged-in member name equals the registered phone.
		assertEquals("13900000001", DHApplication.getInstance().getLoginModel().getMemberinfo().getMember_name());
	}

	@Test
	public void wrongCodesAPhoneAlreadyRegisteredAndDifferentPasswordsAreRefused() {
		// The ten-digit phone is refused before any request, so its toast can be checked at once.
		Activity phone = phoneStep(login("", ""), R.id.login_btn_register, "1380000000");
		phone.findViewById(R.id.inputNext).performClick();
		assertEquals("你输入的手机号不对，请重新输入!", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.input_editText1, "13800000001");
		type(phone, R.id.input_editText2, "?");
		phone.findViewById(R.id.inputNext).performClick();
		assertEquals("你输入的图形验证码不对，请重新输入!", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.input_editText2, CodeUtils.checkCode);
		phone.findViewById(R.id.inputNext).performClick();
		// A valid phone and picture code reach the server. Its answer has to be waited for, and
		// 13800000001 is already registered there.
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		phone = phoneStep(login("", ""), R.id.login_btn_register, "13900000002");
		Activity sms = tapAndOpen(phone, R.id.inputNext);
		String code = smsCode(sms, "13900000002");
		// Appending a digit gives a code that cannot match the one sent.
		type(sms, R.id.input_editText1, code + "0");
		sms.findViewById(R.id.inputNext).performClick();
		assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		type(sms, R.id.input_editText1, code);
		Activity register = tapAndOpen(sms, R.id.inputNext);
		register.findViewById(R.id.btn_reg).performClick();
		// Empty passwords are refused before the two entries are compared.
		assertEquals("用户名/密码不能能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.password, "abc123");
		type(register, R.id.password2, "abc124");
		register.findViewById(R.id.btn_reg).performClick();
		assertEquals("两次输入密码不一致，请检查", ShadowToast.getTextOfLatestToast());
		// Each refusal keeps the register step open.
		assertTrue(!register.isFinishing());
	}
}
