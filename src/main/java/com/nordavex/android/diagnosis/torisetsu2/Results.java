/*
 * Fills the result table with five score bands, each a ResultType pairing a point range with a
 * header image name, three detail image names and a description text. The bands 0–9, 10–19, 20–29,
 * 30–39 and 40–50 meet without gaps, so any total from 0 to 50 falls in exactly one, and the last
 * band is eleven points wide to include 50.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import my.library.android.diagnosisdata.ResultsBase;

/**
 * 占い結果を格納するためのクラス
 * @see my.library.android.diagnosisdata.ResultTypeBase
 */
public class Results extends ResultsBase {
	
	/**
	 * 占い結果を生成するためのコンストラクタ
	 * @param rnd リザルトをランダムで取得したい場合true
	 */
	public Results(boolean rnd) {
		
		// The random flag goes straight to the base class; this class keeps no state of its own.
		super(rnd);
	}
	
	@Override
	protected void Initialize() {
		
		// Image names follow the band number; the second band, for example, uses bg_result_02 and
		// bg_detail_02a, 02b and 02c. The constructor takes image A before the text and images B
		// and C after it.
		myResults.add(new ResultType(0, 9, "bg_result_01", "bg_detail_01a", "出荷時から省エネモードが設定されています。\n明日できることは今日やりません。\nマイペースに長期間の安定運転が可能です。\n\nギリギリになっても焦りません。\n短期集中モードがオンになれば、たいていのことは片付きます。\nでも本当にギリギリになってからなので、周りの人がハラハラします。\n\n実はかなりのさみしがり屋です。\n一人でいると、ずっとＳＮＳをチェックしてしまいます。\n返信がないとスタンプ暴走モードが起動するので、その前にかまってあげて下さい。", "bg_detail_01b", "bg_detail_01c"));
		myResults.add(new ResultType(10, 19, "bg_result_02", "bg_detail_02a", "マジメで頼れる本製品ですが、実は面白いことが大好きです。\n仲良くなった人には違った一面を見せてくれます。\nあなたが一歩ふみ込めば、楽しい機能が満載です。\n\n自分のことをよく知っています。\nだからムリなくバランス良く、色んなことをこなせます。\nいつも自然体なので、そばにいる人をリラックスさせます。\n\n他の人の気持ちを読むのが上手です。\n悩んでいる人がいたら、さりげなくそばに行って手をつないであげます。\nマイペースに見えますが、とっても思いやりが強いです。", "bg_detail_02b", "bg_detail_02c"));
		myResults.add(new ResultType(20, 29, "bg_result_03", "bg_detail_03a", "人を楽しませるのが大好きです。\n会話に使えそうな小ネタには常にアンテナをはっています。\n頭の中でトークの練習をすることもあります。\n\n本当は人と話すのが少し苦手です。\nだけどみんなに楽しんでほしくて、ムリしてしまうことがあります。\nちょっぴり目が泳いできたら、話すのを交代してあげて下さい。\n\nいつも人の期待に応えたいと思っています。\nだから頼まれたら何でも一生懸命がんばります。\nがんばり過ぎて疲れていたら、黙って頭をナデナデしてあげて下さい。", "bg_detail_03b", "bg_detail_03c"));
		myResults.add(new ResultType(30, 39, "bg_result_04", "bg_detail_04a", "いつでもカッコイイ自分でいたいと思っています。\nでも本当はけっこうカワイイところがあります。\nカワイイ自分はちょっと隠したいけど、あまり上手に隠せていません。\n\n周りの人の気持ちがとても気になります。\n好きになってほしくて一生懸命カッコつけます。\nでもカッコつけすぎて、ときどき空回りすることがあります。\n\n落ち込んでるところは誰にも見られたくありません。\n他の人に悩みを相談するのがちょっと苦手です。\n元気がないな？と思ったら、話を聞いてあげて下さい。", "bg_detail_04b", "bg_detail_04c"));
		myResults.add(new ResultType(40, 50, "bg_result_05", "bg_detail_05a", "いつもベストな自分でいたいと思っています。\nでも努力や苦労は笑顔の後ろに隠しておきます。\nときどき笑顔が疲れたら、あなたの肩をかしてあげてね。\n\nみんなで盛り上がるのが大好きです。\n一人でいる人を見ると、ほおっておけません。\n初めて会った人でもすぐに仲良くなるのが上手です。\n\n失敗して落ち込んでも人には言いません。\nへこんでいるのかな？と思ったら、ご飯に誘ってあげて下さい。\n友だちと絡めば自動的に急速充電されます。", "bg_detail_05b", "bg_detail_05c"));
		
		// The count is taken from the list after all adds, so adding or removing a band keeps it
		// right without editing a number.
		resultCount = myResults.size();
	}
}
