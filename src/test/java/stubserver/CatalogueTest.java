/*
 * Checks the catalogue replies of a freshly seeded server. It covers paging and keyword search,
 * price order across a category tree, the shop, 云币-goods and auction/bargain filters, and the
 * refusals for ids that match nothing. Every request goes through the inherited post. values
 * reduces a reply list to one field per entry, so a whole ordering is compared in one assertion.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CatalogueTest extends ServerTest {
	/**
	 * Reads one field of each entry as a string, in list order; an entry without the key gives
	 * null from get, so getAsString throws and the test errors.
	 */
	private static List<String> values(JsonArray list, String key) {
		List<String> values = new ArrayList<String>();
		for (JsonElement e : list) {
			values.add(e.getAsJsonObject().get(key).getAsString());
		}
		return values;
	}

	@Test
	public void listsPageSortAndFilter() throws Exception {
		// All 24 goods in pages of 10: the last page holds the rest.
		JsonObject search = post("809", "\"page\":\"3\"", null).getAsJsonObject("search");
		// 24 goods at 10 a page split as 10, 10 and 4, hence maxpage 3 and 4 entries on page 3.
		assertEquals(3, search.getAsJsonObject("page").get("maxpage").getAsInt());
		assertEquals(4, search.getAsJsonArray("search").size());
		assertEquals(List.of("111"), values(post("809", "\"keyword\":\"脐橙\",\"page\":\"1\"", null).getAsJsonObject("search").getAsJsonArray("search"), "product_id"));
		// A top category holds the goods of the categories below it; the order follows order_type.
		JsonArray up = post("802", "\"category_id\":\"15546\",\"order_type\":\"priceup\",\"page\":\"1\"", null)
				.getAsJsonObject("marketproductlist").getAsJsonArray("list");
		assertEquals(List.of("112", "110", "111", "113"), values(up, "product_id"));
		JsonArray down = post("802", "\"category_id\":\"15546\",\"order_type\":\"pricedown\",\"page\":\"1\"", null)
				.getAsJsonObject("marketproductlist").getAsJsonArray("list");
		assertEquals(List.of("113", "111", "110", "112"), values(down, "product_id"));
		// Subcategory 15547 holds only 110 and 111, which is why both also show under its top
		// category 15546.
		assertEquals(List.of("110", "111"), values(post("802", "\"category_id\":\"15547\",\"page\":\"1\"", null)
				.getAsJsonObject("marketproductlist").getAsJsonArray("list"), "product_id"));
		// Shops by category and area; 云币 goods by category; bargains apart from auctions.
		assertEquals(List.of("8"), values(post("611", "\"sup_cat_id\":\"1001\",\"area\":\"姑苏区\",\"page\":\"1\"", null)
				.getAsJsonObject("indexlist").getAsJsonArray("shop_list"), "shop_id"));
		assertEquals(List.of("202", "206", "207"), values(post("651", "\"category_id\":\"1\",\"page\":\"1\"", null)
				.getAsJsonObject("pointlist").getAsJsonArray("list"), "product_id"));
		assertEquals(List.of("311", "312", "313"), values(post("661", "\"active_type\":\"21\"", null)
				.getAsJsonObject("auctionlist").getAsJsonArray("list"), "auction_id"));
		// Sent without active_type, the request counts as an auction, since Auctions.type treats
		// anything but 21 as 11; status 0 then keeps only 303.
		assertEquals(List.of("303"), values(post("661", "\"status\":\"0\"", null)
				.getAsJsonObject("auctionlist").getAsJsonArray("list"), "auction_id"));
	}

	@Test
	public void whatDoesNotExistIsRefusedWithAMessage() throws Exception {
		for (String[] request : new String[][] {{"203", "\"product_id\":\"999\""}, {"652", "\"product_id\":\"999\""},
				{"612", "\"shop_id\":\"999\""}, {"672", "\"group_id\":\"999\""}, {"692", "\"exchange_id\":\"999\""}}) {
			JsonObject reply = post(request[0], request[1], null);
			// Only inequality with 1 is checked, so any failure code passes as long as remsg has
			// some text.
			assertNotEquals("1", reply.get("recode").getAsString());
			assertTrue(reply.get("remsg").getAsString().length() > 0);
		}
		// An auction asked for as a bargain is not found either: the screen closes on this text.
		assertEquals("找不到云币夺宝", post("662", "\"auction_id\":\"301\",\"active_type\":\"21\"", null).get("remsg").getAsString());
		// An unknown category is no error: the reply keeps shop_list, only empty.
		assertEquals(0, post("611", "\"sup_cat_id\":\"4242\",\"page\":\"1\"", null).getAsJsonObject("indexlist").getAsJsonArray("shop_list").size());
	}
}
