/*
 * Binds a list of ProductBean items into RecyclerView cells that show the product name, market
 * price, monthly sales and an icon loaded through FinalBitmap. Tapping a cell opens
 * Goodinfo_Exchange_New_Activity. Each cell is inflated once in onCreateViewHolder, where its icon
 * is sized from DefineData.WhoSW. The holder is given the same list reference the adapter holds,
 * so binding and click handling both read from one shared list, and nothing is copied at
 * construction.
 */
package com.obranor.activity_category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenia.cc.set.DefineData;
import com.obranor.R;
import com.obranor.activity_goods.ProductBean;
import com.obranor.consts.UrlData;
import com.obranor.fragment.pullfragment.Goodinfo_Exchange_New_Activity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsListItemNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Per adapter; each ItemViewHolder is given this list when it is created.
     */
    private List<ProductBean> list = new ArrayList<ProductBean>();
    /**
     * Per adapter; clicks start the detail screen from the cell view's own context.
     */
    private Context context;
    /**
     * Created once from the constructor's context and reused for every icon load in
     * onBindViewHolder.
     */
    private FinalBitmap fb;
    private static int position = 0;

    private LayoutInflater mInflater = null;

    View convertView = null;

    public GoodsListItemNewAdapter(Context context, final List<ProductBean> list) {
        this.context = context;
        this.list = list;
        fb = FinalBitmap.create(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Each text field is read directly from the list entry at position. Numeric values are turned
     * into text with String.valueOf and no further formatting.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ItemViewHolder) holder).name.setText(list.get(position).getProduct_name());
        ((ItemViewHolder) holder).price.setText(String.valueOf(list.get(position).getMarket_price()));
        ((ItemViewHolder) holder).fnumber.setText(String.valueOf(list.get(position).getProduct_month_sales()));

        String url = list.get(position).getProduct_icon();

        // Absolute icon URLs have their host part rewritten to UrlData.root; anything without
        // "http" is treated as a relative path and joined to the root with a slash. A null icon
        // leaves the image empty.
        if (url == null) {
            ((ItemViewHolder) holder).icon.setImageDrawable(null);
        } else if (url.contains("http")) {
            // FinalBitmap loads the image into the cell's ImageView, so a recycled cell gets the
            // image for its new item.
            fb.display(((ItemViewHolder) holder).icon, url.replace("http://duohuimall.com", UrlData.root));
        } else {
            fb.display(((ItemViewHolder) holder).icon, UrlData.root
                    + "/" + list.get(position).getProduct_icon());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        convertView = mInflater.inflate(R.layout.view_goodslist_item_new, p, false);

        position = viewType;

        ItemViewHolder holder = new ItemViewHolder(convertView);
        // Shares the adapter's list, so the click listener finds the tapped product in the same
        // data that was bound.
        holder.items = list;

        holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_goods_pic);

        // The icon is sized from the screen width in DefineData.WhoSW. For example, a width of 720
        // gives 720/2-4 = 356 wide and 720/2+5 = 365 tall.
        ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
        lp.width = DefineData.WhoSW / 2 - 4;
        lp.height = DefineData.WhoSW / 2 + 5;
        holder.icon.setLayoutParams(lp);
        holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
        holder.fbagweight = (TextView) convertView.findViewById(R.id.tv_goods_bagweight);
        holder.fnumber = (TextView) convertView.findViewById(R.id.tv_goods_fnumber);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells instead of throwing.
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView price;
        private TextView fnumber;
        private TextView fbagweight;
        private List<ProductBean> items;

        /**
         * The listener is attached once per holder and looks up the product at click time with
         * getPosition, so a recycled holder opens whichever item it currently shows. It relies on
         * items being set before the first click, which onCreateViewHolder does right after
         * construction.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), Goodinfo_Exchange_New_Activity.class);
                    Bundle b = new Bundle();
                    // The detail screen gets a fixed code plus the product id and name in its
                    // extras bundle.
                    b.putString("code", "652");
                    b.putString("id", items.get(getPosition()).getProduct_id());
                    b.putString("name", items.get(getPosition()).getProduct_name());
                    i.putExtras(b);
                    v.getContext().startActivity(i);
                }
            });
        }
    }
}
