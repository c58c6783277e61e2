/*
 * Drives a multiple-choice run. A subclass's Initialize fills myQuestions and sets maxCount.
 * GetNextQuestion picks the next index and sets nowQuestion, and ShowQuestion must come after it.
 * ShowQuestion hides the answer buttons, clears the text and starts a background thread. That
 * thread sends ticks to a Handler on the constructing thread. Each tick reveals one more character
 * of the question every 50 ms, then fades in one answer button every 300 ms. SavePoint records the
 * score of the chosen answer and GetPointSum totals them. The flags isQuestionAllOut and
 * isAnswerAllOut are written by the handler and read by the thread to end the tick loop.
 */
package my.library.android.diagnosisdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * <p>設問制御クラスです</p>
 * <br/>
 * <ul>
 * <li>設問ロジック制御のためのベースになるクラスです</li>
 * <li>他クラスでこのクラスを継承して使用することができます</li>
 * </ul>
 * <br/>
 * <p>継承先クラスを使う場合の注意点</p>
 * <ol>
 * <li><code>abstract protected void Initialize</code>を実装する必要があります。
 * この処理は設問項目の登録や設問数の指定を行う処理を行います</li>
 * <li>マルチスレッドで動作しますのでスレッド間での影響に注意してください</li>
 * </ol>
 *
 * @see QuizQuestionsBase
 */
public abstract class QuestionsBase implements Runnable, Handler.Callback {

    /**
     * <p>そのまま継承していただきたいもの</p>
     */
    protected final static long WAIT_BEFORE_JOIN = 1000L;
    /**
     * Delay between ticks while the question text is being revealed; WAIT_ANSWER_FADE is the delay
     * once the answers are fading in.
     */
    protected final static long WAIT_QUESTION_STRING = 50L;
    protected final static long WAIT_ANSWER_FADE = 300L;

    protected Context context;
    /**
     * 設問と答の表示部分
     */
    protected TextView tvQuestion;
    protected List<View> btAnswers;
    protected int answerCount;
    /**
     * 設問のフェードイン等の制御用ハンドラとスレッド
     */
    protected Handler hdInterface;
    protected Thread tdInduction;

    /**
     * <p>設問の制御用項目です</p>
     * <br/>
     * <ul>
     * <li>着手時に指定する設問数と内部の最大設問数（すべての設問の登録数）</li>
     * <li>設問ごとのカウント</li>
     * <li>設問順がランダムか否か</li>
     * <li>出題の履歴</li>
     * <li>配点の履歴</li>
     * <li>登録された設問のリスト</li>
     * </ul>
     */
    protected int testCount;
    protected int maxCount;
    protected boolean isUseImageButton;
    /**
     * Number of questions handed out by GetNextQuestion so far, so after the first call it is 1
     * and equals the 1-based number of the current question.
     */
    protected int nowCount;
    protected boolean isRandom;
    protected QuestionTypeBase nowQuestion;
    /**
     * Registration indexes of the questions asked, in the order asked; its size always equals
     * nowCount.
     */
    protected List<Integer> testHistory = new ArrayList<Integer>();
    protected List<Integer> pointHistory = new ArrayList<Integer>();
    protected List<QuestionTypeBase> myQuestions = new ArrayList<QuestionTypeBase>();

    /**
     * 制御系内部フラグ（参照取得可能にしてあります）
     */
    protected boolean isQuestionAllOut;
    protected boolean isAnswerAllOut;

    /**
     * 制御系内部変数
     */
    protected char[] titleSequence;
    protected int showLength;

    /**
     * <p>コンストラクタです</p>
     * <br/>
     * 初期化処理{@link QuestionsBase#Initialize}を呼び出します
     *
     * @param context          アプリのコンテキスト
     * @param testCount        設問数
     * @param isRandom         設問のランダムの有無
     * @param isUseImageButton 選択答に画像ボタンを使うか
     * @param title            設問表示部分
     * @param buttons          選択答（ボタン）
     */
    public QuestionsBase(
            final Context context,
            final int testCount,
            final boolean isRandom,
            final boolean isUseImageButton,
            final TextView title,
            final View... buttons
    ) {
        // testCount is stored before Initialize so the subclass can read it there. myQuestions and
        // the history lists already exist because field initializers run before this body.
        this.context = context;
        this.testCount = testCount;
        this.isUseImageButton = isUseImageButton;
        this.isRandom = isRandom;

        /* 初期化処理 */
        Initialize();

        /* 必須設定項目 */
        tvQuestion = title;
        btAnswers = Arrays.asList(buttons);
        this.answerCount = btAnswers.size();

        /* Handlerの初期化 */
        hdInterface = new Handler(this);

        /* 初期化処理のエラーチェック */
        if (this.testCount > this.maxCount)
            throw new RuntimeException("設問数を出題数が上回っています");
    }

