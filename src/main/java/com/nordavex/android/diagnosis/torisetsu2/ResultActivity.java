/*
 * Shows the outcome of a diagnosis. It reads the stored point total, asks Results for the matching
 * ResultType and records that result's index. It then fills the screen with the result's header
 * image and the name, birthday and sex that ReadyActivity saved. The same two-banner ad setup as
 * the input screen runs at the end of onCreate, and the detail button opens DetailActivity and
 * closes this screen.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class ResultActivity extends BaseActivity {
	
	/**
	 * Shown in place of any profile value that was never saved, since it is the default for each
	 * of those preference reads.
	 */
	private static final String UNKNOWN_STATUS = "？？？";
	
	private static final String NEND_TOP_API = "YOUR_NEND_TOP_API_KEY";
	private static final int NEND_TOP_SPOT = 811573;
	private static final String NEND_BOTTOM_API = "YOUR_NEND_BOTTOM_API_KEY";
	private static final int NEND_BOTTOM_SPOT = 811575;
	
	private static final String IMOBILE_TOP_SPOT = "YOUR_IMOBILE_TOP_SPOT_ID";
	private static final int IMOBILE_TOP_INDEX = 0;
	private static final String IMOBILE_BOTTOM_SPOT = "YOUR_IMOBILE_BOTTOM_SPOT_ID";
	private static final int IMOBILE_BOTTOM_INDEX = 1;
	
	private RelativeLayout rlAdTop, rlAdBottom;
	
	private ImageButton ibDetail;
	private ImageView ivResult;
	private TextView tvHeader, tvName, tvBirthday, tvSex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		// Passing false asks for a result from the stored points rather than a random one, and a
		// missing point value reads as 0; the cast holds because Results.Initialize adds only
		// ResultType objects.
		Results res = new Results(false);
		ResultType rType = (ResultType) res.GetResult(myApp.LoadPrefAs(getString(R.string.key_int_diagnosePoint), 0));
		// Saved right after GetResult so the stored index matches the result shown on this screen.
		myApp.SavePrefAs(getString(R.string.key_int_resultIndex), res.getResultIndex());
		
		rlAdTop = (RelativeLayout) findViewById(R.id.rl_container_ad_top_result);
		rlAdBottom = (RelativeLayout) findViewById(R.id.rl_container_ad_bottom_result);
		
		ibDetail = (ImageButton) findViewById(R.id.ib_detail_result);
		
		ivResult = (ImageView) findViewById(R.id.iv_diag_result);
		
		tvHeader = (TextView) findViewById(R.id.tv_user_header_result);
		tvName = (TextView) findViewById(R.id.tv_name_result);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday_result);
		tvSex = (TextView) findViewById(R.id.tv_sex_result);
		
		CreateBottomMenu(R.id.lo_bottom_menu_result);
		
		// The header is a drawable name string, for example bg_result_03 for 20 to 29 points,
		// passed to a lookup by name rather than an R.drawable constant.
		ivResult.setImageDrawable(myApp.GetDrawableForName(rType.getResultHeader()));
		
		// The name is read twice, once for the title sentence and once for its own label, and both
		// fall back to UNKNOWN_STATUS.
		tvHeader.setText(String.format(Locale.JAPANESE, "%sさんの取扱説明書", myApp.LoadPrefAs(getString(R.string.key_string_diagnoseName), UNKNOWN_STATUS)));
		tvName.setText(myApp.LoadPrefAs(getString(R.string.key_string_diagnoseName), UNKNOWN_STATUS));
		tvBirthday.setText(myApp.LoadPrefAs(getString(R.string.key_string_diagnoseBirthday), UNKNOWN_STATUS));
		tvSex.setText(myApp.LoadPrefAs(getString(R.string.key_string_diagnoseSex), UNKNOWN_STATUS));
		
		ibDetail.setOnClickListener(this);
		
		nendJudge.append(NEND_TOP_SPOT, false);
		nendJudge.append(NEND_BOTTOM_SPOT, false);
		
		// Indexes 0 and 1 match IMOBILE_TOP_INDEX and IMOBILE_BOTTOM_INDEX; either listener
		// callback marks its slot as settled whether the ad showed or failed.
		imobileJudge = Arrays.asList(false, false);
		
		myApp.SelectedAdBanner(this, rlAdTop, NEND_TOP_SPOT, NEND_TOP_API, IMOBILE_TOP_SPOT, new ImobileSdkAdListener() {
			
			@Override
			public void onFailed(FailNotificationReason reason) {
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
		case R.id.ib_detail_result:
			startActivity(new Intent(this, DetailActivity.class));
			overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
			// Closing the result screen means Back from the detail screen does not return here.
			finish();
			
			break;
		default:
			super.onClick(v);
			
			break;
		}
	}
}
