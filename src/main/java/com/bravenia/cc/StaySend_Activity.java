/*
 * Reuses the done-orders list, with the constructor setting order status "2".
 */
package com.bravenia.cc;

/**
 * 待发货订单：与已完成订单相同的列表，订单状态 "2"。
 */
public class StaySend_Activity extends StayDone_Activity {
	public StaySend_Activity() {
		status = "2";
		where = 2;
	}
}
