/*
 * Collects a name, a birth date split into year, month and day fields, and a sex entry, then
 * checks them in that order. On success it stores them as preferences and moves to
 * DiagnoseActivity. onCreate binds the views, makes this activity the click handler of the
 * complete button, resets the two inherited ad-state flags for this screen and requests a top and
 * a bottom banner. In onClick, the first check that fails shows a warning toast and ends the
 * handler without saving anything.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class ReadyActivity extends BaseActivity {
	
	private static final String NEND_TOP_API = "YOUR_NEND_TOP_API_KEY";
	private static final int NEND_TOP_SPOT = 811573;
	private static final String NEND_BOTTOM_API = "YOUR_NEND_BOTTOM_API_KEY";
	private static final int NEND_BOTTOM_SPOT = 811575;
	
	private static final String IMOBILE_TOP_SPOT = "YOUR_IMOBILE_TOP_SPOT_ID";
	private static final int IMOBILE_TOP_INDEX = 0;
	private static final String IMOBILE_BOTTOM_SPOT = "YOUR_IMOBILE_BOTTOM_SPOT_ID";
	private static final int IMOBILE_BOTTOM_INDEX = 1;
	
	private RelativeLayout rlAdTop, rlAdBottom;
	
	private EditText etName, etYear, etMonth, etDay, etSex;
	private ImageButton ibComp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ready);
		
		rlAdTop = (RelativeLayout) findViewById(R.id.rl_container_ad_top_ready);
		rlAdBottom = (RelativeLayout) findViewById(R.id.rl_container_ad_bottom_ready);
		
		etName = (EditText) findViewById(R.id.et_name_ready);
		etYear = (EditText) findViewById(R.id.et_year_ready);
		etMonth = (EditText) findViewById(R.id.et_month_ready);
		etDay = (EditText) findViewById(R.id.et_day_ready);
		etSex = (EditText) findViewById(R.id.et_sex_ready);
		ibComp = (ImageButton) findViewById(R.id.ib_complete_ready);
		
		CreateBottomMenu(R.id.lo_bottom_menu_ready);
		
		ibComp.setOnClickListener(this);
		
		// Each banner spot starts as not settled; the spot numbers are the keys, so the top and
		// bottom spots need distinct values.
		nendJudge.append(NEND_TOP_SPOT, false);
		nendJudge.append(NEND_BOTTOM_SPOT, false);
		
		// Index 0 is the top banner and index 1 the bottom one, matching IMOBILE_TOP_INDEX and
		// IMOBILE_BOTTOM_INDEX; the fixed-size list from Arrays.asList allows set but not add or
		// remove.
		imobileJudge = Arrays.asList(false, false);
		
		myApp.SelectedAdBanner(this, rlAdTop, NEND_TOP_SPOT, NEND_TOP_API, IMOBILE_TOP_SPOT, new ImobileSdkAdListener() {
			
			@Override
			public void onFailed(FailNotificationReason reason) {
				// A failed load and a completed display both mark the slot as settled, so the flag
				// records that the request finished, not that it succeeded.
				imobileJudge.set(IMOBILE_TOP_INDEX, true);
			}
			
			@Override
			public void onAdShowCompleted() {
				imobileJudge.set(IMOBILE_TOP_INDEX, true);
			}
		});
		
		myApp.SelectedAdBanner(this, rlAdBottom, NEND_BOTTOM_SPOT, NEND_BOTTOM_API, IMOBILE_BOTTOM_SPOT, new ImobileSdkAdListener() {
			
			@Override
			public void onFailed(FailNotificationReason reason) {
				imobileJudge.set(IMOBILE_BOTTOM_INDEX, true);
			}
			
			@Override
			public void onAdShowCompleted() {
				imobileJudge.set(IMOBILE_BOTTOM_INDEX, true);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_complete_ready:
			String name = etName.getText().toString();
			
			// Each break inside this case leaves onClick at once, so later fields are not checked
			// and nothing is saved.
			if (TextUtils.isEmpty(name)) {
				myApp.ShowToast(getString(R.string.string_warning_empty_name), true);
				
				break;
			}
			
			String year = etYear.getText().toString();
			String month = etMonth.getText().toString();
			String day = etDay.getText().toString();
			
			if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
				myApp.ShowToast(getString(R.string.string_warning_wrong_birthday), true);
				
				break;
			}
			
			String birthday;
			
			try {
				int iYear = Integer.parseInt(year);
				// Month and day are zero-padded to fit MM and dd; a non-numeric entry throws
				// NumberFormatException here, which the catch below turns into the birthday
				// warning.
				String fMonth = String.format(Locale.JAPANESE, "%02d", Integer.parseInt(month));
				String fDay = String.format(Locale.JAPANESE, "%02d", Integer.parseInt(day));
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPANESE);
				// Strict parsing rejects dates that do not exist: month 2 and day 30 give
				// 1990/02/30, which throws ParseException instead of rolling over into March.
				sdf.setLenient(false);
				Date birth = sdf.parse(String.format(Locale.JAPANESE, "%d/%s/%s", iYear, fMonth, fDay));
				Calendar cal = Calendar.getInstance();
				cal.setTime(birth);
				
				// Rebuilds the text from the parsed Calendar, whose MONTH is zero-based, hence the
				// +1; year 1990, month 3, day 7 becomes 1990年03月07日.
				birthday = String.format(Locale.JAPANESE, "%04d年%02d月%02d日", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
			} catch (Exception e) {
				myApp.ShowToast(getString(R.string.string_warning_wrong_birthday), true);
				
				break;
			}
			
			String sex = etSex.getText().toString();
			
			if (TextUtils.isEmpty(sex)) {
				myApp.ShowToast(getString(R.string.string_warning_empty_sex), true);
				
				break;
			}
			
			// These three keys are the ones ResultActivity reads back to fill its name, birthday
			// and sex labels.
			myApp.SavePrefAs(getString(R.string.key_string_diagnoseName), name);
			myApp.SavePrefAs(getString(R.string.key_string_diagnoseBirthday), birthday);
			myApp.SavePrefAs(getString(R.string.key_string_diagnoseSex), sex);
			
			startActivity(new Intent(this, DiagnoseActivity.class));
			overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
			// Finishing removes this input screen from the back stack once the next screen is
			// started.
			finish();
			
			break;
		default:
			// Clicks on any other view go to the base class handler.
			super.onClick(v);
			
			break;
		}
	}
}
