/*
 * Binds a list of Evaluate records to list rows, one row per record, showing each record's
 * username, date and content in three text views. getView reuses rows: when no convertView is
 * passed it inflates the row layout, looks up the three TextViews once and stores them in a
 * ViewHolder set as the view's tag. When a recycled convertView is passed, it reads that holder
 * back from the tag, so only the text is rebound.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenia.cc.entity.Evaluate;
import com.obranor.R;
import com.obranor.util.LogUtil;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter{
 
	private static final String TAG = "EvaluateAdapter";
	private Context context;
	/**
	 * getCount returns this list's size, and getView indexes it by position, so the list's
	 * contents decide both the row count and each row's text.
	 */
	private List<Evaluate> envas;


	/**
	 * @param context
	 * @param envas 评论消息
	 */
	public EvaluateAdapter(Context context, List<Evaluate> envas) {
		super();
		this.context = context;
		this.envas = envas;
	}

	@Override
	public int getCount() {
		return envas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.envaluate_lv_item,
					null);
			mViewHolder.enva_username = (TextView) convertView
					.findViewById(R.id.envaluate_item_username);
			mViewHolder.enva_date = (TextView) convertView
					.findViewById(R.id.envaluate_item_date);
			mViewHolder.enva_content = (TextView) convertView
					.findViewById(R.id.envaluate_item_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Each value is passed through toString and trim, so surrounding whitespace never shows; a
		// record whose username, date or content is null cannot be bound here.
		mViewHolder.enva_username.setText(envas.get(position).getUsername().toString().trim());
		mViewHolder.enva_date.setText(envas.get(position).getDate().toString().trim());
		mViewHolder.enva_content.setText(envas.get(position).getContent().toString().trim());
		// Logs the username view's height, the content's line count and the parent's height for
		// the row just bound.
		LogUtil.d(TAG, "this is test:"+mViewHolder.enva_username.getHeight()+"||"+mViewHolder.enva_content.getLineCount()+"||"+parent.getHeight());
		return convertView;
	}

	/**
	 * Caches the three TextViews of one row so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		private TextView enva_username;
		private TextView enva_date;
		private TextView enva_content;
	}

}
