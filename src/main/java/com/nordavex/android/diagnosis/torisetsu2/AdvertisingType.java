/*
 * Lists ad networks, each tagged with a numeric medium id, and maps an id back to its constant.
 */
package com.nordavex.android.diagnosis.torisetsu2;

public enum AdvertisingType {
	UNKNOWN(0),
	NEND(1),    // nend広告
	IMOBILE(2);    // アイ・モバイル広告
	
	private int mediumId;
	public int getMediumId() {
		return mediumId;
	}

	// private constructer
    AdvertisingType(int mediumId) {
        this.mediumId = mediumId;
    }

    /**
     * Scans the constants in order and returns the first whose id matches, or null when none does;
     * 2 yields IMOBILE.
     */
    public static AdvertisingType GetAdvertisingTypeWithId(int mediumId) {
    	AdvertisingType adToMe = null;
    	for (AdvertisingType ad : AdvertisingType.values()) {
    		if (ad.getMediumId() == mediumId) {
    			adToMe = ad;
    			break;
    		}
    	}
    	return adToMe;
    }
}
