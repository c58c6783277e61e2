/*
 * Runs the question sequence of the diagnosis. A background thread polls IsLayoutCompleted until
 * both banners finish loading or the wait limit passes, then posts to a Handler on the main
 * thread, which shows the first question through Questions. Each answer click passes an index 0 to
 * 2 to Questions; once it reports finished, the point total is saved to preferences and the user
 * moves to MovieActivity or ResultActivity depending on ad state. The abort button asks for
 * confirmation before returning to the menu.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class DiagnoseActivity extends BaseActivity implements Runnable,Handler.Callback{
    /* Nend-SDK用変数 */
    private static final String NEND_TOP_API = "YOUR_NEND_TOP_API_KEY";
    private static final String NEND_BOTTOM_API = "YOUR_NEND_BOTTOM_API_KEY";
    private static final int NEND_TOP_SPOT = 811573;
    private static final int NEND_BOTTOM_SPOT = 811575;

    private static final String IMOBILE_TOP_SPOT = "1464090";
    private static final String IMOBILE_BOTTOM_SPOT = "1464091";
    private static final int IMOBILE_TOP_INDEX = 0;
    private static final int IMOBILE_BOTTOM_INDEX = 1;

    /*質問数*/
    private static final int TEST_COUNT=10;

    /**
     * Runs run() once; started only at the end of onCreate, after the ad flags and Questions
     * exist.
     */
    private Thread thDiag;
    /**
     * Created in onCreate on the main thread, so its messages are handled there and may touch
     * views.
     */
    private Handler hdDiag;

    private Questions myQuestion;

    private ImageView ivBg;
    private RelativeLayout rlAdTop,rlAdBottom;
    private Button btAnswerA,btAnswerB,btAnswerC;
    private ImageButton ibAbort;
    private TextView tvQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose);

        thDiag=new Thread(this);
        hdDiag=new Handler(this);

        rlAdTop=(RelativeLayout)findViewById(R.id.rl_container_ad_top_diag);
        rlAdBottom=(RelativeLayout)findViewById(R.id.rl_container_ad_bottom_diag);
        ibAbort=(ImageButton)findViewById(R.id.ib_abort_diag);
        ivBg=(ImageView)findViewById(R.id.iv_bg_question_diag);
        tvQuestion=(TextView)findViewById(R.id.tv_text_question_diag);
        btAnswerA=(Button)findViewById(R.id.bt_answer_a_diag);
        btAnswerB=(Button)findViewById(R.id.bt_answer_b_diag);
        btAnswerC=(Button)findViewById(R.id.bt_answer_c_diag);

        CreateBottomMenu(R.id.lo_bottom_menu_diag);

        // Answer buttons start hidden while the ads load.
        btAnswerA.setVisibility(View.INVISIBLE);
        btAnswerB.setVisibility(View.INVISIBLE);
        btAnswerC.setVisibility(View.INVISIBLE);

        ibAbort.setOnClickListener(this);
        btAnswerA.setOnClickListener(this);
        btAnswerB.setOnClickListener(this);
        btAnswerC.setOnClickListener(this);

        /*nendSDK設定*/
        nendJudge.append(NEND_TOP_SPOT,false);
        nendJudge.append(NEND_BOTTOM_SPOT,false);
        imobileJudge=Arrays.asList(false,false);

        myApp.SelectedAdBanner(this, rlAdTop, NEND_TOP_SPOT, NEND_TOP_API,
                IMOBILE_TOP_SPOT,
                new ImobileSdkAdListener() {
                    @Override
                    public void onAdShowCompleted() {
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

        myQuestion=
                new Questions(
                        this,
                        TEST_COUNT,
                        false,
                        false,
                        ivBg,
                        tvQuestion,
                        btAnswerA,
                        btAnswerB,
                        btAnswerC);

        thDiag.start();
    }

    @Override
    public void onClick(View view){
        // Stays -1 for the abort and menu buttons, which return at the check below without
        // scoring.
        int answer=-1;
        switch(view.getId()){
            case R.id.bt_answer_a_diag:
                // Answer index for SavePoint: A gives 0, B 1, C 2.
                answer=0;
                break;
            case R.id.bt_answer_b_diag:
                answer=1;
                break;
            case R.id.bt_answer_c_diag:
                answer=2;
                break;
            case R.id.ib_abort_diag:
                AlertDialog.Builder abort=new AlertDialog.Builder(this);
                abort.setIcon(R.drawable.ic_torisetu2_144);
                abort.setTitle(getString(R.string.string_dialog_abort_title));
                abort.setMessage(getString(R.string.string_dialog_abort_msg));

                abort.setPositiveButton(getString(R.string.string_confirm_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(DiagnoseActivity.this,MenuActivity.class));
                        overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
                        finish();
                    }
                });

                // No only closes the dialog and keeps the diagnosis going.
                abort.setNegativeButton(getString(R.string.string_confirm_no),null);

                AlertDialog dlgAbort=abort.create();
                dlgAbort.show();
                break;
            default:
                super.onClick(view);
                break;
        }
        if(answer<0){return;}

        // Clicks are ignored until IsInductionComplete reports true.
        if(myQuestion.IsInductionComplete()){
            myQuestion.SavePoint(answer);
            if(myQuestion.IsFinish()){
                myApp.SavePrefAs(getString(R.string.key_int_diagnosePoint),myQuestion.GetPointSum());
                // Movie screen when the ad state enables it, otherwise straight to the result.
                startActivity(new Intent(
                        DiagnoseActivity.this,
                        (myApp.getMyAdState().getIsMovieEnable())?
                                MovieActivity.class:
                                ResultActivity.class));
                overridePendingTransition(R.anim.activity_fadein,R.anim.activity_fadeout);
                finish();
            }else {
                myQuestion.GetNextQuestion();
                myQuestion.ShowQuestion();
            }
        }
    }

    @Override
    public void run() {
        // Each pass sleeps WAIT_LAYOUT_COMPLETE and adds it to layoutWait, so the loop ends at
        // latest once layoutWait reaches WAIT_LIMIT_LAYOUT; with a step of 100 and a limit of 5000
        // that is at most 50 sleeps. An interruption skips the increment and tries again.
        while(!IsLayoutCompleted(layoutWait)){
            try{
                Thread.sleep(AppCommon.WAIT_LAYOUT_COMPLETE);
                layoutWait+=AppCommon.WAIT_LAYOUT_COMPLETE;
            }catch(InterruptedException ie){}
        }
        // Views cannot be changed from this thread, so the first question is handed to the main
        // thread.
        hdDiag.sendEmptyMessage(0);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Fetches and shows the first question; returning false leaves the message unmarked as
        // handled.
        myQuestion.GetNextQuestion();
        myQuestion.ShowQuestion();
        return false;
    }
}
