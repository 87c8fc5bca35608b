/*
 * Adds nothing to MySpinnerAdapter except fixing its item type to BargainSortBean; the context,
 * row layout resource and option list go straight through.
 */
package com.obranor.activity_bargain;

import android.content.Context;

import com.bravenia.cc.adapter.MySpinnerAdapter;
import com.obranor.activity_bargain.model.BargainSortBean;

import java.util.List;

/**
 * Spinner adapter over the bargain list's filter options.
 */
public class BargainAdapter extends MySpinnerAdapter<BargainSortBean> {

	public BargainAdapter(Context context, int resource, List<BargainSortBean> objects) {
		super(context, resource, objects);
	}
}
