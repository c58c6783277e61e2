/*
 * Picks a result entry for a score. A subclass's Initialize fills myResults and sets resultCount.
 * In range mode, GetResult takes the first entry whose inclusive min–max range contains the score;
 * in random mode it picks any entry. When no range matches, resultIndex keeps its previous value,
 * which is 0 before any match, so that entry is returned. For ranges [0–10] and [11–20], a score
 * of 15 gives entry 1 and a score of 25 gives the last matched entry.
 */
package my.library.android.diagnosisdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>結果制御クラスです</p>
 * <br/>
 * <ul>
 * <li>結果表示ロジック制御のためのベースになるクラスです</li>
 * <li>結果をランダムに選ぶことも可能です</li>
 * <li>{@link QuestionsBase}で{@link QuestionsBase#GetPointSum()}にアクセスして設問の結果を取得</li>
 * <li>継承先で{@link ResultTypeBase}を登録して結果を取得する</li>
 * </ul>
 *
 * @see QuestionsBase
 */
public abstract class ResultsBase {

    /**
     * 改行コードを表すマークです
     */
    public static final String MARK_LINE_FEED = "<br>";

    /**
     * <p>制御用の変数群</p>
     * <br/>
     * <p>結果リスト（結果設定）</p>
     * <p>結果表示の設定番号（ランダムの場合はインデックス）</p>
     */
    protected int resultCount;
    /**
     * Index of the last chosen result; it also serves as the fallback when no range matches.
     */
    protected int resultIndex;
    protected boolean isRandom;
    protected List<ResultTypeBase> myResults = new ArrayList<ResultTypeBase>();

    /**
     * 結果のランダム有無
     */
    public boolean getIsRandom() {
        return isRandom;
    }

    /**
     * 登録された結果数
     */
    public int getResultCount() {
        return resultCount;
    }

    /**
     * 結果判定された結果のインデックス
     */
    @SuppressWarnings("unused")
    public int getResultIndex() {
        return resultIndex;
    }


    /**
     * 初期化処理（継承先で実装してください）
     */
    abstract protected void Initialize();

    /**
     * 結果のコンストラクタ
     * @param isRandom ランダム有無
     */
    public ResultsBase(boolean isRandom) {
        // isRandom is set before Initialize runs. myResults already exists because field
        // initializers run before this body.
        this.isRandom = isRandom;

        Initialize();
    }

    /**
     * 結果をポイントから計算して返します
     * @param point 判定するポイント
     * @return    判定結果
     */
    public ResultTypeBase GetResult(int point) {
        // resultCount is what the subclass sets, not the list size, and zero throws.
        if (resultCount == 0)
            throw new RuntimeException("結果リストが見つかりません");

        if (!isRandom) {
            for (int i = 0; i < resultCount; i++)
                if (myResults.get(i).getMinPoint() <= point && point <= myResults.get(i).getMaxPoint()) {
                    resultIndex = i;
                    break;
                }
        } else {
            Random rnd = new Random();
            // Ignores the score and picks uniformly from 0 to resultCount - 1.
            resultIndex = rnd.nextInt(resultCount);
        }

        return myResults.get(resultIndex);
    }

    /**
     * 指定インデックスから結果データを強制的に返します
     * @param index 結果仕分けを無視して返す
     * @return    結果データ
     */
    public ResultTypeBase GetResultAs(int index) {
        // Bypasses the range check; the only bound on index is the list's own.
        return myResults.get(index);
    }
}
