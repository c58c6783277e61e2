/*
 * Shared base for the app's screens. It wires the five-button bottom menu to the app-wide
 * AppCommon instance, places banner and native ads through it, and tracks when each screen's ad
 * spots have finished loading so a worker thread can wait on them. Subclasses seed nendJudge
 * (keyed by spot number) or imobileJudge (by position) with false before requesting ads; nend view
 * callbacks and per-spot i-mobile listeners flip entries to true, and IsLayoutCompleted reads
 * them. LoadFullBoard must run before ShowFullBoard; when loading failed or the nend ad has not
 * arrived, ShowFullBoard goes straight to CallbackWithAdClosed, which subclasses override to move
 * on. Lifecycle hooks register the current screen with AppCommon and close screens while the app
 * is quitting.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class BaseActivity extends Activity implements View.OnClickListener,NendAdListener,NendAdFullBoard.FullBoardAdListener {
    /**
     * Fetched in onCreate and null before it, so none of the helpers here may run earlier.
     */
    protected AppCommon myApp;

    /* ボトムメニュー用変数*/
    protected ImageButton ibInformation;
    protected ImageButton ibTwitter;
    protected ImageButton ibLine;
    protected ImageButton ibFacebook;
    protected ImageButton ibReview;

    /* Nend-SDK用変数 */
    protected NendAdFullBoardLoader nendFullLoader;
    protected NendAdFullBoard nendFull;

    /**
     * Milliseconds already spent waiting for ads; a subclass's polling thread adds to it and
     * passes it to IsLayoutCompleted.
     */
    protected long layoutWait=0;
    protected String screenName;
    /**
     * One flag per i-mobile spot by position; subclasses replace it with a fixed-size
     * Arrays.asList, so entries may be set but not added.
     */
    protected List<Boolean> imobileJudge=new ArrayList<>();
    /**
     * Keyed by NendAdView id; the callbacks below update only keys seeded before the ad arrives.
     */
    protected SparseBooleanArray nendJudge=new SparseBooleanArray();
    /**
     * Starts true and only a load failure clears it, so a full-screen ad that is still loading
     * counts as loaded.
     */
    protected boolean isFullBoardLoaded=true;

    /**
     * Buttons are looked up inside the given container, so each screen's layout can reuse the same
     * ids; every click lands in onClick below.
     */
    protected void CreateBottomMenu(int containerId) {
        RelativeLayout rlWrapper=(RelativeLayout)findViewById(containerId);
        ibInformation=(ImageButton)rlWrapper.findViewById(R.id.ib_bottom_menu_information);
        ibTwitter=(ImageButton)rlWrapper.findViewById(R.id.ib_bottom_menu_twitter);
        ibLine=(ImageButton)rlWrapper.findViewById(R.id.ib_bottom_menu_line);
        ibFacebook=(ImageButton)rlWrapper.findViewById(R.id.ib_bottom_menu_facebook);
        ibReview=(ImageButton)rlWrapper.findViewById(R.id.ib_bottom_menu_review);

        ibInformation.setOnClickListener(this);
        ibTwitter.setOnClickListener(this);
        ibLine.setOnClickListener(this);
        ibFacebook.setOnClickListener(this);
        ibReview.setOnClickListener(this);
    }

    /**
     * Hands AppCommon one container plus the view ids for both networks' native layouts, and
     * AppCommon fills whichever applies.
     */
    protected void CreateAdNative(int layout_id){
        RelativeLayout ad=(RelativeLayout)findViewById(layout_id);
        myApp.SelectedAdNative(
                this,
                ad,
                R.id.bt_adnative,
                R.id.iv_nend_icon_adnative,
                R.id.tv_nend_caption_adnative,
                R.id.tv_nend_pr_adnative,
                R.id.iv_imobile_icon_adnative,
                R.id.tv_imobile_pr_adnative,
                R.id.tv_imobile_caption_adnative
        );
    }

    /**
     * Top and bottom banners on the same spots as the other screens. Nothing waits for them, so
     * no i-mobile listener is given.
     */
    protected void CreateBanners(int topId, int bottomId){
        myApp.SelectedAdBanner(this,(RelativeLayout)findViewById(topId),
                811573,"YOUR_NEND_TOP_API_KEY","1464090",null);
        myApp.SelectedAdBanner(this,(RelativeLayout)findViewById(bottomId),
                811575,"YOUR_NEND_BOTTOM_API_KEY","1464091",null);
    }

    /* 全広告の読み込みが終わったか、待ち時間が5秒を超えたらtrue */
    protected boolean IsLayoutCompleted(long layoutWait){
        // Stays true when the active network's flag list is empty, so a screen with no tracked
        // spots never waits.
        boolean result=true;
        if(AppCommon.WAIT_LIMIT_LAYOUT<=layoutWait){
            result=true;
        }else{
            // Any network other than NEND is judged by the i-mobile flags.
            if(myApp.getMyAdState().getMyAdvertising()== AdvertisingType.NEND){
                if(nendJudge.size()>0){
                    // Stops at the first false, so the result is true only if every flag is true:
                    // {top:true, bottom:false} gives false.
                    for(int i=0;i<nendJudge.size();++i){
                        result=nendJudge.valueAt(i);
                        if(!result){break;}
                    }
                }
            }else{
                if(imobileJudge.size()>0){
                    for(boolean judge:imobileJudge){
                        result=judge;
                        if(!result){break;}
                    }
                }
            }
        }
        return result;
    }

    /**
     * Opens the next main screen with the fade transition and closes this one.
     */
    protected void MoveTo(Class<? extends Activity> next){
        startActivity(new Intent(this,next));
        overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
        finish();
    }

    /**
     * Called when a full-screen ad closes or cannot be shown; empty here so a screen stays put
     * unless it overrides this to navigate.
     */
    protected void CallbackWithAdClosed(){

    }

    /**
     * Starts loading the full-screen ad for the active network; nend delivers it asynchronously
     * into nendFull, while i-mobile registers the spot, a listener and starts it.
     */
    protected void LoadFullBoard(){
        switch (myApp.getMyAdState().getMyAdvertising()) {
            case NEND:
                nendFullLoader=new NendAdFullBoardLoader(this, AppCommon.NEND_FULL_SPOT, "YOUR_NEND_FULLBOARD_API_KEY");
                nendFullLoader.loadAd(new NendAdFullBoardLoader.Callback() {
                    @Override
                    public void onSuccess(NendAdFullBoard nendAdFullBoard) {
                        nendFull = nendAdFullBoard;
                        // Routes nend dismiss events to this activity, where subclasses override
                        // onDismissAd.
                        nendFull.setAdListener(BaseActivity.this);
                    }

                    @Override
                    public void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
                        isFullBoardLoaded=false;
                    }
                });
                break;
            case IMOBILE:
                ImobileSdkAd.registerSpotFullScreen(this,
                        AppCommon.IMOBILE_PUBLISHER_ID,
                        AppCommon.IMOBILE_MEDIA_ID,
                        "1464094");
                ImobileSdkAd.setImobileSdkAdListener("1464094", new ImobileSdkAdListener() {
                    @Override
                    public void onAdCloseCompleted() {
                        // An i-mobile close goes to the same hook that subclasses reach from a
                        // nend dismiss.
                        CallbackWithAdClosed();
                    }

                    @Override
                    public void onFailed(FailNotificationReason failNotificationReason) {
                        isFullBoardLoaded=false;
                    }
                });
                ImobileSdkAd.start("1464094");
                break;
        }
    }

    protected void ShowFullBoard(){
        if(isFullBoardLoaded){
            switch (myApp.getMyAdState().getMyAdvertising()) {
                case NEND:
                    // nendFull is still null if loading has not returned yet; the screen moves on
                    // instead of waiting.
                    if(nendFull!=null){
                        nendFull.show(this);
                    }else{
                        CallbackWithAdClosed();
                    }
                    break;
                case IMOBILE:
                    // Closing is reported through the listener registered in LoadFullBoard.
                    ImobileSdkAd.showAd(this,"1464094");
                    break;
            }
        }else{
            CallbackWithAdClosed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        myApp=AppCommon.getInstance();
        // Registers this activity as the current screen in the shared instance.
        myApp.setMySelf(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // While the app is flagged to quit, each screen that resumes finishes itself in turn.
        if(myApp.getIsAppFinish()){
            finish();
        }else {
            myApp.setMySelf(this);
            myApp.ExecutePushAction();
            myApp.CheckBrowseError();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Resets the quit flag once a screen is destroyed while quitting.
        if(myApp.getIsAppFinish()){
            myApp.ResetToFinish();
        }
    }

    @Override
    public void onBackPressed(){
        // Back asks to confirm quitting the app instead of popping this screen.
        myApp.ShowFinishDialog();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed do nothing, so subclasses pass their unhandled views here through
        // super.onClick.
        switch (view.getId()) {
            case R.id.ib_bottom_menu_information:
                myApp.OpenInformation();
                break;

            case R.id.ib_bottom_menu_facebook:
                myApp.PostByFacebook(AppCommon.SNS_DEFAULT_MSG);
                break;

            case R.id.ib_bottom_menu_twitter:
                myApp.PostByTwitter(AppCommon.SNS_DEFAULT_MSG);
                break;

            case R.id.ib_bottom_menu_line:
                myApp.PostByLine(AppCommon.SNS_DEFAULT_MSG);
                break;

            case R.id.ib_bottom_menu_review:
                myApp.ShowReviewDialog();
                break;
        }
    }

    @Override
    public void onReceiveAd(NendAdView nendAdView) {
        // Success and failure both mark the spot done, because the flag means finished loading,
        // not succeeded.
        if(nendJudge.size()>0) {
            if (nendJudge.indexOfKey(nendAdView.getId()) > -1) {
                nendJudge.put(nendAdView.getId(), true);
            }
        }
    }

    @Override
    public void onFailedToReceiveAd(NendAdView nendAdView) {
        if(nendJudge.size()>0) {
            if (nendJudge.indexOfKey(nendAdView.getId()) > -1) {
                nendJudge.put(nendAdView.getId(), true);
            }
        }
    }

    @Override
    public void onDismissScreen(NendAdView nendAdView) {

    }

    @Override
    public void onClick(NendAdView nendAdView) {

    }

    @Override
    public void onShowAd(NendAdFullBoard nendAdFullBoard) {

    }

    @Override
    public void onDismissAd(NendAdFullBoard nendAdFullBoard) {

    }

    @Override
    public void onClickAd(NendAdFullBoard nendAdFullBoard) {

    }
}
