/*
 * Holds one goods record as plain fields, with a getter and a setter for every field and no other
 * logic. GetGoodsDetail reads it from the Gson-parsed reply through getGood(). The default Gson
 * used there maps JSON keys to field names unchanged, so each name must match its key exactly, and
 * renaming a field silently leaves it at its default.
 */
package com.obranor.api_57ol.goodsdetail;

/**
 * A key missing from the JSON leaves an int at 0, a float at 0.0 and a String at null, so a real 0
 * cannot be told apart from an absent value.
 */
public class GoodsDetailBean {
	private int goods_id;
	private int store_id;
	private int goods_type;
	/**
	 * xfzbz, zpbz and qtth are read as ints like the other flags; Gson also accepts a quoted
	 * number such as "1", but non-numeric text throws during parsing, which GetGoodsDetail reports
	 * as code 3.
	 */
	private int xfzbz;
	private int zpbz;
	private int qtth;
	private String default_image;
	private String goods_name;
	private String description;
	private int gt_cat_id;// 商品分类id
	private int sell_type;
	private String brand;
	/**
	 * Held as float, so a decimal amount such as 0.1 is stored only approximately, and sums of
	 * prices can drift.
	 */
	private float price;
	private float goods_dod;
	private int whoes_bear;
	private float integral;
	private int closed;
	/**
	 * Unlike goods_type, this is a String; Gson also accepts a JSON number here and stores its
	 * text.
	 */
	private String type;

	private int recommended;// 是否推荐
	private int cate_id;
	/**
	 * The four category levels are separate ints beside cate_id; a level missing from the reply
	 * stays 0.
	 */
	private int cate_id_1;
	private int cate_id_2;
	private int cate_id_3;
	private int cate_id_4;
	private int spec_qty;
	private String spec_name_1;
	private String spec_name_2;
	private int if_show;
	/**
	 * add_time and last_update are int, so a JSON number above 2147483647 makes Gson throw, and
	 * GetGoodsDetail catches that as code 3.
	 */
	private int add_time;
	private int last_update;
	private int default_spec;
	private int update_times;
	private int is_spread;

	/**
	 * close_reason, cate_name and ext_info are kept as raw strings; ext_info is not parsed any
	 * further here.
	 */
	private String close_reason;
	private String cate_name;
	private String ext_info;
	private int if_color_image;// 是否显示颜色

	/**
	 * Each accessor below reads or writes its field directly, with no validation or conversion;
	 * setters accept any value, including negative ids.
	 */
	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSell_type() {
		return sell_type;
	}

	public void setSell_type(int sell_type) {
		this.sell_type = sell_type;
	}

	public int getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}

	public float getGoods_dod() {
		return goods_dod;
	}

	public void setGoods_dod(float goods_dod) {
		this.goods_dod = goods_dod;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCate_id() {
		return cate_id;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public int getSpec_qty() {
		return spec_qty;
	}

	public void setSpec_qty(int spec_qty) {
		this.spec_qty = spec_qty;
	}

	public String getSpec_name_1() {
		return spec_name_1;
	}

	public void setSpec_name_1(String spec_name_1) {
		this.spec_name_1 = spec_name_1;
	}

	public String getSpec_name_2() {
		return spec_name_2;
	}

	public void setSpec_name_2(String spec_name_2) {
		this.spec_name_2 = spec_name_2;
	}

	public int getIf_show() {
		return if_show;
	}

	public void setIf_show(int if_show) {
		this.if_show = if_show;
	}

	public int getClosed() {
		return closed;
	}

	public void setClosed(int closed) {
		this.closed = closed;
	}

	public String getClose_reason() {
		return close_reason;
	}

	public void setClose_reason(String close_reason) {
		this.close_reason = close_reason;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public int getLast_update() {
		return last_update;
	}

	public void setLast_update(int last_update) {
		this.last_update = last_update;
	}

	public int getDefault_spec() {
		return default_spec;
	}

	public void setDefault_spec(int default_spec) {
		this.default_spec = default_spec;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public int getCate_id_1() {
		return cate_id_1;
	}

	public void setCate_id_1(int cate_id_1) {
		this.cate_id_1 = cate_id_1;
	}

	public int getCate_id_2() {
		return cate_id_2;
	}

	public void setCate_id_2(int cate_id_2) {
		this.cate_id_2 = cate_id_2;
	}

	public int getCate_id_3() {
		return cate_id_3;
	}

	public void setCate_id_3(int cate_id_3) {
		this.cate_id_3 = cate_id_3;
	}

	public int getCate_id_4() {
		return cate_id_4;
	}

	public void setCate_id_4(int cate_id_4) {
		this.cate_id_4 = cate_id_4;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getUpdate_times() {
		return update_times;
	}

	public void setUpdate_times(int update_times) {
		this.update_times = update_times;
	}

	public int getGt_cat_id() {
		return gt_cat_id;
	}

	public void setGt_cat_id(int gt_cat_id) {
		this.gt_cat_id = gt_cat_id;
	}

	public String getExt_info() {
		return ext_info;
	}

	public void setExt_info(String ext_info) {
		this.ext_info = ext_info;
	}

	public int getIf_color_image() {
		return if_color_image;
	}

	public void setIf_color_image(int if_color_image) {
		this.if_color_image = if_color_image;
	}

	public int getXfzbz() {
		return xfzbz;
	}

	public void setXfzbz(int xfzbz) {
		this.xfzbz = xfzbz;
	}

	public int getZpbz() {
		return zpbz;
	}

	public void setZpbz(int zpbz) {
		this.zpbz = zpbz;
	}

	public int getQtth() {
		return qtth;
	}

	public void setQtth(int qtth) {
		this.qtth = qtth;
	}

	public int getWhoes_bear() {
		return whoes_bear;
	}

	public void setWhoes_bear(int whoes_bear) {
		this.whoes_bear = whoes_bear;
	}

	public int getIs_spread() {
		return is_spread;
	}

	public void setIs_spread(int is_spread) {
		this.is_spread = is_spread;
	}

	public float getIntegral() {
		return integral;
	}

	public void setIntegral(float integral) {
		this.integral = integral;
	}

}
