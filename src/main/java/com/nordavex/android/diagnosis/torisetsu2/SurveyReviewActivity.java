package com.nordavex.android.diagnosis.torisetsu2;

/**
 * The review request that follows a high star rating, with the same three buttons.
 */
public class SurveyReviewActivity extends ReviewActivity {

    public SurveyReviewActivity() {
        super(R.layout.activity_survey_review, R.id.ib_yes_survey_review,
                R.id.ib_no_survey_review, R.id.ib_after_survey_review);
    }
}
