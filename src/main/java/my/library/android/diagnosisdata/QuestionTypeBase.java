/*
 * Holds one question: its text, the answer labels and a points list matched to the answers by
 * index, so points.get(i) is the score of answer i. The constructor keeps the list references it
 * is given, and the getters return them as stored.
 */
package my.library.android.diagnosisdata;

import java.util.List;

/**
 * <p>質問テンプレートクラスです</p>
 */
public class QuestionTypeBase {

    /**
     * 質問
     */
    protected String mainQuestion;

    /**
     * 質問
     */
    public String getMainQuestion() {
        return mainQuestion;
    }

    /**
     * 選択答リスト
     */
    protected List<String> answers;

    /**
     * 選択答リスト
     */
    @SuppressWarnings("unused")
    public List<String> getAnswers() {
        return answers;
    }

    /**
     * 配点（選択答の数に対応しています）
     */
    protected List<Integer> points;

    /**
     * 配点（選択答の数に対応しています）
     */
    @SuppressWarnings("unused")
    public List<Integer> getPoints() {
        return points;
    }

    /**
     * Question コンストラクタ
     *
     * @param main    質問
     * @param answers 選択答リスト
     * @param points  配点
     */
    public QuestionTypeBase(String main, List<String> answers, List<Integer> points) {
        this.mainQuestion = main;
        this.answers = answers;
        this.points = points;
    }
}
