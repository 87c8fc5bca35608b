/*
 * Tests of the member centre and the screens it opens, either for members logged in through the
 * login screen or with no login. LoginTest's helpers type text, tap views and open started
 * intents. rows and rowText read list rows through the adapter, and layoutChild reaches views
 * without an id by their position. Server data is awaited with waitFor. Member 2's password is
 * changed and put back within its own test, because another test logs in with it.
 */
package com.bravenia.cc;

import static com.obranor.activity_login.LoginTest.login;
import static com.obranor.activity_login.LoginTest.memberCentre;
import static com.obranor.activity_login.LoginTest.open;
import static com.obranor.activity_login.LoginTest.started;
import static com.obranor.activity_login.LoginTest.tapAndOpen;
import static com.obranor.activity_login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obranor.AppTest;
import com.obranor.R;
import com.bravenia.cc.entity.City;
import com.google.gson.Gson;
import com.obranor.activity_login.LoginResultBean;
import com.obranor.activity_login.Login_Activity;
import com.obranor.activity_login.MemberInfoBean;
import com.obranor.ui.DHApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {
	/** The member centre of the seed member 1, logged in through the login screen. */
	static Activity loggedInCentre() {
		Activity login = login("13800000001", "123456");
		// The login screen finishes once the login succeeds, so the centre opened afterwards sees
		// the login.
		waitFor(login::isFinishing);
		return memberCentre();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows a list shows once the server has answered, without the list's header. */
	static Adapter rows(Activity activity, int id) {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		Adapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter; unwrapping makes position 0 the
		// first data row.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** A view of the screen's layout that has no id, by its place. */
	static View layoutChild(Activity activity, int index) {
		// The content frame's first child is the root of the screen's layout; index counts among
		// that root's children.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	static String rowText(Adapter rows, int position, int id) {
		// Rows are inflated with a null parent, only for reading.
		return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void theMemberCentreShowsTheAccountsAndTheCashDetails() {
		final Activity centre = loggedInCentre();
		// The balance is awaited so the server's member data has arrived before the other entries
		// are checked.
		waitFor(() -> "520.00".equals(text(centre, R.id.my_tv_jine)));
		// The label must start with the caption and a space; what follows is not checked.
		assertTrue(text(centre, R.id.my_order_wait_pay).startsWith("待付款 "));
		centre.findViewById(R.id.my_order_wait_pay).performClick();
		assertEquals(StayPay_Activity.class.getName(), started(centre).getComponent().getClassName());
		// The cash entry opens a tab screen, and its current tab's content is opened to reach the
		// detail list.
		TabActivity tabs = (TabActivity) tapAndOpen(centre, R.id.my_money_carsh);
		Activity money = open(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		Adapter rows = rows(money, R.id.detail_lv);
		assertEquals(2, rows.getCount());
		assertTrue(rowText(rows, 0, R.id.detail_tv_add).endsWith("元"));
		((ListView) centre.findViewById(R.id.bravenia_lv)).performItemClick(null, 2, 2);
		// Row 2 of the settings list opens a screen that reports the balance in a toast.
		open(started(centre));
		waitFor(() -> "账户余额：520.00元".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePointDetailsListTheMembersPoints() {
		Activity points = tapAndOpen(loggedInCentre(), R.id.my_money_yunbi);
		Adapter rows = rows(points, R.id.detail_lv);
		assertEquals(2, rows.getCount());
		assertTrue(rowText(rows, 0, R.id.detail_tv_left).endsWith("云币"));
	}

	@Test
	public void theCardScreenShowsTheBoundCard() {
		Activity centre = loggedInCentre();
		ListView sets = (ListView) centre.findViewById(R.id.bravenia_lv);
		sets.performItemClick(null, 1, 1);
		// Row 1 of the same list opens the card screen; its card block is awaited until it shows.
		final Activity card = open(started(centre));
		waitFor(() -> card.findViewById(R.id.card_llb).getVisibility() == View.VISIBLE);
		assertEquals("6200000000000001", text(card, R.id.card_tv_cardnum));
	}

	@Test
	public void recommendingTheAppOpensTheSmsComposerWithTheDownloadLink() {
		Activity centre = loggedInCentre();
		Activity recommend = tapAndOpen(centre, R.id.my_share);
		recommend.findViewById(R.id.bravenia_tv_sms).performClick();
		// The SMS text must carry the download link, checked by its client.apk part.
		assertTrue(started(recommend).getStringExtra("sms_body").contains("client.apk"));
		recommend.findViewById(R.id.bravenia_tv_share).performClick();
		assertEquals(QRcodeShare_Activity.class.getName(), started(recommend).getComponent().getClassName());
		final Activity flow = tapAndOpen(centre, R.id.my_share_sms);
		// The flow screen's second layout child has no id; tapping it starts a SENDTO intent with
		// a link in sms_body.
		layoutChild(flow, 1).performClick();
		Intent sms = started(flow);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("http"));
	}

	@Test
	public void loggedOutTheEntriesOpenTheLoginAndAnUnknownLoginIsRefused() {
		Activity centre = memberCentre();
		centre.findViewById(R.id.my_good_sc).performClick();
		assertEquals(Login_Activity.class.getName(), started(centre).getComponent().getClassName());
		centre.findViewById(R.id.my_money_carsh).performClick();
		assertEquals(Login_Activity.class.getName(), started(centre).getComponent().getClassName());
		// A login that the server no longer knows: the member centre shows the server's refusal.
		DHApplication.getInstance().setLoginModel(new Gson().fromJson(
				"{\"recode\":\"1\",\"memberinfo\":{\"autologcode\":\"expired\"}}", LoginResultBean.class));
		// The centre is reopened so that it asks the server with the rejected session.
		memberCentre();
		waitFor(() -> "您无权访问".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theProfileIsEditedAndSaved() {
		Activity info = tapAndOpen(loggedInCentre(), R.id.my_infor);
		assertEquals("张三", text(info, R.id.info_et_name));
		info.findViewById(R.id.info_btn_modify).performClick();
		Activity nickname = tapAndOpen(info, R.id.rl_nickname);
		type(nickname, R.id.nickname_content_editText, "小张");
		nickname.findViewById(R.id.nickname_back_button).performClick();
		// Activities built separately do not hand results to each other here, so the nickname
		// screen's result is fed into the profile screen by hand.
		shadowOf(info).receiveResult(nickname.getIntent(), shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		Activity gender = tapAndOpen(info, R.id.info_rl_sex);
		((ViewGroup) gender.findViewById(R.id.sex_rg)).getChildAt(1).performClick();
		// The second radio button of the gender group gives 女 on screen and 2 in the saved member
		// data.
		shadowOf(info).receiveResult(gender.getIntent(), shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
		assertEquals("女", text(info, R.id.info_tv_sex));
		type(info, R.id.info_et_telephone, "123");
		info.findViewById(R.id.info_btn_modify).performClick();
		// A three-digit phone is refused without waiting for the server, so the toast is checked
		// at once.
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		type(info, R.id.info_et_telephone, "17712345678");
		type(info, R.id.info_et_explain, "爱旅行");
		info.findViewById(R.id.info_btn_modify).performClick();
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
		MemberInfoBean member = DHApplication.getInstance().getLoginModel().getMemberinfo();
		assertEquals("小张", member.getMember_name());
		assertEquals("爱旅行", member.getMember_introduction());
		assertEquals("2", member.getMember_sex());
		assertEquals("女", text(info, R.id.info_tv_sex));
		// The saved profile is saved again as it now shows.
		int shown = ShadowToast.shownToastCount();
		// The button is pressed twice more. The toast count taken before lets the wait see a new
		// success toast rather than the earlier one with the same text.
		info.findViewById(R.id.info_btn_modify).performClick();
		info.findViewById(R.id.info_btn_modify).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		waitFor(() -> "资料修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePasswordIsChangedWithTheOldOne() {
		Activity login = login("13800000002", "654321");
		waitFor(login::isFinishing);
		Activity info = tapAndOpen(memberCentre(), R.id.my_infor);
		// The bad cases come in turn: an empty old password and mismatched new ones fail at once,
		// while a wrong old password fails only after the server answers.
		changePassword(info, "", "111111", "111111");
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword(info, "654321", "111111", "222222");
		assertEquals("两次新密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		changePassword(info, "000000", "111111", "111111");
		waitFor(() -> "原密码错误,请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
		changePassword(info, "654321", "111111", "111111");
		waitFor(() -> "密码修改成功，请牢记新密码！".equals(ShadowToast.getTextOfLatestToast()));
		// Only the new password is the old one now: the change is undone with it.
		int shown = ShadowToast.shownToastCount();
		// Changing back to 654321 keeps member 2's login working for the address test. The count
		// taken first makes the wait see this toast, not the previous one with the same text.
		changePassword(info, "111111", "654321", "654321");
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("密码修改成功，请牢记新密码！", ShadowToast.getTextOfLatestToast());
	}

	static void changePassword(Activity info, String old, String password, String again) {
		info.findViewById(R.id.mima_xiugai).performClick();
		// The latest dialog is the password form that the button just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.modify_et_oldpwd)).setText(old);
		((EditText) dialog.findViewById(R.id.modify_et_pwd)).setText(password);
		((EditText) dialog.findViewById(R.id.modify_et_pwd2)).setText(again);
		dialog.findViewById(R.id.modify_btn_enter).performClick();
	}

	@Test
	public void anAddressIsAddedEditedAndDeleted() {
		Activity login = login("13800000002", "654321");
		waitFor(login::isFinishing);
		Activity centre = memberCentre();
		((ListView) centre.findViewById(R.id.bravenia_lv)).performItemClick(null, 0, 0);
		Activity addresses = open(started(centre));
		// The list layout's first child has no id and opens the add screen.
		layoutChild(addresses, 0).performClick();
		Activity add = open(started(addresses));
		// Submitting with fields missing checks the name first, then the area, then the street,
		// with one toast each, as each field is filled in turn.
		add.findViewById(R.id.add_btn_submit).performClick();
		assertEquals("收货人姓名不能为空！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.address_et_name, "李四");
		type(add, R.id.address_et_mobile, "13800000002");
		type(add, R.id.address_et_email, "lisi@example.com");
		add.findViewById(R.id.add_btn_submit).performClick();
		assertEquals("省、市、县不能为空！", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.add_tv_area).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		choose(area, R.id.add_sp_province, "江苏省");
		choose(area, R.id.add_sp_city, "苏州市");
		choose(area, R.id.add_sp_area, "姑苏区");
		area.findViewById(R.id.add_btn_enter).performClick();
		// The area text joins the three names with spaces, while the saved address below joins
		// them and the street with no spaces.
		assertEquals("江苏省 苏州市 姑苏区", text(add, R.id.add_tv_area));
		add.findViewById(R.id.add_btn_submit).performClick();
		assertEquals("街道详细地址不能为空！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.address_et_street, "干将路1号");
		add.findViewById(R.id.add_btn_submit).performClick();
		waitFor(add::isFinishing);

		((ListView) centre.findViewById(R.id.bravenia_lv)).performItemClick(null, 0, 0);
		addresses = open(started(centre));
		// This adapter is kept and used again for the delete below.
		Adapter rows = rows(addresses, R.id.address_lv);
		assertEquals("江苏省苏州市姑苏区干将路1号", rowText(rows, 0, R.id.address_tv_address));
		rows.getView(0, null, null).findViewById(R.id.address_btn_modify).performClick();
		Activity modify = open(started(addresses));
		assertEquals("修改地址", text(modify, R.id.add_tv_title));
		type(modify, R.id.address_et_street, "干将路2号");
		// A landline alone is enough.
		type(modify, R.id.address_et_mobile, "");
		type(modify, R.id.address_et_tel, "051265000000");
		modify.findViewById(R.id.add_btn_submit).performClick();
		waitFor(modify::isFinishing);
		// The deleted row leaves the list at once; reopened, the list is empty.
		rows.getView(0, null, null).findViewById(R.id.address_btn_delete).performClick();
		assertEquals(0, rows.getCount());
		waitFor(() -> ShadowToast.getTextOfLatestToast().equals("删除成功"));
	}

	/** Picks the named place in one of the address dialog's spinners. */
	static void choose(Dialog dialog, int id, String name) {
		Spinner spinner = (Spinner) dialog.findViewById(id);
		// Every item is compared, so if names repeat, the last match stays selected. Idling after
		// a selection lets the dependent spinner fill before the next call searches it.
		for (int i = 0; i < spinner.getCount(); i++) {
			// Each item is cast to City, so the spinner's adapter must hold City objects.
			if (name.equals(((City) spinner.getItemAtPosition(i)).getName())) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	@Test
	public void aFavouriteOpensItsGoodsAndIsDeleted() {
		Activity centre = loggedInCentre();
		Activity favourites = tapAndOpen(centre, R.id.my_good_sc);
		final GridView grid = (GridView) favourites.findViewById(R.id.collect_gv);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		int count = grid.getAdapter().getCount();
		grid.performItemClick(null, 0, 0);
		Intent goods = started(favourites);
		assertEquals("103", goods.getStringExtra("id"));
		// The long-click listener is called directly with a null view, and item 0 of the dialog it
		// opens deletes the favourite.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The success toast is checked at once, while the grid shrinks by one only after a wait.
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> grid.getAdapter().getCount() == count - 1);
	}
}
