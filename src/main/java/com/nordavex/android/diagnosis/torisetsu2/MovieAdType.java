/*
 * Ties each video ad medium to a numeric id. GetMovieAdTypeWithId scans values() for a match, so 1
 * gives MAIO, 0 gives UNKNOWN and any other id gives null.
 */
package com.nordavex.android.diagnosis.torisetsu2;

//動画広告のタイプ
public enum MovieAdType {
    UNKNOWN(0),
    MAIO(1);

    public int getMovieMediumId() {
        return movieMediumId;
    }

    private int movieMediumId;

    MovieAdType(int movieMediumId) {
        this.movieMediumId = movieMediumId;
    }

    //一致するidがなければnullを返す
    public static MovieAdType GetMovieAdTypeWithId(int id){
        MovieAdType movieToMe = null;

        for(MovieAdType t : MovieAdType.values()){
            if(t.getMovieMediumId() == id){
                movieToMe = t;
                break;
            }
        }

        return movieToMe;
    }

}
