/*
 * Holds one goods entry with getters for all seven fields. Only the id, name, thumbnail and type
 * have setters, so act_name, group_name and limit_name can be set only when the object is filled
 * from a reply. goods_id is an int, so a missing id reads as 0.
 */
package com.obranor.activity_main;

/** One goods of the V1 goods_index answer; type is the sell type the list was asked for. */
public class MainGoodsBean {

	private int goods_id;
	private String goods_name;
	private String act_name;
	private String group_name;
	private String limit_name;
	private String thumbnail100;
	private String type;

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getAct_name() {
		return act_name;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getLimit_name() {
		return limit_name;
	}

	public String getThumbnail100() {
		return thumbnail100;
	}

	public void setThumbnail100(String thumbnail100) {
		this.thumbnail100 = thumbnail100;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
