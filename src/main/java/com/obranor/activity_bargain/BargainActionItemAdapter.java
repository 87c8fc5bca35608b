/*
 * Binds a list of auction detail beans to list rows that show the title, price, status label,
 * start and end times and a picture. The status field picks the label. Only rows whose status is 2
 * can be clicked, and a click opens Action2Order_Activity with the order data for that row. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.obranor.activity_bargain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranor.R;
import com.obranor.auction.AuctionDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;

public class BargainActionItemAdapter extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's list, so changes the caller makes to that list
     * show up after notifyDataSetChanged.
     */
    private List<AuctionDetailBean> list = new ArrayList<AuctionDetailBean>();
    private FinalBitmap fb;
    private int code = 1;
    private String action = "Auction";

    public BargainActionItemAdapter(Context c, List<AuctionDetailBean> list, int code, String action) {
        super();
        this.list = list;
        this.code = code;
        this.action = action;
        // FinalBitmap loads each row's picture from its address into the ImageView.
        fb = FinalBitmap.create(c);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the child views are looked up
        // only once per inflated row.
        if (convertView == null) {

            convertView = View.inflate(parent.getContext(), R.layout.view_bargain_action_list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.regtime = (TextView) convertView.findViewById(R.id.tv_goods_regdate);
            holder.fnumber = (TextView) convertView.findViewById(R.id.tv_goods_fnumber);
            holder.overtime = (TextView) convertView.findViewById(R.id.tv_goods_overtime);
            holder.item_click = (LinearLayout) convertView.findViewById(R.id.item_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getAct_title());

        // A maxprice of "0" means the bid price is shown. For example, maxprice "0" with bidprice
        // "120" shows "120", while maxprice "150" shows "150".
        if (list.get(position).getMaxprice().equals("0")) {
            holder.price.setText(list.get(position).getBidprice());
            System.out.println("bidprice: " + list.get(position).getBidprice());
        } else {
            holder.price.setText(String.valueOf(list.get(position).getMaxprice()));
            System.out.println("maxprice: " + list.get(position).getMaxprice());
        }

        // 复用的条目不保留之前的点击事件
        holder.item_click.setOnClickListener(null);
        // is_finished must be a numeric string, or parseInt throws. Values 0 to 3 map to in
        // progress, finished, not submitted and submitted.
        int i = Integer.parseInt(list.get(position).getIs_finished());
        switch (i) {
            case 0:
                holder.fnumber.setText("进行中");
                break;
            case 1:
                holder.fnumber.setText("已结束");
                break;
            case 2:
                holder.fnumber.setText("未提交");
                holder.item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(parent.getContext(), Action2Order_Activity.class);
                        Bundle bundle = new Bundle();
                        // The flag lets startActivity succeed even when the parent's context is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putString("active_type", action);
                        bundle.putString("active_id", list.get(position).getAct_id());
                        bundle.putString("product_id", list.get(position).getProduct_detail().getProduct_id());
                        bundle.putString("shop_id", list.get(position).getProduct_detail().getShop_id());
                        // Uses the same rule as the displayed price, so the order total matches
                        // the number shown in the row.
                        bundle.putString("total_price", list.get(position).getMaxprice().equals("0")
                                ? list.get(position).getBidprice() : list.get(position).getMaxprice());
                        bundle.putString("name", list.get(position).getProduct_detail().getProduct_name());
                        intent.putExtras(bundle);
                        System.out.println(bundle.toString());
                        parent.getContext().startActivity(intent);
                    }
                });
                break;
            case 3:
                holder.fnumber.setText("已提交");
                break;
            // Any other status sets no text, so the label keeps whatever a recycled row showed
            // before.
            default:
                break;
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // regdate and end_time are epoch seconds as strings. They are multiplied by 1000 because
        // Date expects milliseconds.
        holder.regtime.setText(String.valueOf(time.format(new Date(Long.valueOf(list.get(position).getRegdate()) * 1000))));
        holder.overtime.setText(String.valueOf(time.format(new Date(Long.valueOf(list.get(position).getEnd_time()) * 1000))));
        fb.display(holder.icon, list.get(position).getGoods_file_mid());

        return convertView;
    }

    static class ViewHolder {
        private TextView name, regtime, overtime, fnumber, price;
        private ImageView icon;
        private LinearLayout item_click;
    }
}
