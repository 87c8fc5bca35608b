/*
 * Holds the request codes that callers pass to CreateJson.sendServiceData, which sends them as the
 * appcode form field. The codes are grouped by area in the comments. The fields are public static
 * but not final, so any code can reassign them at runtime, and each send uses whatever value is
 * current. HttpUtils.getEntity compares the first posted value against the literals "902" and
 * "901" rather than reading these fields, so cookie saving depends on those exact strings.
 */
package com.bravenia.cc.http;

public class DefineCode {
	

	public static String code_main="601";
	/**
	 * Must keep the value "901": a 200 reply to a POST whose first pair carries this value makes
	 * getEntity replace the stored cookies.
	 */
	public static String code_register="901";
	/**
	 * Must keep the value "902" for the same reason: cookies are saved only after a login or
	 * register reply.
	 */
	public static String code_login="902";
	public static String code_logout="903";
	public static String code_getpass="904";
	
	//基础数据流
	public static String code_baseindex="801";
	public static String code_baselist="802";
	public static String code_basedetail="803";
	public static String code_basecomment="804";
	public static String code_search="809";
	
	//商贸数据流
	public static String code_marketindex="101";
	public static String code_marketlist="102";
	public static String code_marketdetail="103";
	public static String code_marketcomment="104";
	
	//本地数据流
	public static String code_localindex="201";
	public static String code_locallist="202";
	public static String code_localdetail="203";
	public static String code_localcomment="204";
	
	//品牌数据流
	public static String code_brandindex="301";
	public static String code_brandlist="302";
	public static String code_branddetail="303";
	public static String code_brandcomment="304";
	
	//购物车数据流、订单数据流、支付、配送
	public static String code_cartlist="401";
	public static String code_cartorder="402";
	public static String code_cartbuy="403";
	public static String code_shoplogistics="1401";
	public static String code_cartcount="1402";
	public static String code_payment="1403";
	
	//会员中心数据流
	public static String code_memberindex="501";
	public static String code_memberinfo="502";
	public static String code_memberreceiveaddress="503";
	public static String code_memberpassword="505";//修改密码
	public static String code_memberbind="506";
	public static String code_memberpaypassword="507";//修改支付密码
	public static String code_membermoneydetail="511";
	public static String code_memberpointdetail="521";
	public static String code_membercollectshop="531";
	public static String code_membercollectbrand="532";
	public static String code_membercollectproduct="533";
	public static String code_memberorder="541";
	public static String code_memberorderinfo="542";
	public static String code_memberorderoperate="543";
	public static String code_memberrefund="545";//退换货
	public static String code_memberrefundinfo="546";//退换货详情
	public static String code_shareapk="561";
	
	//店铺数据流
	public static String code_shoplist="611";
	public static String code_shopdetail="612";
	public static String code_shopproductlist="613";
	public static String code_shopactive="614";
	public static String code_shopmap="615";
	
	//积分商城数据流
	public static String code_pointlist="651";
	public static String code_pointdetail="652";
	
	//我要拍卖数据流
	public static String code_auctionlist="661";
    public static String code_auctiondetail="662";
    public static String code_auctionmylist="1661";
    
    // 我要团购
    public static String code_grouplist="671";
    public static String code_groupdetail="672";

    // 猜你喜欢、红包专区
    public static String code_recommend_list="681";
    public static String code_share_gift="691";
    public static String code_share_gift_detail="692";
    
    public static String feedback="1901";
}
