package com.obranor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obranor.R;

/** Chooses the member's sex (男 / 女) for the profile; the chosen label goes back as the extra "gender". */
public class GenderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_change_gender);
		RadioGroup group = (RadioGroup) findViewById(R.id.sex_rg);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton button = (RadioButton) findViewById(checkedId);
				setResult(RESULT_OK, new Intent().putExtra("gender", button.getText().toString()));
				finish();
			}
		});
	}
}
