/*
 * Runs member flows against a freshly seeded server: login and guest refusals, auction
 * registration and bids paid in 云币, an order's status changes, and registration and password reset
 * checked by SMS code. Balances, cart counts and order ids asserted here follow from the seed plus
 * the earlier steps of the same test, so reordering steps changes them.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class MemberTest extends ServerTest {
	private String login() throws Exception {
		// The autologcode of the seeded member 13800000001 is the key that later posts pass to act
		// as that member.
		return post("902", "\"login_pass\":\"123456\",\"login_id\":\"13800000001\"", null).getAsJsonObject("memberinfo").get("autologcode").getAsString();
	}

	/**
	 * Searches the 541 order list for one status; an empty status is sent as well, and a deleted
	 * order is expected to be absent there too.
	 */
	private boolean listed(String status, String orderId, String key) throws Exception {
		for (JsonElement o : post("541", "\"status\":\"" + status + "\"", key).getAsJsonObject("orderlist").getAsJsonArray("order_list")) {
			if (o.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loginChecksThePasswordAndOpensASession() throws Exception {
		JsonObject refused = post("902", "\"login_pass\":\"654321\",\"login_id\":\"13800000001\"", null);
		assertEquals("0", refused.get("recode").getAsString());
		assertFalse(refused.has("memberinfo"));
		assertEquals("0", post("1402", "\"a\":\"b\"", null).get("cartlist").getAsString());
		// The same cart query gives 0 without a key and 3 with one, so the count comes from the
		// session, not the request fields.
		assertEquals("3", post("1402", "\"a\":\"b\"", login()).get("cartlist").getAsString());
	}

	@Test
	public void actionsThatNeedAMemberAreRefusedWithout() throws Exception {
		assertEquals("您无权访问", post("401", "\"product_id\":\"101\",\"buy_num\":\"1\",\"operate\":\"add\"", null).get("remsg").getAsString());
		assertEquals("缺少访问权限", post("662", "\"auction_id\":\"301\",\"operate\":\"registration\"", null).get("remsg").getAsString());
		// A key that matches no session is refused like no key at all, because detailOrOperate
		// checks the member before looking up the auction.
		assertEquals("缺少访问权限", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"500\"", "unknown").get("remsg").getAsString());
		JsonObject share = post("561", "\"a\":\"b\"", null);
		// Unlike the other refusals, this one carries no remsg.
		assertEquals("0", share.get("recode").getAsString());
		assertFalse(share.has("remsg"));
	}

	@Test
	public void aBidMustBeatTheTopPriceAndBeCoveredByTheMembersPoints() throws Exception {
		String key = login();
		// Auctions.bid checks registration first, so an unregistered member gets this text
		// whatever the price.
		assertEquals("请先报名", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"500\"", key).get("remsg").getAsString());
		assertEquals("1", post("662", "\"auction_id\":\"301\",\"operate\":\"registration\"", key).get("recode").getAsString());
		// The registration fee (10) is taken from the 1000 云币.
		assertEquals("990", post("501", "\"a\":\"b\"", key).getAsJsonObject("memberinfo").get("member_point").getAsString());
		// With no bids yet, a price below start_price fails; 120 refused and 121 accepted put
		// start_price above 120 and at most 121.
		assertEquals("0", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"120\"", key).get("recode").getAsString());
		assertEquals("云币只有整数哦~", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"120.5\"", key).get("remsg").getAsString());
		// 301 is an auction, so the price itself must be covered by member_point without anything
		// being spent: 991 is above the 990 left after the fee.
		assertEquals("0", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"991\"", key).get("recode").getAsString());
		assertEquals("1", post("662", "\"auction_id\":\"301\",\"operate\":\"bidding\",\"price\":\"121\"", key).get("recode").getAsString());
		JsonObject detail = post("662", "\"auction_id\":\"301\"", key).getAsJsonObject("auctionlist");
		assertEquals("121", detail.getAsJsonObject("auction_info").get("cur_price").getAsString());
		assertEquals("true", detail.get("is_registration").getAsString());
		// userid keeps the first three and last four digits of an 11-digit login_id: 13800000001
		// shows as 138****0001.
		assertEquals("138****0001", detail.getAsJsonArray("auction_bidlog").get(0).getAsJsonObject().get("userid").getAsString());
		// A bargain that has ended takes no bid.
		assertEquals("活动已结束", post("662", "\"auction_id\":\"313\",\"active_type\":\"21\",\"operate\":\"bidding\",\"price\":\"99\"", key).get("remsg").getAsString());
	}

	@Test
	public void anOrderMovesThroughItsStatuses() throws Exception {
		String key = login();
		// Ordering cart 1 without delivery_id fails; with it the order is placed, its id returned,
		// and the cart count falls from 3 to 1.
		assertEquals("请选择收货地址", post("402", "\"cart_ids\":\"1\"", key).get("remsg").getAsString());
		String id = post("402", "\"cart_ids\":\"1\",\"delivery_id\":\"1\"", key).get("order_id").getAsString();
		assertEquals("1", post("1402", "\"a\":\"b\"", key).get("cartlist").getAsString());
		assertTrue(listed("1", id, key));
		// A new order (status 1) can be cancelled but not confirmed or deleted; once cancelled it
		// moves to status 0, where deleting succeeds.
		assertEquals("0", post("543", "\"operate\":\"Confirm\",\"order_id\":\"" + id + "\",\"status\":\"1\"", key).get("recode").getAsString());
		assertEquals("0", post("543", "\"operate\":\"Del\",\"order_id\":\"" + id + "\",\"status\":\"1\"", key).get("recode").getAsString());
		assertEquals("1", post("543", "\"operate\":\"Cancel\",\"order_id\":\"" + id + "\",\"status\":\"1\"", key).get("recode").getAsString());
		assertFalse(listed("1", id, key));
		assertTrue(listed("0", id, key));
		assertEquals("1", post("543", "\"operate\":\"Del\",\"order_id\":\"" + id + "\",\"status\":\"0\"", key).get("recode").getAsString());
		assertFalse(listed("", id, key));
		// A received order is confirmed as done; the pay page leaves an unpaid order unpaid.
		assertEquals("1", post("543", "\"operate\":\"Confirm\",\"order_id\":\"3\",\"status\":\"4\"", key).get("recode").getAsString());
		// Seeded order 3, confirmed from status 4, is then listed under status 5.
		assertTrue(listed("5", "3", key));
		assertTrue(post("1403", "\"order_id\":\"1\"", key).get("pay_url").getAsString().endsWith("/pay?order_id=1"));
		assertTrue(listed("1", "1", key));
	}

	@Test
	public void registerAndResetNeedTheSmsCodeSentToThePhone() throws Exception {
		// The captcha is read from the reply and echoed back; a registered phone is refused, and
		// so is a wrong captcha such as zzzzz.
		String captcha = post("1001", "\"action\":\"GetCaptcha\"", null).getAsJsonObject("sendsms").get("captcha").getAsString();
		assertEquals("该手机号已注册", post("1001", "\"action\":\"SendCode\",\"mobile\":\"13800000001\",\"checkonly\":\"5\",\"captcha\":\"" + captcha + "\"", null).get("remsg").getAsString());
		assertEquals("0", post("1001", "\"action\":\"SendCode\",\"mobile\":\"13900000009\",\"checkonly\":\"5\",\"captcha\":\"zzzzz\"", null).get("recode").getAsString());
		String code = post("1001", "\"action\":\"SendCode\",\"mobile\":\"13900000009\",\"checkonly\":\"5\",\"captcha\":\"" + captcha + "\"", null)
				.getAsJsonObject("sendsms").get("code").getAsString();
		// A code that differs from the one sent, so the failing registration cannot pass by
		// chance.
		String wrong = code.equals("000000") ? "111111" : "000000";
		String register = "\"regist_id\":\"13900000009\",\"regist_pass\":\"abc123\",\"mobile\":\"13900000009\",\"checkcode\":\"";
		assertEquals("0", post("901", register + wrong + "\"", null).get("recode").getAsString());
		assertEquals("1", post("901", register + code + "\"", null).get("recode").getAsString());
		assertEquals("1", post("902", "\"login_pass\":\"abc123\",\"login_id\":\"13900000009\"", null).get("recode").getAsString());
		code = post("1001", "\"action\":\"SendCode\",\"mobile\":\"13900000009\",\"checkonly\":\"3\",\"captcha\":\"" + captcha + "\"", null)
				.getAsJsonObject("sendsms").get("code").getAsString();
		// A code sent with checkonly 3 resets the password to xyz789, after which abc123 no longer
		// logs in.
		assertEquals("1", post("904", "\"member_id\":\"13900000009\",\"member_pass\":\"xyz789\",\"mobile\":\"13900000009\",\"checkcode\":\"" + code + "\"", null).get("recode").getAsString());
		assertEquals("0", post("902", "\"login_pass\":\"abc123\",\"login_id\":\"13900000009\"", null).get("recode").getAsString());
	}
}
