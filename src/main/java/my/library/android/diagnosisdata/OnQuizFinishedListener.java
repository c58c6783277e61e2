/*
 * A single no-argument callback that a quiz base class is given through setFinishedListener.
 */
package my.library.android.diagnosisdata;

/**
 * すべての設問が終了したときに呼ばれるイベント
 * @see QuizQuestionsBase#setFinishedListener(OnQuizFinishedListener)
 */
public interface OnQuizFinishedListener {
    void onQuizFinished();
}
