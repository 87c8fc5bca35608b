/*
 * Shows one full-screen image page whose drawable resource id is set through newInstance, which
 * stores it in the arguments. onCreate reads the id back from the arguments, and onCreateView sets
 * it as the image background. A button is shown only on one page and finishes the host activity.
 */
package com.obranor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.obranor.R;

public final class First_Enter_Fragment extends Fragment {
	private static final String KEY_CONTENT = "TestFragment:Content";
	private static final String KEY_RES_ID = "TestFragment:ResId";
	private int resId;

	public static First_Enter_Fragment newInstance(int resId) {
		First_Enter_Fragment fragment = new First_Enter_Fragment();
		// The resource id is kept in the arguments so it survives when the fragment
		// is recreated by the system.
		fragment.resId = resId;
		Bundle args = new Bundle();
		args.putInt(KEY_RES_ID, resId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Saved in onSaveInstanceState and restored in onCreate, but no view here displays it.
	 */
	private String mContent = "???";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// If the key is missing, the value already in the field is kept.
			resId = getArguments().getInt(KEY_RES_ID, resId);
		}
		if (savedInstanceState != null) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.item_first_enter, null);
		ImageView iv = (ImageView) view.findViewById(R.id.ItemImage);
		iv.setBackgroundResource(resId);
		Button goBtn = (Button) view.findViewById(R.id.goBtn);
		// Every page except R.drawable.page_03 hides the button; on that page a tap closes the
		// whole hosting activity.
		if (resId != R.drawable.page_03) {
			goBtn.setVisibility(View.GONE);
		} else {
			goBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();

				}
			});
		}

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}
}