    // <editor-fold desc="ゲッター">

    /**
     * 設問終了フラグ
     * @return フラグ状態
     */
    @SuppressWarnings("unused")
    public boolean getIsQuestionAllOut() {
        return isQuestionAllOut;
    }

    /**
     * 答終了フラグ
     * @return フラグ状態
     */
    @SuppressWarnings("unused")
    public boolean getIsAnswerAllOut() {
        return isAnswerAllOut;
    }

    /**
     * 出題数
     * @return 現在の出題数
     */
    @SuppressWarnings("unused")
    public int getTestCount() {
        return testCount;
    }

    /**
     * 設定した設問の登録数
     * @return 現在の登録された設問数
     */
    @SuppressWarnings("unused")
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 現在の設問の進捗
     * @return 現在の進捗
     */
    @SuppressWarnings("unused")
    public int getNowCount() {
        return nowCount;
    }

    /**
     * 設問のランダム有無
     * @return 有：TRUE
     */
    @SuppressWarnings("unused")
    public boolean getIsRandom() {
        return isRandom;
    }

    /**
     * 現在表示中の設問データ
     * @return 設問表示用データ
     */
    @SuppressWarnings("unused")
    public QuestionTypeBase getNowQuestion() {
        return nowQuestion;
    }

    // </editor-fold>


    /**
     * 初期化を行う処理をここに記入してください
     */
    abstract protected void Initialize();

    /**
     * 設問誘導が終了したか
     * @return 有：TRUE
     */
    public boolean IsInductionComplete() {
        return isQuestionAllOut && isAnswerAllOut;
    }

    /**
     * 全設問を出題済みか
     * @return 終了：TRUE
     */
    public boolean IsFinish() {
        // True as soon as the last question has been handed out, so check it after that question
        // is answered, not before showing it.
        return nowCount >= testCount;
    }

    /**
     * 次回の設問をセットアップします
     * @return 次回の設問（終了している場合は null）
     */
    @SuppressWarnings("UnusedReturnValue")
    public QuestionTypeBase GetNextQuestion() {
        if (IsFinish())
            return null;

        // Stays -1 only when no unasked index remains, such as when maxCount is 0, and that case
        // throws below.
        int nextIndex = -1;

        // コントロールセットアップ
        if (isRandom) {
            // ランダムオーダー
            if (testHistory.size() == maxCount)
                // 全問解き網羅した場合
                testHistory.clear();

            // 未出題リスト作成
            List<Integer> remainQuestion = new ArrayList<Integer>();
            // Collects every index not yet asked. With maxCount 5 and history [1, 3], the list is
            // [0, 2, 4], and nextInt(3) picks one of them uniformly.
            for (int i = 0; i < maxCount; i++)
                if (!testHistory.contains(i))
                    remainQuestion.add(i);

            // ランダムに選出
            if (remainQuestion.size() > 0) {
                // ランダム生成
                Random rnd = new Random();
                int index = rnd.nextInt(remainQuestion.size());
                nextIndex = remainQuestion.get(index);
            }
        } else
            nextIndex = nowCount;

        if (nextIndex == -1)
            throw new RuntimeException("不明な設問インデックスです");

        // 設問を連結
        nowCount += 1;
        testHistory.add(nextIndex);

        nowQuestion = myQuestions.get(nextIndex);

        return nowQuestion;
    }

