/*
 * Parses two fixed JSON responses into AuctionResultBean with Gson and prints a few values reached
 * through its getters. main runs parseAuction first and parseExchange second. Each method builds
 * its own string and its own Gson, so the two share no state. Both payloads have the same outer
 * shape: an auctionmylist object holding an auction_my_list array and a page object, next to
 * recode and remsg. Their array items differ: the auction items carry a nested bidlog array, and
 * the exchange items carry price, maxprice and maxuserid instead. Output is plain System.out lines
 * with no assertions, so results have to be checked by eye.
 */
package com.obranor.test;

import com.google.gson.Gson;
import com.obranor.auction.AuctionDetailBean;
import com.obranor.auction.AuctionResultBean;
import com.obranor.auction.BidlogBean;

/**
 * Declares no fields, so an instance exists only to reach the two private parse methods, and
 * nothing passes between them through the object.
 */
public class TestParse {

	/**
	 * Takes no arguments from args. Neither parse method catches exceptions. If the auction parse
	 * or one of its getter chains throws, for example a JsonSyntaxException from Gson or a
	 * NullPointerException from a missing level, main stops there and the exchange sample is never
	 * parsed or printed.
	 */
	public static void main(String[] args) {
		// The only instance. Both calls below go through it because the parse methods are private
		// instance methods rather than static ones.
		TestParse t=new TestParse();
		// Prints three lines in order: the page count, the first item's title, and the first bid
		// price of that item's bidlog.
		t.parseAuction();
		// Prints two more lines after the auction output: the exchange page count and the first
		// exchange item's title.
		t.parseExchange();
	}
	/**
	 * Parses a fixed list of ten auction items and prints three values. Each value is reached by
	 * chaining getters from the top-level bean, so a level missing from the JSON fails as a
	 * NullPointerException at the print line rather than inside fromJson. The method returns
	 * nothing and keeps no reference to the parsed result.
	 */
	private void parseAuction(){
		// Ten items: act_id 1515 down to 1508, then 1492 and 1474. Each item's bidlog repeats the
		// previous item's entries and adds two of its own. Item 1515 has 2 entries, item 1514 has
		// 4 (two with act_id 1515, two with 1514), and the last item, 1474, has 20. So a bid's
		// act_id does not always match its enclosing item. bidprice is an unquoted -1, while
		// act_id, price, end_time and regdate are quoted strings. If a bean field's type cannot be
		// read from the token it meets, fromJson throws a JsonSyntaxException.
		final  String json="{\"auctionmylist\":{\"auction_my_list\":[" +
		"{\"act_id\":\"1515\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd8\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451353030662.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}" +
		"],\"regdate\":\"1452480585\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1514\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd7\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451353024885.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}" +
		"],\"regdate\":\"1452480536\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1513\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd6\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451352860635.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}" +
		"],\"regdate\":\"1452480507\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1512\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd5\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451352860635.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}" +
		"],\"regdate\":\"1452480483\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1511\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd4\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451352536652.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}" +
		"],\"regdate\":\"1452480465\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1510\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd3\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451293736802.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}," +
		"{\"act_id\":\"1510\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480439\"}," +
		"{\"act_id\":\"1510\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480446\"}" +
		"],\"regdate\":\"1452480439\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1509\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\u06f2\ufffd\ufffd\ufffd2\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451293728732.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}," +
		"{\"act_id\":\"1510\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480439\"}," +
		"{\"act_id\":\"1510\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480446\"}," +
		"{\"act_id\":\"1509\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480420\"}," +
		"{\"act_id\":\"1509\",\"price\":\"11.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480425\"}" +
		"],\"regdate\":\"1452480420\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1508\",\"act_title\":\"\ufffd\ufffd\ufffd\u3ff3\ufffd\ufffd1\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451293585861.jpg\"," +
		"\"is_finished\":\"0\",\"end_time\":\"1452481200\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}," +
		"{\"act_id\":\"1510\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480439\"}," +
		"{\"act_id\":\"1510\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480446\"}," +
		"{\"act_id\":\"1509\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480420\"}," +
		"{\"act_id\":\"1509\",\"price\":\"11.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480425\"}," +
		"{\"act_id\":\"1508\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480400\"}," +
		"{\"act_id\":\"1508\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480405\"}" +
		"],\"regdate\":\"1452480400\",\"act_status\":\"1\"}," +
		"{\"act_id\":\"1492\",\"act_title\":\"kj001\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451291402894.jpg\"," +
		"\"is_finished\":\"2\",\"end_time\":\"1452230160\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}," +
		"{\"act_id\":\"1510\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480439\"}," +
		"{\"act_id\":\"1510\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480446\"}," +
		"{\"act_id\":\"1509\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480420\"}," +
		"{\"act_id\":\"1509\",\"price\":\"11.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480425\"}," +
		"{\"act_id\":\"1508\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480400\"}," +
		"{\"act_id\":\"1508\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480405\"}," +
		"{\"act_id\":\"1492\",\"price\":\"40.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452229591\"}," +
		"{\"act_id\":\"1492\",\"price\":\"50.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452229595\"}" +
		"],\"regdate\":\"1452229591\",\"act_status\":\"0\"}," +
		"{\"act_id\":\"1474\",\"act_title\":\"\ufffd\ufffd\ufffd\u06f2\ufffd\ufffd\ufffd12\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451293728732.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1452061320\",\"bidprice\":-1,\"biduserid\":\"***\",\"bidlog\":[" +
		"{\"act_id\":\"1515\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480585\"}," +
		"{\"act_id\":\"1515\",\"price\":\"12.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480591\"}," +
		"{\"act_id\":\"1514\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480536\"}," +
		"{\"act_id\":\"1514\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480540\"}," +
		"{\"act_id\":\"1513\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480507\"}," +
		"{\"act_id\":\"1513\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480512\"}," +
		"{\"act_id\":\"1512\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480483\"}," +
		"{\"act_id\":\"1512\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480489\"}," +
		"{\"act_id\":\"1511\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480465\"}," +
		"{\"act_id\":\"1511\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480470\"}," +
		"{\"act_id\":\"1510\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480439\"}," +
		"{\"act_id\":\"1510\",\"price\":\"8.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480446\"}," +
		"{\"act_id\":\"1509\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480420\"}," +
		"{\"act_id\":\"1509\",\"price\":\"11.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480425\"}," +
		"{\"act_id\":\"1508\",\"price\":\"5.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480400\"}," +
		"{\"act_id\":\"1508\",\"price\":\"6.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452480405\"}," +
		"{\"act_id\":\"1492\",\"price\":\"40.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452229591\"}," +
		"{\"act_id\":\"1492\",\"price\":\"50.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452229595\"}," +
		"{\"act_id\":\"1474\",\"price\":\"10.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452061218\"}," +
		"{\"act_id\":\"1474\",\"price\":\"20.00\",\"userid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452061227\"}" +
		"],\"regdate\":\"1452061218\",\"act_status\":\"2\"}" +
		"],\"page\":{\"page\":1,\"count\":15,\"maxpage\":2,\"limitstart\":0,\"limitnum\":10}},\"recode\":1,\"remsg\":\"\ufffd\u0279\ufffd\"}";
		// A default Gson has no naming policy or custom adapters. Keys such as auction_my_list and
		// act_title therefore have to line up with the bean's field names, as the getters below
		// suggest. Gson skips JSON keys that have no matching field and leaves fields whose keys
		// are absent at their initial value, so a mismatch shows up later as a null rather than as
		// an error here.
		AuctionResultBean r=new Gson().fromJson(json, AuctionResultBean.class);
		// Prints the page object's count, 15, which is not the size of the parsed list. The array
		// holds 10 items, matching limitnum 10 with limitstart 0, and maxpage is 2. The list's own
		// size() would give 10.
		System.out.println(r.getAuctionmylist().getPage().getCount());
		// get(0) is the first array element, act_id 1515, because Gson fills the list in JSON
		// array order. An empty auction_my_list would make this throw IndexOutOfBoundsException,
		// and an absent one a NullPointerException.
		System.out.println(r.getAuctionmylist().getAuction_my_list().get(0).getAct_title());
		// Follows item 1515's bidlog to its first entry, the bid with price "10.00". The line
		// prints 10.00 if the bean keeps price as a String, and 10.0 if it keeps a double, since
		// the quoted value is parsed as a number in that case.
		System.out.println(r.getAuctionmylist().getAuction_my_list().get(0).getBidlog().get(0).getPrice());
	}
	/**
	 * Parses a second fixture with the same outer keys but flatter items: price, maxprice and
	 * maxuserid in place of bidprice, biduserid and bidlog. It reuses AuctionResultBean, so only
	 * keys that bean and its item type declare are kept. Gson drops the others silently rather
	 * than raising an error, and a misspelled key would vanish the same way.
	 */
	private void parseExchange(){
		// Nine items, act_id 1495 down to 1377. Each has is_finished "3" and act_status "2", and
		// each has price equal to maxprice, for example 25.00 and 25.00 for 1495, and 60.00 and
		// 60.00 for 1380. No item has a bidlog key, so that field stays at its initial value for
		// every item, and getBidlog().get(0) as used above would not reach a parsed bid.
		final String json="{\"auctionmylist\":{\"auction_my_list\":[" +
		"{\"act_id\":\"1495\",\"price\":\"25.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201601/1451971450703.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1452317700\",\"maxprice\":\"25.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452317529\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1475\",\"price\":\"15.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451293736802.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1452063180\",\"maxprice\":\"15.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1452063002\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1466\",\"price\":\"20.00\",\"act_title\":\"0104\ufffd\ufffd\ufffd\ufffd\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201601/1451971450703.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1451890320\",\"maxprice\":\"20.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1451890220\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1453\",\"price\":\"30.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd1\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201601/1451971450703.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1451460480\",\"maxprice\":\"30.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1451460232\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1442\",\"price\":\"20.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451352536652.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1451353500\",\"maxprice\":\"20.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1451353412\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1405\",\"price\":\"15.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd15\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451029691366.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1451280480\",\"maxprice\":\"15.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1451280408\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1403\",\"price\":\"25.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd12\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1451029580308.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1451268960\",\"maxprice\":\"25.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1451268776\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1380\",\"price\":\"60.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd1\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3809/201512/1450759615998.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1450766640\",\"maxprice\":\"60.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1450766407\",\"act_status\":\"2\"}," +
		"{\"act_id\":\"1377\",\"price\":\"60.00\",\"act_title\":\"\ufffd\ufffd\ufffd\ufffd12\",\"goods_file_mid\":\"http://www.shop.example/union/shopimg/user_img/3792/201512/1450231352746.jpg\"," +
		"\"is_finished\":\"3\",\"end_time\":\"1450510200\",\"maxprice\":\"60.00\",\"maxuserid\":\"\ufffd\ufffd\ufffd\ufffd12\",\"regdate\":\"1450510101\",\"act_status\":\"2\"}" +
		"],\"page\":{\"page\":1,\"count\":9,\"maxpage\":1,\"limitstart\":0,\"limitnum\":10}},\"recode\":1,\"remsg\":\"\ufffd\u0279\ufffd\"}";
		// A fresh Gson is built here. A Gson instance holds no parsed data between calls, so
		// reusing one would give the same result.
		AuctionResultBean r=new Gson().fromJson(json, AuctionResultBean.class);
		// Prints 9. Here count equals the array length: nine items within limitnum 10 and maxpage
		// 1, unlike the auction sample, where a count of 15 came with 10 items.
		System.out.println(r.getAuctionmylist().getPage().getCount());
		// Prints act_title of act_id 1495, the first array element. This chain fails the same way
		// as in parseAuction if a level is missing or the list is empty.
		System.out.println(r.getAuctionmylist().getAuction_my_list().get(0).getAct_title());
	}
}
