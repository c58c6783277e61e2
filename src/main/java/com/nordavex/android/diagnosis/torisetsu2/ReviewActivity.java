package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Asks for a review over the current screen. Yes opens the store page; yes and no both record the
 * review as done, so it is not asked again; later only closes.
 */
public class ReviewActivity extends Activity implements View.OnClickListener {

    private final int layoutId;
    private final int yesId;
    private final int noId;
    private final int afterId;

    private AppCommon myApp;

    public ReviewActivity() {
        this(R.layout.activity_review, R.id.ib_review_yes, R.id.ib_review_no, R.id.ib_review_after);
    }

    /**
     * For a page with the same three buttons in another layout.
     */
    protected ReviewActivity(int layoutId, int yesId, int noId, int afterId) {
        this.layoutId = layoutId;
        this.yesId = yesId;
        this.noId = noId;
        this.afterId = afterId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        myApp = AppCommon.getInstance();

        findViewById(yesId).setOnClickListener(this);
        findViewById(noId).setOnClickListener(this);
        findViewById(afterId).setOnClickListener(this);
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
        int id = v.getId();
        if (id == yesId) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppCommon.APPLICATION_PAGE)));
        }
        if (id == yesId || id == noId) {
            myApp.SavePrefAs(getString(R.string.key_bool_reviewCompleted), true);
        }
        onBackPressed();
    }
}
