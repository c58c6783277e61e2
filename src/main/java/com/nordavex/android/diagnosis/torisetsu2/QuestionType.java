/*
 * Adds a background image name to the base question type. The constructor passes question, answers
 * and points up to QuestionTypeBase and keeps background, which getBackground returns.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import java.util.List;

import my.library.android.diagnosisdata.QuestionTypeBase;

/**
 * QuestionType.Class
 * QuestionTypeBase.Classと同じです。
 * 背景画像やグローバルな仕様に合わせて拡張するときはこのクラスを編集してください。
 */

public class QuestionType extends QuestionTypeBase {
    // 以下に拡張項目を追加

    private String background ; //背景画像の名前
    //getterメソッド
    public String getBackground() {
        return background;
    }

    // コンストラクタ
    public QuestionType(String question,String background, List<String> answers, List<Integer> points){
        super(question, answers,points);
        this.background=background;
    }

}