    /**
     * 設問を表示します
     */
    public void ShowQuestion() {

        // Waits up to one second for the previous reveal thread to end, then drops the reference
        // whether or not it ended.
        if (tdInduction != null && tdInduction.isAlive()) {

            try {
                // 完了を待って処理を開始する
                tdInduction.join(WAIT_BEFORE_JOIN);
            } catch (InterruptedException ex) {
                // 割り込みがあったらそのままやる
            }
            tdInduction = null;
        }

        // 表示用設問管理スレッド
        SetAnswers(nowQuestion);
        // スレッドの作成
        tdInduction = new Thread(this);
        // スレッド起動
        tdInduction.start();
    }

    /**
     * 設問に設定した答のポイントを退避させます
     * @param index ボタンリストと連動したインデックス
     */
    public void SavePoint(int index) {
        // index is the button position; the score is appended in answer order, one entry per call.
        pointHistory.add(nowQuestion.getPoints().get(index));
    }

    /**
     * 退避させたポイントの合計を取得します
     * @return 設定ポイント合計
     */
    @SuppressWarnings("unused")
    public int GetPointSum() {
        int pointSum = 0;
        for (int point : pointHistory) {
            pointSum += point;
        }
        return pointSum;
    }

    /**
     * 指定した出題順で出題された設問インデックスを取得します
     * @param count 指定設問（1以上）
     * @return  設問インデックス（負の場合は無効値）
     */
    @SuppressWarnings("unused")
    public int GetIndexToCount(int count) {
        // count is 1-based in asking order. GetIndexToCount(2) returns the registration index of
        // the second question asked, and 0, counts past nowCount and counts past the history all
        // give -1.
        if (count < 1 || testHistory.size() == 0)
            return -1;
        if (testHistory.size() < count || nowCount < count)
            return -1;

        return testHistory.get(count - 1);
    }

    @Override
    public void run() {
        // フラグクリア
        isQuestionAllOut = false;
        isAnswerAllOut = false;

        // シーケンス取得
        titleSequence = nowQuestion.getMainQuestion().toCharArray();
        showLength = titleSequence.length;

        // Sleeps 50 ms per tick while text remains and 300 ms once the answers are fading, sending
        // message 0 each time; the loop ends only when the handler has set both flags.
        while (!IsInductionComplete()) {

            // 待つ
            long waitTime;
            if (!isQuestionAllOut)
                waitTime = WAIT_QUESTION_STRING;
            else
                waitTime = WAIT_ANSWER_FADE;

            // 待機
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException ex) {
                // 割り込みがあれば無視して次の処理
            }

            // UIスレッドへ表示更新を通知
            hdInterface.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 設問表示判定
        if (isQuestionAllOut) {

            // 答表示
            boolean isAllComplete = true;
            // Each tick makes only the first still-INVISIBLE button visible with the fade
            // animation. isAnswerAllOut becomes true on the first tick that finds none, so 4
            // buttons take 5 answer ticks.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.answer_fadein);

            // 答フェードイン
            for (int i = 0; i < answerCount; i++)
                if (btAnswers.get(i).getVisibility() == View.INVISIBLE) {
                    // 1つずつ表示
                    btAnswers.get(i).setVisibility(View.VISIBLE);
                    btAnswers.get(i).startAnimation(anim);
                    // フェードイン途中なので false 処理を行う
                    isAllComplete = false;
                    break;
                }
            // 状態の更新
            isAnswerAllOut = isAllComplete;

        } else {
            // Shows one character more than is currently displayed. For "Yes?", the ticks show
            // "Y", "Ye", "Yes", "Yes?", and the fourth sets isQuestionAllOut.
            int nowLength = tvQuestion.getText().length() + 1;
            tvQuestion.setText(titleSequence, 0, nowLength);
            if (nowLength >= showLength)
                isQuestionAllOut = true;
        }

        return false;
    }

    /**
     * 答えボタン設定用。必要があれば上書きしてください
     * @param nextQuestion  新しい設問データ
     */
    protected void SetAnswers(QuestionTypeBase nextQuestion) {
        // Text buttons take the label at the same index from the answers list; image buttons keep
        // their own content. Every button is hidden so the handler can fade them in one by one.
        for (int i = 0; i < answerCount; i++) {
            if (!isUseImageButton)
                ((Button) btAnswers.get(i)).setText(nextQuestion.getAnswers().get(i));
            btAnswers.get(i).setVisibility(View.INVISIBLE);
        }
        tvQuestion.setText("");
    }
}
