/*
 * Supplies the quiz's question pool and chooses which question comes next. Initialize fills ten
 * numbered groups of three questions, each with a background image name and three answers whose
 * scores are a reordering of 5, 3 and 0, then sets maxCount to the group count. GetNextQuestion
 * picks a group, either in order or at random among groups not yet in testHistory, records it, and
 * stores one random question from that group in nowQuestion. ShowQuestion then uses that stored
 * question to set the background image before the base class shows it.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import my.library.android.diagnosisdata.QuestionsBase;

/**
 * Keeps questions in groups so each round asks one random question per group rather than every
 * question.
 */
public class Questions extends QuestionsBase{

	/**
	 * Maps a group number (1 to 10) to its three questions. The random picker assumes the keys run
	 * from 1 to maxCount with no gaps.
	 */
	private SparseArray<List<QuestionType>> myGroup;
	/**
	 * Background view that is swapped for each question in ShowQuestion.
	 */
	private ImageView ivBg ;
	
	/**
	 * {@link #myGroup}を取得する
	 * @return
	 */
	public SparseArray<List<QuestionType>> getMyGroup() {
		// Returns the live array rather than a copy, so a caller's changes alter later picks.
		return this.myGroup;
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param qMaxCount
	 * @param bRandom
	 * @param bImageButton
	 * @param imageView
	 * @param sumaryView
	 * @param buttons
	 */
	public Questions(Context context,int qMaxCount
			,boolean bRandom
			,boolean bImageButton,ImageView imageView
			,TextView sumaryView,View...buttons){
		super(context, qMaxCount,bRandom,bImageButton,sumaryView,buttons);
		// Stored only after the base constructor returns; ShowQuestion reads it.
		this.ivBg = imageView;
	}

	/**
	 * 次の質問を取得します
	 * @return　質問、または null(既に終了している場合)
	 */
	@Override
	public QuestionType GetNextQuestion(){
		// Returns null at the end so callers can stop the quiz loop.
		if(this.IsFinish()){
			return null;
		}
		int nextGroup = -1;
		// One generator serves both the group pick and the question pick inside the chosen group.
		Random rnd = new Random();
		if(this.isRandom){
			//ランダムの場合

			//２周目に入っている場合、履歴をクリア
			if(this.testHistory.size() == this.maxCount){
				this.testHistory.clear();
			}
			//まだ設問されていないGroupの内から、ランダムに取得
			List<Integer> notQGroups = new ArrayList<Integer>();
			// Group numbers are checked against 1..maxCount, not against the array keys, which is
			// why the keys must be contiguous.
			for(int i=1; i <= this.maxCount;i++){
				if(!this.testHistory.contains(i)){
					notQGroups.add(i);
				}
			}
			if(notQGroups.size() > 0){
				// With history {1, 4} and maxCount 10, the list is [2, 3, 5, 6, 7, 8, 9, 10];
				// nextInt(8) returning 0 selects group 2.
				nextGroup = notQGroups.get(rnd.nextInt(notQGroups.size()));
			}
		}
		else{
			//順番に
			nextGroup = this.nowCount + 1;
		}
		// Still -1 only in random mode when no unasked group was found, so an exception is thrown
		// instead of a null being returned.
		if(nextGroup == -1){
			throw new RuntimeException("不明な設問グループです");
		}

		// In sequential mode, nowCount 0 gives group 1 and then becomes 1, so the next call gives
		// group 2.
		nowCount++;
		this.testHistory.add(nextGroup);
		// A group number with no entry leaves nowQuestion as the previous question instead of
		// failing.
		if(this.myGroup.indexOfKey(nextGroup) > -1){
			List<QuestionType> qGroup = myGroup.get(nextGroup);
			// Any of the group's three questions can be chosen with equal chance, so two runs can
			// ask different questions for the same group.
			nowQuestion = qGroup.get(rnd.nextInt(qGroup.size()));
		}
		// The cast assumes nowQuestion always holds a QuestionType, which is true of every value
		// this class stores there.
		return (QuestionType)nowQuestion;
	}

	/**
	 * 質問を表示します
	 *
	 * NOTE:サブクラスで、対象のviewを設定するための機能拡張です。
	 */
	@Override
	public void ShowQuestion(){
		//質問ごとの背景画像を設定する
		AppCommon myApp = AppCommon.getInstance();
		// Needs a question from an earlier GetNextQuestion call; before that, nowQuestion has
		// nothing for getBackground to read.
		QuestionType q = (QuestionType)this.nowQuestion;
		// The background is looked up by its name, such as bg_diagnosis_q4a, through the app-wide
		// helper.
		this.ivBg.setImageDrawable(myApp.GetDrawableForName(q.getBackground()));

		// The image is set first so the base display runs with the new background already in
		// place.
		super.ShowQuestion();
	}

	/**
	 * Builds the fixed question table. Groups 4 and 7 use text of blank spaces and a separate
	 * image for each question, while the other groups share bg_diagnosis_02.
	 */
	@Override
	protected void Initialize(){

		//設問情報
		this.myGroup = new SparseArray<List<QuestionType>>();

		//リスト
		if(true){

			// The answer list and score list of each question match by position; here "はい" scores
			// 5, "いいえ" 3, and "友達がいない" 0.
			this.myGroup.append(1, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("何でも相談できる友達がいる"
							,"bg_diagnosis_02"
							, Arrays.asList("はい","いいえ","友達がいない")
							, Arrays.asList(5,3,0))

							,new QuestionType("両親とは何でも話せる関係だ"
									,"bg_diagnosis_02"
									, Arrays.asList("はい","いいえ","わからない")
									, Arrays.asList(3,0,5))

									,new QuestionType("恋人に隠し事はしたくない"
											,"bg_diagnosis_02"
											, Arrays.asList("はい","いいえ","事情による")
											, Arrays.asList(0,3,5))
					)));

			//設問グループ２
			this.myGroup.append(2, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("飲み過ぎて限界が近づいてきた…\n友だちは盛り上がってる…\nどうしますか？"
							,"bg_diagnosis_02"
							, Arrays.asList("友だちに助けを求める"
									,"トイレでコッソリ吐く"
									,"死ぬ気で耐える")
									, Arrays.asList(0,3,5))

									,new QuestionType("苦手なお酒を進められた…\nどうしますか？"
											,"bg_diagnosis_02"
											, Arrays.asList("笑顔で飲み干す"
													,"飲んだフリをする"
													,"苦手だから飲まない")
													, Arrays.asList(5,3,0))

													,new QuestionType("飲み会であなたが最年長…\n支払いはどうする？"
															,"bg_diagnosis_02"
															, Arrays.asList("半分出す"
																	,"少し多めに出す"
																	,"完全ワリカン")
																	, Arrays.asList(5,3,0))
					)));

			// Groups must be appended with rising keys 1, 2, 3 and so on, matching the 1..maxCount
			// range the random picker walks.
			this.myGroup.append(3, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("友だちに悩み事を相談するならどういうシチュエーションが良い？"
							,"bg_diagnosis_02"
							, Arrays.asList("親友と二人きりで"
									,"みんなに悩みを聞いてもらう"
									, "友達には相談しない"
									)
									, Arrays.asList(3,0,5))

									,new QuestionType("悩みがあるときは誰かに相談する？"
											,"bg_diagnosis_02"
											,Arrays.asList("すぐする"
													,"少し考えてする"
													,"なるべく自分で解決する")
													,Arrays.asList(0,3,5))

										,new QuestionType("友達に悩みを相談されたらどう思う？"
												,"bg_diagnosis_02"
												, Arrays.asList("頼ってくれて嬉しい"
														,"とにかく心配"
														,"ちょっと面倒")
														, Arrays.asList(5,3,0))
					)));

			//設問グループ４
			this.myGroup.append(4, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("          "
							,"bg_diagnosis_q4a"
							, Arrays.asList("右","左","真ん中")
							, Arrays.asList(5,0,3))

							,new QuestionType("          "
									,"bg_diagnosis_q4b"
									, Arrays.asList("右","左","真ん中")
									, Arrays.asList(0,3,5))

									,new QuestionType("          "
											,"bg_diagnosis_q4c"
											, Arrays.asList("右","左","真ん中")
											, Arrays.asList(3,5,0))
					)));

			//設問グループ５
			this.myGroup.append(5, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("金欠の時に友達から誘われた…\nどうする？"
							,"bg_diagnosis_02"
							,Arrays.asList("ちょっと苦しいけど付き合う"
									,"お金をかけない遊びにしてもらう"
									,"友達にお金を借りる")
									,Arrays.asList(5,3,0))

									,new QuestionType("デートの直前にお金を落としてしまった…\nどうしますか？"
											,"bg_diagnosis_02"
											,Arrays.asList("銀行で貯金を崩す"
													,"お家デートに変更してもらう"
													,"恋人にお金を借りる")
													,Arrays.asList(5,3,0))

													,new QuestionType("恋人の誕生日にレストランを予約するならどこ？"
															,"bg_diagnosis_02"
															, Arrays.asList("評判の高級店"
																	,"いつも行くお店"
																	, "ファミレス")
																	, Arrays.asList(5,3,0))
					)));

			//設問グループ６
			this.myGroup.append(6, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("自分は見栄っ張りな方だと思う"
							,"bg_diagnosis_02"
							, Arrays.asList("はい","いいえ","わからない")
							, Arrays.asList(5,0,3))

							,new QuestionType("恋人の前だとついつい自分を大きく見せたくなる"
									,"bg_diagnosis_02"
									, Arrays.asList("はい","いいえ","わからない")
									, Arrays.asList(5,0,3))

									,new QuestionType("見栄っ張りな人はかわいそうだと思う"
											,"bg_diagnosis_02"
											, Arrays.asList("はい","いいえ","わからない")
											, Arrays.asList(0,5,3))
					)));

			//設問グループ７
			this.myGroup.append(7, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("          "
							,"bg_diagnosis_q7a"
							, Arrays.asList("さみしそう","あたたかい","かなしそう")
							, Arrays.asList(5,0,3))

							,new QuestionType("          "
									,"bg_diagnosis_q7b"
									, Arrays.asList("楽しそう","不気味","あざやか")
									, Arrays.asList(0,3,5))

									,new QuestionType("          "
											,"bg_diagnosis_q7c"
											, Arrays.asList("アート","なんかいい","意味不明")
											, Arrays.asList(3,5,0))
					)));

			//設問グループ８
			this.myGroup.append(8, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("あなたが恋人に求める譲れない条件は？"
							,"bg_diagnosis_02"
							,Arrays.asList("性格", "容姿", "経済力")
							, Arrays.asList(0,5,3))

							,new QuestionType("あなたが恋人にアピールできるポイントは？"
									,"bg_diagnosis_02"
									,Arrays.asList("見た目", "お金", "ハート")
									, Arrays.asList(5,3,0))

									,new QuestionType("あなたが憧れる社長はどんな人？"
											,"bg_diagnosis_02"
											, Arrays.asList("カリスマ社長", "マジメ社長", "ほんわか社長")
											, Arrays.asList(5,3,0))
					)));

			//設問グループ９
			this.myGroup.append(9, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("初めてのデートで着ていくならどんな服？"
							,"bg_diagnosis_02"
							, Arrays.asList("デート用に新しく買った服", "持ってる中で一番イケてる服", "普段着")
							, Arrays.asList(5,3,0))

							,new QuestionType("デートで海に行くことになりました\nまず必要なのは…"
									,"bg_diagnosis_02"
									,Arrays.asList("浮輪", "新しい水着", "ダイエット")
									,Arrays.asList(0,3,5))

									,new QuestionType("友達の恋人を紹介してもらうことに\nどんな人だった？"
											,"bg_diagnosis_02"
											, Arrays.asList("普通の人", "冴えない人", "ステキな人")
											, Arrays.asList(3,5,0))
					)));

			//設問グループ１０
			this.myGroup.append(10, new ArrayList<QuestionType>(Arrays.asList(
					new QuestionType("ため息をついているサラリーマンがいます\nどう思いますか？"
							,"bg_diagnosis_02"
							,Arrays.asList("「疲れてるな」", "「気持ちわかるな」", "「うざいな」")
							, Arrays.asList(3,0,5))

							,new QuestionType("スーパーで子供が走り回っています\nどう思いますか？"
									,"bg_diagnosis_02"
									,Arrays.asList("「元気でよろしい！」", "「転ばないかな…」", "「親はどこだ」")
									,Arrays.asList(5,3,0))

									,new QuestionType("公園で女の子が泣いています\nあなたはどう思う？"
											,"bg_diagnosis_02"
											, Arrays.asList("「友達とケンカしたのかな…」", "「お母さんとケンカしたのかな…」", "「人生に悩んでいるのかな…」")
											, Arrays.asList(3,5,0))
					)));

		}

		// Derived from the table, so adding an eleventh group with key 11 raises maxCount to 11
		// with no other change.
		this.maxCount = this.myGroup.size();
	}
}
