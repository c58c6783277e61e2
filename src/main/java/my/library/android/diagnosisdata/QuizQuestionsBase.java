/*
 * Adds right/wrong judging, an optional per-question time limit, a ○× image and a finish callback
 * to the question driver. ShowQuestion updates the count and limit labels, resets the judging
 * flags and starts the base reveal thread. After the reveal, run polls every 10 ms, sending ticks
 * that refresh the remaining seconds, until the answer flag is set or the deadline passes. A
 * timeout is judged as wrong. JudgementAction records the result and shows the image, and 1200 ms
 * later a JUDGE_THREAD_ID message either calls the listener after the last question or hides the
 * image and shows the next question.
 */
package my.library.android.diagnosisdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>クイズ間知識設問制御クラスです</p>
 * <br/>
 * <ul>
 * <li>設問ロジック制御のためのベースになるクラスです</li>
 * <li>他クラスでこのクラスを継承して使用することができます</li>
 * <li><code>{@link QuestionsBase}</code> の拡張版です</li>
 * </ul>
 * <br/>
 * <p>継承先クラスを使う場合の注意点</p>
 * <ol>
 * <li>コンストラクタの使い方や引数が指定できるものが増えています</li>
 * <li>注意事項についてはベースとなる<code>{@link QuestionsBase}</code>と同等である
 * </ol>
 *
 * @see QuestionsBase
 */
public abstract class QuizQuestionsBase extends QuestionsBase {

    /**
     * 定数（referrer）
     * @see QuestionsBase#WAIT_BEFORE_JOIN
     * @see QuestionsBase#WAIT_QUESTION_STRING
     * @see QuestionsBase#WAIT_ANSWER_FADE
     */
    @SuppressWarnings("unused")
    protected final static String FORMAT_COUNT_DEFAULT = "%d/%d";
    /**
     * With the default format, a 4-second limit shows "04" in the label and 12 shows "12"; the
     * count format with question 3 of 10 shows "3/10".
     */
    @SuppressWarnings("unused")
    protected final static String FORMAT_TIME_LIMIT_DEFAULT = "制限時間：%1$02d 秒";
    /**
     * Poll interval of the time-limit loop; SHOW_ERRATA_WAIT is how long the ○× image stays before
     * moving on.
     */
    protected final static long TIME_LIMIT_WAIT = 10L;
    protected final static long SHOW_ERRATA_WAIT = 1200L;
    /**
     * These ids are negative so they never collide with the base class's tick message 0, which
     * falls to the default branch and reaches the base handler.
     */
    protected final static int LOOP_THREAD_ID = -1;      /* 残り時間の表示更新 */
    protected final static int LOOP_BRAKED_ID = -2;      /* 制限時間ループの終了通知 */
    protected final static int JUDGE_THREAD_ID = -3;     /* 正誤画像を時間差で非表示にする */

    /**
     * イベント
     */
    protected OnQuizFinishedListener finishedListener;

    /**
     * 時間管理系のコントロールフラグ
     * @see QuizQuestionsBase#enableTimeLimit
     * @see QuizQuestionsBase#isAnswered
     * @see QuizQuestionsBase#myAnswer
     * @see QuizQuestionsBase#isJudgement
     * @see QuizQuestionsBase#isLimitOut
     * @see QuizQuestionsBase#IsThinking()
     * @see QuizQuestionsBase#IsLimitRequest()
     * @see QuizQuestionsBase#IsAnswerCorrect(int)
     */
    protected boolean enableTimeLimit = false;
    /**
     * Cleared by ShowQuestion and set only through setIsAnswered; JudgementAction does not set it,
     * so the time-limit loop in run stops only on this flag or on timeout.
     */
    protected boolean isAnswered = false;
    protected boolean myAnswer = false;
    /**
     * Set by the first JudgementAction for a question and cleared by ShowQuestion, so only one
     * result per question is recorded.
     */
    protected boolean isJudgement = false;
    protected boolean isLimitOut = false;

