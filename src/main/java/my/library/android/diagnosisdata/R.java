package my.library.android.diagnosisdata;

public final class R {
    /**
     * 文字列
     */
    public static final class string {
        public static final int app_name = 0x7f06001b;
    }
    /**
     * 画像
     */
    public static final class drawable {
        public static final int ic_launcher = 0x7f020078;
    }
    /**
     * スタイル
     */
    public static final class style {
        public static final int AppBaseTheme = 0x7f070001;
        public static final int AppTheme = 0x7f070004;
    }

    /**
     * アニメーション
     */
    public static final class anim {
        public static final int answer_fadein = 0x7f050005;
    }
}
