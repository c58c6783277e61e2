/*
 * Shows the saved diagnosis result: the user's saved name in the header, the result's detail text
 * and three images, with three banner spots and two native ad slots. The result index and name are
 * read from AppCommon preferences. It seeds both judge collections with one false per banner so
 * the base class's tracking covers them, then begins loading the full-screen ad. Leaving, from the
 * back button or on return from the survey screens, goes through ShowFullBoard, and
 * CallbackWithAdClosed then opens MenuActivity.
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

import net.nend.android.NendAdFullBoard;

public class DetailActivity extends BaseActivity{
    /* Nend SDK用変数*/
    private static final String NEND_TOP_API = "YOUR_NEND_TOP_API_KEY";
    private static final String NEND_BOTTOM_API = "YOUR_NEND_BOTTOM_API_KEY";
    private static final String NEND_RECT_API = "YOUR_NEND_RECT_API_KEY";
    private static final int NEND_TOP_SPOT = 811573;
    private static final int NEND_BOTTOM_SPOT = 811575;
    private static final int NEND_RECT_SPOT = 811580;

    private static final String IMOBILE_TOP_SPOT = "1464090";
    private static final String IMOBILE_BOTTOM_SPOT = "1464091";
    private static final String IMOBILE_RECT_SPOT = "1464092";
    private static final int IMOBILE_TOP_INDEX = 0;
    private static final int IMOBILE_BOTTOM_INDEX = 1;
    private static final int IMOBILE_RECT_INDEX = 2;

    /**
     * Header text used when no name has been saved.
     */
    private static final String UNKNOWN_STATUS = "\uff1f\uff1f\uff1f";

    private ImageButton ibBack;
    private TextView tvHeader,tvDiag;
    private ImageView ivDiagA,ivDiagB,ivDiagC;

    private RelativeLayout rlAdTop,rlAdBottom,rlAdRect;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Falls back to result index 0 when none is saved; GetResultAs returns a value that is
        // cast to ResultType.
        Results res=new Results(false);
        ResultType rType=
                (ResultType)res.GetResultAs(
                        myApp.LoadPrefAs(getString(R.string.key_int_resultIndex), 0));
        rlAdTop=(RelativeLayout)findViewById(R.id.rl_container_ad_top_detail);
        rlAdBottom=(RelativeLayout)findViewById(R.id.rl_container_ad_bottom_detail);
        rlAdRect=(RelativeLayout)findViewById(R.id.rl_container_ad_rect_detail);
        ibBack=(ImageButton)findViewById(R.id.ib_back_detail);
        ivDiagA=(ImageView)findViewById(R.id.iv_diag_a_detail);
        ivDiagB=(ImageView)findViewById(R.id.iv_diag_b_detail);
        ivDiagC=(ImageView)findViewById(R.id.iv_diag_c_detail);
        tvHeader=(TextView)findViewById(R.id.tv_user_header_detail);
        tvDiag=(TextView)findViewById(R.id.tv_diag_detail);

        CreateBottomMenu(R.id.lo_bottom_menu_detail);

        tvHeader.setText(String.format(Locale.JAPANESE,"%sさんの主な機能",
                myApp.LoadPrefAs(
                        getString(R.string.key_string_diagnoseName),
                        UNKNOWN_STATUS)));
        tvDiag.setText(rType.getResultDetail());
        ivDiagA.setImageDrawable(myApp.GetDrawableForName(rType.getDetailImageA()));
        ivDiagB.setImageDrawable(myApp.GetDrawableForName(rType.getDetailImageB()));
        ivDiagC.setImageDrawable(myApp.GetDrawableForName(rType.getDetailImageC()));

        ibBack.setOnClickListener(this);

        // Spot numbers as keys, matched against NendAdView ids in the base class callbacks.
        nendJudge.append(NEND_TOP_SPOT,false);
        nendJudge.append(NEND_BOTTOM_SPOT,false);
        nendJudge.append(NEND_RECT_SPOT,false);
        // Fixed list of three flags addressed by the IMOBILE_*_INDEX constants.
        imobileJudge= Arrays.asList(false,false,false);

        myApp.SelectedAdBanner(this, rlAdTop, NEND_TOP_SPOT, NEND_TOP_API,
                IMOBILE_TOP_SPOT,
                new ImobileSdkAdListener() {
                    @Override
                    public void onAdShowCompleted() {
                        // Showing and failing both set the flag, so a failed spot does not hold up
                        // IsLayoutCompleted.
                        imobileJudge.set(IMOBILE_TOP_INDEX,true);
                    }

                    @Override
                    public void onFailed(FailNotificationReason failNotificationReason) {
                        imobileJudge.set(IMOBILE_TOP_INDEX,true);
                    }
                });
        myApp.SelectedAdBanner(this,rlAdBottom,NEND_BOTTOM_SPOT,NEND_BOTTOM_API,
                IMOBILE_BOTTOM_SPOT,
                new ImobileSdkAdListener() {
                    @Override
                    public void onAdShowCompleted() {
                        imobileJudge.set(IMOBILE_BOTTOM_INDEX,true);
                    }

                    @Override
                    public void onFailed(FailNotificationReason failNotificationReason) {
                        imobileJudge.set(IMOBILE_BOTTOM_INDEX,true);
                    }
                });
        myApp.SelectedAdBanner(this,rlAdRect,NEND_RECT_SPOT,NEND_RECT_API,
                IMOBILE_RECT_SPOT,
                new ImobileSdkAdListener() {
                    @Override
                    public void onAdShowCompleted() {
                        imobileJudge.set(IMOBILE_RECT_INDEX,true);
                    }

                    @Override
                    public void onFailed(FailNotificationReason failNotificationReason) {
                        imobileJudge.set(IMOBILE_RECT_INDEX,true);
                    }
                });

        // nend fills each native slot with its own call, while i-mobile fills both containers in
        // one call.
        switch(myApp.getMyAdState().getMyAdvertising()){
            case NEND:
                CreateAdNative(R.id.lo_native_ad_upper_detail);
                CreateAdNative(R.id.lo_native_ad_lower_detail);
                break;
            case IMOBILE:
                myApp.MultiAdNativeForImobile(this,
                        R.id.bt_adnative,
                        R.id.iv_imobile_icon_adnative,
                        R.id.tv_imobile_pr_adnative,
                        R.id.tv_imobile_caption_adnative,
                        R.id.lo_native_ad_upper_detail,
                        R.id.lo_native_ad_lower_detail);
                break;
        }
        // Loaded now so the ad may be ready by the time the user leaves.
        LoadFullBoard();
    }

    @Override
    protected void onResume(){
        // getMySelf still holds the previous screen here because super.onResume, which
        // re-registers this activity, runs last. Returning from SurveyActivity opens the review
        // screen if it asked for one, otherwise shows the full-screen ad; returning from
        // SurveyReviewActivity shows the ad.
        if(myApp.getMySelf() instanceof SurveyActivity){
            if(SurveyActivity.getIsReviewCall()) {
                startActivity(new Intent(this, SurveyReviewActivity.class));
                overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
            }else{
                ShowFullBoard();
            }
        }else if(myApp.getMySelf() instanceof SurveyReviewActivity){
            ShowFullBoard();
        }
        super.onResume();
    }

    @Override
    protected void CallbackWithAdClosed(){
        // Reached from the ShowFullBoard fallbacks, an i-mobile close and a nend dismiss; replaces
        // this screen with the menu.
        startActivity(new Intent(this,MenuActivity.class));
        overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
        finish();
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.ib_back_detail:
                // When IsSurveyCall is true, the survey opens first and the ad is shown from
                // onResume once it returns.
                if(myApp.IsSurveyCall()) {
                    startActivity(new Intent(this, SurveyActivity.class));
                    overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
                }else{
                    ShowFullBoard();
                }
                break;
            default:
                // Bottom menu buttons are handled by the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onDismissAd(NendAdFullBoard nendAdFullBoard) {
        CallbackWithAdClosed();
    }
}