    /**
     * <p>制限時間処理に関する変数群</p>
     * <br/>
     * <p>制限時刻（ミリ秒）と制限時間（秒）</p>
     * <br/>
     * @see QuizQuestionsBase#timeLimitEpoc
     * @see QuizQuestionsBase#timeLimit
     */
    protected long timeLimitEpoc;
    /**
     * Seconds per question. The first constructor overwrites it. The second keeps 4, but the limit
     * stays off until setEnableTimeLimit(true).
     */
    protected int timeLimit = 4;

    /**
     * 履歴計算用のリスト
     * @see QuizQuestionsBase#GetTrueCount()
     */
    protected List<Boolean> answerHistory = new ArrayList<Boolean>();

    /**
     * 画像制御設定（参照取得対応）
     * @see QuizQuestionsBase#falseDrawableId
     * @see QuizQuestionsBase#trueDrawableId
     */
    protected int falseDrawableId;
    protected int trueDrawableId;

    /**
     * 設問数、制限時間、正誤の表示用
     * @see QuizQuestionsBase#tvQuizCount
     * @see QuizQuestionsBase#tvLimit
     * @see QuizQuestionsBase#ivErrata
     */
    protected TextView tvQuizCount;
    protected TextView tvLimit;
    protected ImageView ivErrata;

    /**
     * 表示フォーマット指定用変数
     * @see QuizQuestionsBase#quizCountFormat
     * @see QuizQuestionsBase#timeLimitFormat
     */
    protected String quizCountFormat;
    protected String timeLimitFormat;

    // <editor-fold desc="ゲッター">

    /**
     * 時間制限の有効化設定
     * @return 有：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getEnableTimeLimit() {
        return enableTimeLimit;
    }

    /**
     * 回答済みフラグ
     * @return 有：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getIsAnswered() {
        return isAnswered;
    }

    /**
     * 答の結果
     * @return 正答：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getMyAnswer() {
        return myAnswer;
    }

    /**
     * 判断中フラグ
     * @return 有：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getIsJudgement() {
        return isJudgement;
    }

    /**
     * 制限時間の制限フラグ
     * @return 有：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getIsLimitOut() {
        return isLimitOut;
    }

    /**
     * 制限時間
     * @return 現在の制限時間（秒）
     */
    @SuppressWarnings("unused")
    public int getTimeLimit() {
        return timeLimit;
    }

    /**
     * Trueの場合に表示する画像リソースID
     * @return 画像リソースID
     */
    @SuppressWarnings("unused")
    public int getTrueDrawableId() {
        return trueDrawableId;
    }

    /**
     * Falseの場合に表示する画像リソースID
     * @return 画像リソースID
     */
    @SuppressWarnings("unused")
    public int getFalseDrawableId() {
        return falseDrawableId;
    }

    /**
     * 問題カウント表示フォーマット
     * @return 表示フォーマット
     */
    @SuppressWarnings("unused")
    public String getQuizCountFormat() {
        return quizCountFormat;
    }

    /**
     * 時間制限表示フォーマット
     * @return 表示フォーマット
     */
    @SuppressWarnings("unused")
    public String getTimeLimitFormat() {
        return timeLimitFormat;
    }

    /**
     * 回答履歴
     * @return 回答履歴
     */
    @SuppressWarnings("unused")
    public List<Boolean> getAnswerHistory() {
        return answerHistory;
    }

    // </editor-fold>

    // <editor-fold desc="セッター">

    /**
     * 時間制限の有効化設定
     * @param isEnable 有：TRUE
     */
    @SuppressWarnings("unused")
    public void setEnableTimeLimit(boolean isEnable) {
        enableTimeLimit = isEnable;
    }

    /**
     * 回答済みフラグ
     * @param isFlag 済：TRUE
     */
    @SuppressWarnings("unused")
    public void setIsAnswered(boolean isFlag) {
        isAnswered = isFlag;
    }

    /**
     * 制限時間
     * @param seconds 制限時間（秒）
     */
    @SuppressWarnings("unused")
    public void setTimeLimit(int seconds) {
        timeLimit = seconds;
    }

    /**
     * Trueの場合に表示する画像リソースID
     * @param resourceId 画像リソースID
     */
    @SuppressWarnings("unused")
    public void setTrueDrawableId(int resourceId) {
        trueDrawableId = resourceId;
    }

