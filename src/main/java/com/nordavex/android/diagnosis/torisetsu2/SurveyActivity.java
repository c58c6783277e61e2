package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Star survey over the detail screen. DetailActivity reads getIsReviewCall when it comes back to
 * the front: 4 or 5 stars lead on to the review request.
 */
public class SurveyActivity extends Activity implements View.OnClickListener {

    private static boolean isReviewCall;

    public static boolean getIsReviewCall() {
        return isReviewCall;
    }

    private AppCommon myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        myApp = AppCommon.getInstance();
        // Leaving without a star asks for no review.
        isReviewCall = false;

        findViewById(R.id.ib_1star_survey).setOnClickListener(this);
        findViewById(R.id.ib_2stars_survey).setOnClickListener(this);
        findViewById(R.id.ib_3stars_survey).setOnClickListener(this);
        findViewById(R.id.ib_4stars_survey).setOnClickListener(this);
        findViewById(R.id.ib_5stars_survey).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myApp.setMySelf(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_fix, R.anim.activity_slideout_to_bottom);
    }

    @Override
    public void onClick(View v) {
        isReviewCall = v.getId() == R.id.ib_4stars_survey || v.getId() == R.id.ib_5stars_survey;
        onBackPressed();
    }
}
