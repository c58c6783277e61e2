/*
 * Shows a screen where the user can watch a maio video ad between a top and a bottom banner, then
 * moves on to ResultActivity. onCreate requests both banners, sets maio up when the ad state picks
 * it, and starts a thread that polls maio until an ad is ready or time runs out. The thread
 * reports through a Handler that sets isTimeOver, which decides whether the watch button plays the
 * maio video or shows the full-board ad. The maio close callbacks and onDismissAd all lead to
 * CallbackWithAdClosed.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Arrays;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

import net.nend.android.NendAdFullBoard;

/**
 * MovieActivity.Class
 * 動画広告を紹介するアクティビティです。
 */
public class MovieActivity extends BaseActivity implements Runnable ,Handler.Callback {
    /// 広告枠
    private static final int IMOBILE_BOTTOM_INDEX = 1;
    private static final String IMOBILE_BOTTOM_SPOT = "1464091";
    private static final int IMOBILE_TOP_INDEX = 0;
    private static final String IMOBILE_TOP_SPOT = "1464090";
    private static final String NEND_BOTTOM_API = "YOUR_NEND_BOTTOM_API_KEY";
    private static final int NEND_BOTTOM_SPOT = 811575;
    private static final String NEND_TOP_API = "YOUR_NEND_TOP_API_KEY";
    private static final int NEND_TOP_SPOT = 811573;

    /// リソース
    private RelativeLayout rlAdTop; //動画広告上部バナー広告枠
    private RelativeLayout rlAdBottom; //動画広告下部バナー広告枠
    private ImageButton ibWatch; //動画視聴ボタン

    /// マルチスレッド
    private Thread thMovie;
    private Handler hdMovie;

    /// 動画広告
    private boolean isTimeOver = false; //8秒経過したか(広告の読み込みが終わったかどうか)


    /********** override(オーバーライド) **********/
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        thMovie = new Thread(this);
        // The Handler is built here on the main thread, so handleMessage runs there even though
        // run() posts from thMovie.
        hdMovie = new Handler(this);

        rlAdTop = (RelativeLayout)findViewById(R.id.rl_container_ad_top_movie);
        rlAdBottom = (RelativeLayout)findViewById(R.id.rl_container_ad_bottom_movie);
        ibWatch = (ImageButton)findViewById(R.id.ib_watch_movie);

        CreateBottomMenu(R.id.lo_bottom_menu_movie);

        ibWatch.setOnClickListener(this);

        // Both slots start as not finished. The two list positions match IMOBILE_TOP_INDEX and
        // IMOBILE_BOTTOM_INDEX, and Arrays.asList is fixed size, so set works but add would throw.
        nendJudge.append(NEND_TOP_SPOT,false);
        nendJudge.append(NEND_BOTTOM_SPOT,false);
        imobileJudge = Arrays.asList(false,false);

        myApp.SelectedAdBanner(this,rlAdTop, NEND_TOP_SPOT, NEND_TOP_API, IMOBILE_TOP_SPOT, new ImobileSdkAdListener() {
            @Override
            public void onAdShowCompleted() {

                // Set on success and on failure alike, so the flag means the top slot has
                // finished, not that it showed.
                imobileJudge.set(IMOBILE_TOP_INDEX,true);
            }

            @Override
            public void onFailed(FailNotificationReason failNotificationReason) {

                imobileJudge.set(IMOBILE_TOP_INDEX,true);
            }
        });
        myApp.SelectedAdBanner(this,rlAdBottom, NEND_BOTTOM_SPOT, NEND_BOTTOM_API, IMOBILE_BOTTOM_SPOT, new ImobileSdkAdListener() {
            @Override
            public void onAdShowCompleted() {

                imobileJudge.set(IMOBILE_BOTTOM_INDEX,true);
            }

            @Override
            public void onFailed(FailNotificationReason failNotificationReason) {

                imobileJudge.set(IMOBILE_BOTTOM_INDEX,true);
            }
        });

        // maio is set up only when video ads are enabled and MAIO is the chosen medium. Both
        // listeners send a closed ad to the result screen.
        if((myApp.getMyAdState().getIsMovieEnable()) && (myApp.getMyAdState().getMyMovieAd() == MovieAdType.MAIO)){
            MaioAds.setAdTestMode(AppCommon.MAIO_TEST_MODE);
            MaioAds.setMaioAdsListener(new MaioAdsListener() {
                @Override
                public void onClosedAd(String s) {
                    CallbackWithAdClosed();
                }
            });
            MaioAds.init(this, AppCommon.MAIO_MEDIA_ID, new MaioAdsListener() {
                @Override
                public void onClosedAd(String s) {
                    CallbackWithAdClosed();
                }
            });
        }

        // The full board is loaded now so that it is ready for Back or for the timed-out button.
        thMovie.start();
        LoadFullBoard();
    }
    public void onBackPressed(){
        // Back does not leave directly; it shows the full board instead.
        ShowFullBoard();
    }
    /**
     * finish() drops this screen, so Back on ResultActivity does not return here.
     */
    protected void CallbackWithAdClosed() {
        Intent intent = new Intent(this,ResultActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
        finish();
    }
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ib_watch_movie:
                // Until the thread reports, isTimeOver stays false, so the button tries maio first
                // and shows a wait toast if nothing is ready.
                if(isTimeOver) {
                    ShowFullBoard();
                } else {
                    //動画の準備ができていたら表示
                    if (MaioAds.canShow(AppCommon.MAIO_ZONE_ID)) {
                        MaioAds.show(AppCommon.MAIO_ZONE_ID);
                    } else {
                        //ユーザのために現在の動画読み込み状況を表示
                        myApp.ShowToast(getString(R.string.string_info_wait_movie),false);
                    }

                }
                break;
            default:
                super.onClick(v);
        }
    }


    /********** method(メソッド) **********/
    //ロードスレッド
    public void run() {

        long time = 0L;

        while(time < AppCommon.WAIT_MAX_MOVIE_LOADING){
            //動画が読み込んでいれば終了
            if(MaioAds.canShow(AppCommon.MAIO_ZONE_ID)){
                break;
            }
            try {
                // An interrupted sleep skips the increment, so time counts only completed cycles
                // and the loop simply polls again.
                Thread.sleep(AppCommon.WAIT_MOVIE_CYCLE);
                time += AppCommon.WAIT_MOVIE_CYCLE;
            } catch (InterruptedException e) {}

        }

        // If canShow turns true after three cycles, the loop breaks with time = 3 ×
        // WAIT_MOVIE_CYCLE, still below the limit, so 1 is sent. If it never does, time reaches
        // the limit and 0 marks the timeout.
        hdMovie.sendEmptyMessage((time < AppCommon.WAIT_MAX_MOVIE_LOADING) ? 1 : 0);

    }
    public boolean handleMessage(Message msg) {
        isTimeOver = msg.what <= 0;
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    public void onDismissAd(NendAdFullBoard fullBoard) {
        CallbackWithAdClosed();
    }

}
