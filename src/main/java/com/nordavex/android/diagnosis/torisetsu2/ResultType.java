package com.nordavex.android.diagnosis.torisetsu2;

import my.library.android.diagnosisdata.ResultTypeBase;

/**
 * One result band: a point range, a header drawable name, three detail image names and the detail
 * text.
 */
public class ResultType extends ResultTypeBase {
	
	/**
	 * リザルトヘッダを取得
	 * @return リザルトヘッダ
	 */
	public String getResultHeader() { return resultHeader; }
	
	private String resultHeader;
	
	/**
	 * 詳細画像Aを取得
	 * @return 詳細画像A
	 */
	public String getDetailImageA() { return detailImageA; }
	
	private String detailImageA;
	
	/**
	 * 詳細画像Bを取得
	 * @return 詳細画像B
	 */
	public String getDetailImageB() { return detailImageB; }
	
	private String detailImageB;

	/**
	 * 詳細画像Cを取得
	 * @return 詳細画像C
	 */
	public String getDetailImageC() { return detailImageC; }

	private String detailImageC;
	
	/**
	 * 占い結果を生成するためのコンストラクタ
	 * @param minPt その結果になる可能性がある最小のポイント
	 * @param maxPt その結果になる可能性のある最大のポイント
	 * @param header その結果のヘッダに使用するID
	 * @param imgA 詳細画像Aに使用するID
	 * @param txt その結果の詳細
	 * @param imgB 詳細画像Bに使用するID
	 * @param imgC 詳細画像Cに使用するID
	 */
	public ResultType(int minPt, int maxPt, String header, String imgA, String txt, String imgB, String imgC) {
		// The third base argument is always empty. The header name is held in resultHeader
		// instead.
		super(minPt, maxPt, "", txt);
		
		resultHeader = header;
		detailImageA = imgA;
		detailImageB = imgB;
		detailImageC = imgC;
	}

}