    /**
     * Falseの場合に表示する画像リソースID
     * @param resourceId 画像リソースID
     */
    @SuppressWarnings("unused")
    public void setFalseDrawableId(int resourceId) {
        falseDrawableId = resourceId;
    }

    /**
     * 問題カウント表示フォーマット
     * @param format 表示フォーマット
     */
    @SuppressWarnings("unused")
    public void setQuizCountFormat(String format) {
        quizCountFormat = format;
    }


    /**
     * 時間制限表示フォーマット
     * @param format 表示フォーマット
     */
    @SuppressWarnings("unused")
    public void setTimeLimitFormat(String format) {
        timeLimitFormat = format;
    }

    /**
     * 問題数を表示するビューを設定する
     * @param view 表示ビュー
     */
    @SuppressWarnings("unused")
    public void setTvQuizCount(TextView view) {
        this.tvQuizCount = view;
    }

    /**
     * 制限時間を表示するビューを設定する
     * @param view 表示ビュー
     */
    @SuppressWarnings("unused")
    public void setTvLimit(TextView view) {
        this.tvLimit = view;
    }

    /**
     * 正誤を表示する画像ビューを設定する
     * @param view 表示ビュー
     */
    @SuppressWarnings("unused")
    public void setIvErrata(ImageView view) {
        this.ivErrata = view;
    }

    /**
     * OnQuizFinished イベントを受け取るためのリスナを設定する
     * @param listener 設定するリスナ
     */
    @SuppressWarnings("unused")
    public void setFinishedListener(OnQuizFinishedListener listener) {
        this.finishedListener = listener;
    }

    // </editor-fold>


    /**
     * <p>コンストラクタです</p>
     * <br/>
     * 初期化処理{@link QuizQuestionsBase#Initialize}が呼び出されます
     *
     * @param finishedListener すべての設問が終了したら呼ばれるイベント
     * @param context     アプリのコンテキスト
     * @param testCount   設問数
     * @param timeLimit   制限時間（秒）
     * @param isRandom    設問のランダムの有無
     * @param buttons     選択答（ボタン）
     * @param title       設問表示部分
     * @param quizCount   設問カウント表示（オプション）
     * @param tvLimit     制限時間表示（オプション）
     * @param ivErrata    正誤判定
     */
    @SuppressWarnings("JavadocReference")
    public QuizQuestionsBase(
            OnQuizFinishedListener finishedListener,
            final Context context,
            final int testCount,
            /* 時間管理に関するデータ登録 */
            final int timeLimit,
            final int trueDrawableId,
            final int falseDrawableId,

            final boolean isRandom,
            final boolean isUseImageButton,
            /* このコンストラクタ以降はオプション引数 */
            final boolean enableTimeLimit,
            /* 表示要素に関する操作 */
            final TextView quizCount,
            final TextView tvLimit,
            final ImageView ivErrata,

            /* 下記の項目は必須要素 */
            final TextView title,
            final View... buttons
    ) {
        // Initialize runs inside this super call, before any field of this class is set. During
        // it, this class's field initializers have not run yet, so timeLimit is 0 and
        // answerHistory is null there.
        super(context, testCount, isRandom, isUseImageButton, title, buttons);

        /* 制限時間ベースの項目の登録 */
        this.finishedListener = finishedListener;

        /* コンストラクタ設定項目 */
        this.enableTimeLimit = enableTimeLimit;
        this.timeLimit = timeLimit;

        /* 空欄を許可する項目とUIコンポーネント系の登録 */
        this.tvQuizCount = quizCount;
        this.tvLimit = tvLimit;
        this.trueDrawableId = trueDrawableId;
        this.falseDrawableId = falseDrawableId;

        // ivErrata is dereferenced right away, so it must not be null; it is hidden at start so no
        // image shows before the first judgement.
        this.ivErrata = ivErrata;
        if(this.ivErrata.getVisibility() == View.VISIBLE)
            this.ivErrata.setVisibility(View.INVISIBLE);
    }

