/*
 * Shows a general message dialog. Its layout, width, title text, body text and optional second
 * button come from the seven-argument constructor. The shorter constructors leave the layout id at
 * 0, the width at 0 and the texts at their placeholder values.
 */
package com.bravenia.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obranor.R;

public class MyDialog extends Dialog{

	private Context context;
	private TextView title;
	private TextView content;
	private Button btn_ok;
	private Button btn_cancel;
	private int layoutResID;
	private int screenWidth;
	/**
	 * Placeholder texts, shown only when no others are passed in.
	 */
	private String title_text = "title";
	private String content_text = "content";
	private Boolean twobtn = false;
	
	public MyDialog(Context context) 
	{
		super(context);
		this.context = context;
	}
	public MyDialog(Context context, int theme) 
	{
		super(context,theme);
		this.context = context;
	}
	public MyDialog(Context context,int themeResId,int layoutResID,int screenWidth,String title_text,String content_text,Boolean twobtn)
	{
	super(context,themeResId);
	this.context = context;
	this.layoutResID = layoutResID;
	this.screenWidth = screenWidth;
	this.title_text = title_text;
	this.content_text = content_text;
	this.twobtn = twobtn;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// With the short constructors layoutResID is 0, so no layout is set here and the
		// findViewById results below may be null.
		if(layoutResID!=0)
		{
			setContentView(layoutResID);
		}
		title = (TextView)findViewById(R.id.mydialog_title);
		content = (TextView)findViewById(R.id.mydialog_content);
		btn_ok = (Button)findViewById(R.id.mydialog_button_ok);
		btn_cancel = (Button)findViewById(R.id.mydialog_button_cancel);
		
		if(title!=null)
		{
			title.setText(title_text);
		}
		if(content!=null)
		{
			content.setText(content_text);
		}
		
		// Touching outside the dialog does not close it.
		this.setCanceledOnTouchOutside(false);
		
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The width is 80% of screenWidth and the height is 110% of it, using integer division.
		// For example, 1080 gives 1080/10 = 108, so the width is 864 and the height is 1188.
		p.width = screenWidth/10*8;
		p.height = screenWidth/10*11;
		getWindow().setAttributes(p);
		
		// The cancel button is only ever made visible here. Without twobtn it keeps whatever
		// visibility the layout gives it.
		if(twobtn)
		{
			btn_cancel.setVisibility(View.VISIBLE);
		}
	}
	
	
}
