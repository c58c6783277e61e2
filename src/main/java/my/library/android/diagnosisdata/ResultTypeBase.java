package my.library.android.diagnosisdata;

/**
 * <p>設問結果テンプレートクラスです</p>
 */
public class ResultTypeBase {

    /**
     * 判定範囲（最小値）
     */
    protected int minPoint;

    /**
     * 判定範囲（最小値）
     */
    @SuppressWarnings("unused")
    public int getMinPoint() {
        return minPoint;
    }

    /**
     * 判定範囲（最大値）
     */
    protected int maxPoint;

    /**
     * 判定範囲（最大値）
     */
    @SuppressWarnings("unused")
    public int getMaxPoint() {
        return maxPoint;
    }

    /**
     * 結果タイトル
     */
    protected String resultTitle;

    /**
     * 結果タイトル
     */
    @SuppressWarnings("unused")
    public String getResultTitle() {
        return resultTitle;
    }

    /**
     * 結果詳細文
     */
    protected String resultDetail;

    /**
     * 結果詳細文
     */
    @SuppressWarnings("unused")
    public String getResultDetail() {
        return resultDetail;
    }

    /**
     * Result コンストラクタ
     *
     * @param min   判定範囲（最小値）
     * @param max   判定範囲（最大値）
     * @param title 結果タイトル
     * @param detail 結果詳細
     */
    public ResultTypeBase(int min, int max, String title, String detail) {
        // Both bounds are inclusive, because GetResult compares with <= on each side. For example,
        // 0 to 10 and 11 to 20 cover every score from 0 to 20 with no gap or overlap.
        this.minPoint = min;
        this.maxPoint = max;
        this.resultTitle = title;
        this.resultDetail = detail;
    }
}