    /**
     * <p>コンストラクタです</p>
     * <br/>
     * 初期化処理{@link QuizQuestionsBase#Initialize}が呼び出されます
     *
     *
     * @param finishedListener すべての設問が終了したら呼ばれるイベント
     * @param context     アプリのコンテキスト
     * @param testCount   設問数
     * @param isRandom    設問のランダムの有無
     * @param buttons     選択答（ボタン）
     * @param title       設問表示部分
     * @param quizCount   設問カウント表示（オプション）
     * @param ivErrata    正誤判定
     */
    @SuppressWarnings("JavadocReference")
    public QuizQuestionsBase(
            OnQuizFinishedListener finishedListener,
            final Context context,
            final int testCount,
            /* 正誤画像に関するデータ登録 */
            final int trueDrawableId,
            final int falseDrawableId,

            final boolean isRandom,
            final boolean isUseImageButton,
            /* 下記の項目は必須要素 */
            final TextView title,

            /* このコンストラクタ以降はオプション引数 */
            final TextView quizCount,
            final ImageView ivErrata,

            final View... buttons
    ) {
        super(context, testCount, isRandom, isUseImageButton, title, buttons);

        /* 制限時間ベースの項目の登録 */
        this.finishedListener = finishedListener;
        this.trueDrawableId = trueDrawableId;
        this.falseDrawableId = falseDrawableId;

        /* 空欄を許可する項目とUIコンポーネント系の登録 */
        this.tvQuizCount = quizCount;

        this.ivErrata = ivErrata;
        if(this.ivErrata.getVisibility() == View.VISIBLE)
            this.ivErrata.setVisibility(View.INVISIBLE);
    }

    /**
     * <p>制限時間を設定する機能が必要か否か</p>
     * @return 有：TRUE
     */
    @SuppressWarnings("WeakerAccess")
    public boolean IsLimitRequest() {
        // A limit of 0 or less disables the timer even when it is enabled.
        return enableTimeLimit && timeLimit > 0;
    }

    /**
     * ボタンを押すのをためらっているか否か
     * @return 有：TRUE
     */
    public boolean IsThinking() {
        // True while the question is neither answered nor timed out; this is the condition of the
        // loop in run.
        return !isLimitOut && !isAnswered;
    }

    /**
     * 選択答が正しいかの判定処理
     * @param index ボタンリストと連動したインデックス
     * @return      判定結果（準拠クラスがQuizQuestionTypeBaseでない場合、常にFALSE）
     */
    @SuppressWarnings("ConstantConditions")
    public boolean IsAnswerCorrect(int index) {
        boolean result = false;
        // Returns false for a negative index, an index past the errata list, or a question that is
        // not a QuizQuestionTypeBase. With errata [false, true, false], index 1 gives true and
        // index 3 gives false.
        if(index > -1 && nowQuestion instanceof QuizQuestionTypeBase) {
            QuizQuestionTypeBase quiz = (QuizQuestionTypeBase)nowQuestion;
            if(quiz.getErrata().size() > index)
                result = quiz.getErrata().get(index);
        }

        return result;
    }

    /**
     * 正解数を算出します
     * @return 正解した数
     */
    @SuppressWarnings("unused")
    public int GetTrueCount() {
        int trueCount = 0;
        // answerHistory holds one entry per judged question, including timeouts, which are stored
        // as false.
        for (boolean answer : answerHistory)
            if (answer)
                trueCount++;
        return trueCount;
    }

    /**
     * <p>正誤判定の設定</p>
     * @param index 押されたボタンのインデックス（0:1st）
     */
    public void Judgement(int index) {
        JudgementAction(IsAnswerCorrect(index));
    }

    /**
     * Judgement オーバーロード引数を判定状態とする場合
     * @param result 正誤判定（TRUE：正解）
     * @see QuizQuestionsBase#Judgement(int)
     */
    public void Judgement(boolean result) {
        // Lets the caller decide correctness itself; the same single-judgement guard applies.
        JudgementAction(result);
    }

