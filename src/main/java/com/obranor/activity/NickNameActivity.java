/*
 * Edits a nickname received in the "nickname" extra and hands the edited text back in a "nickname"
 * result extra with RESULT_OK. Both the back image and the system back key return it.
 */
package com.obranor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obranor.R;

public class NickNameActivity extends Activity {
	
	private ImageView backButton;
	private EditText nickNameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_change_nickname);
		
		nickNameEditText = (EditText) findViewById(R.id.nickname_content_editText);
		backButton = (ImageView) findViewById(R.id.nickname_back_button);
		
		// A missing extra gives null, which setText shows as an empty field.
		nickNameEditText.setText(getIntent().getStringExtra("nickname"));

		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("nickname", nickNameEditText.getText().toString());
				// The result is RESULT_OK even when the text is unchanged, so the caller always
				// receives the current text.
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
		
		// 光标移到文本末尾
		String text = nickNameEditText.getText().toString();
		// Places the cursor after the existing nickname so typing continues from its end.
		if(text.length() > 0){
			Editable etext = nickNameEditText.getText();
			int position = etext.length();
			Selection.setSelection(etext, position);
		}
	}
	
	@Override
	public void onBackPressed() {
		// setResult must come before finish so the result reaches the caller.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("nickname", nickNameEditText.getText().toString());
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}
