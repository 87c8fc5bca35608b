/*
 * Holds process-wide state and fixed request values in static fields: category and string lists,
 * sort keys, product flag values and the app codes sent with goods-list requests. pageMap and
 * goodsListMap are Integer-keyed caches of page numbers and goods lists. Because every field is
 * static and mutable, any writer changes the value for the whole process, and nothing in this
 * class clears them, so callers own their contents and lifetime.
 */
package com.obranor.consts;

import android.annotation.SuppressLint;

import com.obranor.api_57ol.category.CategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences the lint hint that suggests SparseArray for the Integer-keyed maps below.
 */
@SuppressLint("UseSparseArrays")
public class ConstData {
	public ConstData() {
	}
	
	public static List<CategoryBean> lists=new ArrayList<CategoryBean>();
	public static List<String> lista=new ArrayList<String>();
	public static List<String> listb=new ArrayList<String>();
	public static List<String> listc=new ArrayList<String>();
	
	public static int sell_type=99;
	
	//全局页码缓存;
	public static Map<Integer,Integer> pageMap=new HashMap<Integer, Integer>();
	//全局商品列表缓存;
	public static Map<Integer,CategoryBean> goodsListMap=new HashMap<Integer, CategoryBean>();
	//查找商品时的商品类型
	public static int goodTypeId=0;
	//普通商品排序参数
	public static String param0 ="default";//默认
	public static String param1 ="priceup";//价格从低到高
	public static String param2 ="pricedown";//价格从高到底
	public static String param3 ="commets";//人气
	public static String param4 ="offshelf";//新上架
	//普通商品标识
	public static int recommended0=0;
	//热卖商品标识
	public static int recommended1=1;
	//品牌商品列表请求的应用编号
	public static String app_pmgoods="goods";
	//特卖商品列表请求的应用编号
	public static String app_groupbuy="groupbuy";
	//限时商品列表请求的应用编号
	public static String app_limitbuy="limitbuy";
	//品牌商品列表请求的应用编号
	public static String app_ppgoods="goods";
	//赠品列表请求的应用编号
	public static String app_gift="gift";
	//普通商品列表请求的应用编号
	public static String app_goods="goods";
	
	public static String packageName="com.obranor";
}
