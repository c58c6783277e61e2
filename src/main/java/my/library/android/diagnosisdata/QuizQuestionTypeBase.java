package my.library.android.diagnosisdata;

import java.util.List;

/**
 * <p>クイズ設問テンプレートクラスです</p>
 * <p>{QuestionTypeBase}の機能拡張版です</p>
 */
public class QuizQuestionTypeBase extends QuestionTypeBase {

    /**
     * 正誤（選択答の数に対応しています）
     */
    protected List<Boolean> errata;


    /**
     * 正誤（選択答の数に対応しています）
     */
    @SuppressWarnings("unused")
    public List<Boolean> getErrata() {
        return errata;
    }

    /**
     * Question コンストラクタ
     *
     * @param main   質問
     * @param answers 選択答リスト
     * @param points  配点
     * @param errata  正誤判定
     */
    public QuizQuestionTypeBase(
            String main,
            List<String> answers,
            List<Integer> points,
            /* オプションの追加要素 */
            List<Boolean> errata
    ) {

        // errata is stored as passed and should line up index by index with answers.
        // IsAnswerCorrect treats a missing entry as wrong.
        super(main, answers, points);

        this.errata = errata;
    }
}
