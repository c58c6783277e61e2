/*
 * Holds one fixed set of ad settings: whether movie ads are enabled, the advertising network and
 * the movie ad type, set only by the constructor.
 */
package com.nordavex.android.diagnosis.torisetsu2;

public class AdStateSet {
	public boolean getIsMovieEnable() {
		return isMovieEnable;
	}
	public AdvertisingType getMyAdvertising() {
		return myAdvertising;
	}
	public MovieAdType getMyMovieAd() {
		return myMovieAd;
	}
	private boolean isMovieEnable;
	private AdvertisingType myAdvertising;
	private MovieAdType myMovieAd;
	/**
	 * Stores each argument as given, with no null check.
	 */
	public AdStateSet(boolean isMovieEnable, AdvertisingType myAdvertising, MovieAdType myMovieAd){
		this.isMovieEnable = isMovieEnable;
		this.myAdvertising = myAdvertising;
		this.myMovieAd = myMovieAd;
	}
}