    /**
     * 設問を表示します
     */
    @Override
    public void ShowQuestion() {

        /* クイズの進捗表示 */
        if (tvQuizCount != null) {
            String format = TextUtils.isEmpty(quizCountFormat) ? FORMAT_COUNT_DEFAULT : quizCountFormat;
            // nowCount already counts the current question, so the first question shows as
            // 1/testCount.
            tvQuizCount.setText(String.format(format, nowCount, testCount));
        }

        // 制限時間の表示
        if (IsLimitRequest() && tvLimit != null) {
            String format = TextUtils.isEmpty(timeLimitFormat) ? FORMAT_TIME_LIMIT_DEFAULT : timeLimitFormat;
            tvLimit.setText(String.format(format, timeLimit));
        }

        // 表示要素を初期化
        isJudgement = false;
        // Both flags are reset before super starts the thread, so the new thread's IsThinking loop
        // and the judgement guard see a fresh question.
        isAnswered = false;

        super.ShowQuestion();
    }

    @Override
    public void run() {
        // Blocks until the text and all answers are shown, so the deadline starts only after the
        // reveal. A limit of 4 sets the deadline to now plus 4000 ms.
        super.run();

        if (IsLimitRequest()) {
            // 制限時間有効
            timeLimitEpoc = System.currentTimeMillis() + (timeLimit * 1000L);
            isLimitOut = false;

            // 回答待機
            while (IsThinking()) {

                try {
                    Thread.sleep(TIME_LIMIT_WAIT);
                } catch (InterruptedException ex) {
                    // 割り込みがあったのでそのまま処理を行う
                }

                // Breaks before sending a refresh, so the last tick on timeout is LOOP_BRAKED_ID
                // alone. That tick is sent only when time ran out, not when the answer flag ended
                // the loop.
                if (timeLimitEpoc < System.currentTimeMillis()) {
                    // 制限時間終了
                    isLimitOut = true;
                    break;
                }

                hdInterface.sendEmptyMessage(LOOP_THREAD_ID);
            }
            if (isLimitOut)
                hdInterface.sendEmptyMessage(LOOP_BRAKED_ID);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case LOOP_BRAKED_ID:              // タイムアウト
                // A timeout is judged as wrong; if the question was already judged,
                // JudgementAction ignores it.
                Judgement(false);
                break;

            case LOOP_THREAD_ID:      // 残り時間の表示更新
                // A refresh that arrives before the reveal has finished is handled by the base
                // class as a reveal tick instead.
                if (IsInductionComplete()) {
                    if (tvLimit != null) {
                        // 時間更新
                        long rest;
                        if (isLimitOut)
                            rest = 0;
                        else
                            rest = (timeLimitEpoc - System.currentTimeMillis()) / 1000;
                        String format = TextUtils.isEmpty(timeLimitFormat) ? FORMAT_TIME_LIMIT_DEFAULT : timeLimitFormat;
                        tvLimit.setText(String.format(format, rest));
                    }
                } else
                    super.handleMessage(msg);
                break;

            // Arrives SHOW_ERRATA_WAIT after a judgement. After the last question,
            // finishedListener is called and must be non-null; otherwise the image is hidden and
            // the next question is drawn and shown.
            case JUDGE_THREAD_ID:
                // 設問がなくなっているのかチェック
                if (IsFinish())
                    finishedListener.onQuizFinished();
                else {

                    ivErrata.setVisibility(View.INVISIBLE);
                    GetNextQuestion();
                    ShowQuestion();
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }

        return false;
    }

    /**
     * 押されたボタンの時系列を設定します
     * @param result 正答（TRUE）
     */
    protected void JudgementAction(boolean result) {
        // 回答済みチェック
        if (isJudgement) return;

        // 答の設定を保存
        isJudgement = true;
        // The result is recorded before the image shows, so GetTrueCount already includes this
        // question.
        answerHistory.add(result);

        // ○× 画像
        int errataId = result ? trueDrawableId : falseDrawableId;
        ivErrata.setVisibility(View.VISIBLE);
        ivErrata.setImageResource(errataId);
        ivErrata.invalidate();

        // 画像を消すタイミングを入れる（ハンドラを使う）
        Handler hdDelay = new Handler();
        hdDelay.postDelayed(new Runnable() {
            public void run() {
                // 通知イベント
                hdInterface.sendEmptyMessage(JUDGE_THREAD_ID);
            }
        }, SHOW_ERRATA_WAIT);
    }

}
