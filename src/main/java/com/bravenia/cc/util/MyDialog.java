/*
 * A Dialog that sets a given layout, fills the title and content text views when they exist, and
 * sizes its window from the screen width. The constructors only store values, and onCreate applies
 * them. The cancel button is shown only when twobtn is true.
 */
package com.bravenia.cc.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obranor.R;

public class MyDialog extends Dialog {

	private Context                context;
	
	private int                    layoutResID;
	private int                    screenWidth;
	
	private TextView               title;
	private TextView               content;
	private Button                 btn_ok;
	private Button                 btn_cancel;

	/**
	 * These defaults stay in place with the two short constructors, which also leave layoutResID
	 * and screenWidth at 0.
	 */
	private String                 title_text = "title";
	private String                 content_text = "content";
	
	private Boolean                twobtn = false;
	
	public MyDialog(Context context) {
		super(context);

		this.context = context;
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;
	}

	public MyDialog(Context context, int theme,int layoutResID,
			         int screenWidth,String title_text,String content_text,
			         Boolean twobtn) {		
		super(context, theme);

		this.context     = context;

		this.layoutResID = layoutResID;
		this.screenWidth = screenWidth;
		
		this.title_text = title_text;
		this.content_text = content_text;
		
		this.twobtn = twobtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // With layoutResID 0 no layout is set, so the lookups below may be null.
	    if(layoutResID!=0)
		   setContentView(layoutResID);

		title = (TextView) findViewById(R.id.mydialog_title);
		content = (TextView) findViewById(R.id.mydialog_content);

		btn_ok = (Button) findViewById(R.id.mydialog_button_ok);
		btn_cancel = (Button) findViewById(R.id.mydialog_button_cancel);

		if(title!=null)
			title.setText(title_text);
		if(content!=null)
			content.setText(content_text);

		// Touches outside the window do not dismiss the dialog.
		setCanceledOnTouchOutside(false);
		
		// 按屏幕宽度设置对话框的大小
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Integer division drops the last digit before scaling. For example, screenWidth 1085
		// gives 108, so the width is 864 and the height is 1188, taller than it is wide. With
		// screenWidth 0 both are 0.
		lp.width = screenWidth / 10 * 8;
		lp.height = screenWidth / 10 * 11;
		this.getWindow().setAttributes(lp);

		// When twobtn is false, the cancel button keeps whatever visibility the layout gives it.
		if(twobtn)
			btn_cancel.setVisibility(View.VISIBLE);
	}
}
