/*
 * Holds one member's profile and account summary. It has 28 String fields, each with a getter and
 * setter that store and return the value as given, nulls included, with no checks.
 */
package com.obranor.activity_login;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit one leaves every field null until set. equals is not
 * overridden, so two instances holding identical values are unequal.
 */
public class MemberInfoBean implements Serializable{
	/**
	 * Fixing the serial version keeps earlier serialized instances readable after compatible
	 * edits. Changing the number makes reading them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4555787193263448077L;
	/**
	 * When filled through Gson's default mapping, as the login activities do with LoginResultBean,
	 * each JSON key binds straight to the field of the same name and the setters are bypassed, so
	 * renaming a field changes which key it reads.
	 */
	private String autologcode;//	自动登陆码	String
	private String member_base_id;//	会员ID	String
	private String member_name;//	会员姓名	String
	/**
	 * Money and point amounts are text. Callers must parse them, and an empty or non-numeric value
	 * is stored without complaint.
	 */
	private String member_money;//	会员金额	String
	private String member_point;//	会员积分	String
	private String member_point2;//	会员可用积分	String
	private String member_class;//	会员等级	String
	/**
	 * The three order counts are also strings, so adding them up needs parsing first.
	 */
	private String order_wait_pay;//	待付款	String
	private String order_wait_deliver;//	待发货	String
	private String order_wait_receipt;//	待收货	String
	private String three_mount_buy;//	三个月内购买次数	String
	private String new_msg;//	新信息数	String
	private String member_sex;//	性别	String
	/**
	 * The birth date is split into three independent strings that nothing keeps consistent. For
	 * example, y "1990", m "2", d "30" is stored exactly as given.
	 */
	private String member_birthday_y;//	生年	String
	private String member_birthday_m;//	生月	String
	private String member_birthday_d;//	生日	String
	private String member_tel;//	固定电话	String
	private String member_zip;//	邮编	String
	private String member_qq;//	QQ号	String
	private String province;//	省份	String
	private String city;//	城市	String
	private String county;//	区县	String
	private String member_address;//	住址	String
	private String member_homepage;//	个人主页	String
	private String member_introduction;//	介绍	String
	private String member_img;//	头像图片	String
	/**
	 * The format is whatever the supplier of the value sends, since it is held as plain text.
	 */
	private String last_login_time;//	上次登录时间	String
	/**
	 * Declared last among the fields, while its accessors come first.
	 */
	private String favoritCount;//	收藏数目	String
	
	
	public String getFavoritCount() {
		return favoritCount;
	}

	public void setFavoritCount(String favoritCount) {
		this.favoritCount = favoritCount;
	}

	/**
	 * Getters return the stored reference directly. Since String is immutable, callers cannot
	 * change the bean through it.
	 */
	public String getMember_base_id() {
		return member_base_id;
	}
	

	public String getAutologcode() {
		return autologcode;
	}

	public void setAutologcode(String autologcode) {
		this.autologcode = autologcode;
	}

	/**
	 * Setters accept null and empty strings alike, so a null check belongs with the caller that
	 * reads the value.
	 */
	public void setMember_base_id(String member_base_id) {
		this.member_base_id = member_base_id;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_money() {
		return member_money;
	}
	public void setMember_money(String member_money) {
		this.member_money = member_money;
	}
	public String getMember_point() {
		return member_point;
	}
	public void setMember_point(String member_point) {
		this.member_point = member_point;
	}
	public String getMember_point2() {
		return member_point2;
	}
	public void setMember_point2(String member_point2) {
		this.member_point2 = member_point2;
	}
	public String getMember_class() {
		return member_class;
	}
	public void setMember_class(String member_class) {
		this.member_class = member_class;
	}
	public String getOrder_wait_pay() {
		return order_wait_pay;
	}
	public void setOrder_wait_pay(String order_wait_pay) {
		this.order_wait_pay = order_wait_pay;
	}
	public String getOrder_wait_deliver() {
		return order_wait_deliver;
	}
	public void setOrder_wait_deliver(String order_wait_deliver) {
		this.order_wait_deliver = order_wait_deliver;
	}
	public String getOrder_wait_receipt() {
		return order_wait_receipt;
	}
	public void setOrder_wait_receipt(String order_wait_receipt) {
		this.order_wait_receipt = order_wait_receipt;
	}
	public String getThree_mount_buy() {
		return three_mount_buy;
	}
	public void setThree_mount_buy(String three_mount_buy) {
		this.three_mount_buy = three_mount_buy;
	}
	public String getNew_msg() {
		return new_msg;
	}
	public void setNew_msg(String new_msg) {
		this.new_msg = new_msg;
	}
	public String getMember_sex() {
		return member_sex;
	}
	public void setMember_sex(String member_sex) {
		this.member_sex = member_sex;
	}
	public String getMember_birthday_y() {
		return member_birthday_y;
	}
	public void setMember_birthday_y(String member_birthday_y) {
		this.member_birthday_y = member_birthday_y;
	}
	public String getMember_birthday_m() {
		return member_birthday_m;
	}
	public void setMember_birthday_m(String member_birthday_m) {
		this.member_birthday_m = member_birthday_m;
	}
	public String getMember_birthday_d() {
		return member_birthday_d;
	}
	public void setMember_birthday_d(String member_birthday_d) {
		this.member_birthday_d = member_birthday_d;
	}
	public String getMember_tel() {
		return member_tel;
	}
	public void setMember_tel(String member_tel) {
		this.member_tel = member_tel;
	}
	public String getMember_zip() {
		return member_zip;
	}
	public void setMember_zip(String member_zip) {
		this.member_zip = member_zip;
	}
	public String getMember_qq() {
		return member_qq;
	}
	public void setMember_qq(String member_qq) {
		this.member_qq = member_qq;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getMember_address() {
		return member_address;
	}
	public void setMember_address(String member_address) {
		this.member_address = member_address;
	}
	public String getMember_homepage() {
		return member_homepage;
	}
	public void setMember_homepage(String member_homepage) {
		this.member_homepage = member_homepage;
	}
	public String getMember_introduction() {
		return member_introduction;
	}
	public void setMember_introduction(String member_introduction) {
		this.member_introduction = member_introduction;
	}
	public String getMember_img() {
		return member_img;
	}
	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}
	public String getLast_login_time() {
		return last_login_time;
	}
	/**
	 * Every field is a String, which is serializable, so default Java serialization writes all 28
	 * fields as they stand.
	 */
	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}
	
	
	
}
