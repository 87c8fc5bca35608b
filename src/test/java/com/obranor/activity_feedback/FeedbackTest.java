/*
 * Robolectric tests of the feedback form. The feedback helper opens it from goods 101's 客服 icon,
 * and submit fills in content and e-mail and taps commit. A successful send shows a dialog whose
 * OK button closes the screen. A dead backend shows an error dialog, and empty or malformed input
 * is refused with a toast.
 */
package com.obranor.activity_feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.AppTest;
import com.obranor.R;
import com.obranor.fragment.pullfragment.GoodsDetailTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {
	/** The feedback screen as the goods detail's 客服 icon opens it. */
	static Activity feedback() {
		Activity detail = GoodsDetailTest.open("101");
		detail.findViewById(R.id.goodinfo_iv_ask).performClick();
		// The detail's own started queue holds the intent of its icon, and that intent builds the
		// feedback screen.
		return Robolectric.buildActivity(FeedbackSubmitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
	}

	/** Types the content and e-mail and submits them. */
	static Activity submit(Activity feedback, String content, String mail) {
		((EditText) feedback.findViewById(R.id.et_content)).setText(content);
		((EditText) feedback.findViewById(R.id.et_mail)).setText(mail);
		feedback.findViewById(R.id.btn_commit).performClick();
		return feedback;
	}

	@Test
	public void feedbackIsSentAndTheSuccessDialogClosesTheScreen() {
		Activity feedback = submit(feedback(), "红包领不到", "zhang@example.com");
		// Waits for a dialog that has btn_ok, so another dialog shown before the success dialog,
		// such as a progress dialog, is not taken for it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.btn_ok).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void anUnreachableServerIsReportedInADialog() {
		Activity feedback = feedback();
		// The URL is swapped only after the form is built, so only the submit goes to the dead
		// address; finally restores it for the other tests.
		String url = DefineData.url;
		DefineData.url = "http://localhost:1/apps/index.php";
		try {
			submit(feedback, "红包领不到", "zhang@example.com");
			// The error dialog is recognised by its tx_content view.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_content) != null);
			assertEquals("服务器或网络错误，请检查", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_content)).getText().toString());
		} finally {
			DefineData.url = url;
		}
	}

	@Test
	public void emptyContentOrABadMailAddressIsRefused() {
		Activity feedback = feedback();
		// Checks run in order: empty content, then empty e-mail, then the e-mail's form; "zhang@"
		// passes the empty check but fails the form check. Each submit sets both fields again, so
		// the checks do not depend on each other.
		submit(feedback, "", "zhang@example.com");
		assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
		submit(feedback, "红包领不到", "");
		assertEquals("邮箱地址不能为空", ShadowToast.getTextOfLatestToast());
		submit(feedback, "红包领不到", "zhang@");
		assertEquals("邮箱地址不正确，请重新填写", ShadowToast.getTextOfLatestToast());
	}
}
