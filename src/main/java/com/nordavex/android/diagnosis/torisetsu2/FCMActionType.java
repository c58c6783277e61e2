/*
 * Named action codes, each bound to an id from 0 to 5, with a lookup from id back to constant.
 */
package com.nordavex.android.diagnosis.torisetsu2;

public enum FCMActionType {
    /* FCMActionTypeは以下のとおり
    * 0:特になし
    * 1:アクセス(URL)
    * 2:お知らせページを開く
    * 3:広告ウォールページを開く
    * 4:レビュー選択ダイアログを開く
    * 5:シェア選択ダイアログを開く
    *
    * */
    OPEN_TOP(0),
    ACCESS_URL(1),
    OPEN_INFORMATION_PAGE(2),
    OPEN_WALL_PAGE(3),
    OPEN_REVIEW_SELECTTION(4),
    OPEN_SHARE_SELECTION(5);
    
    private int actionId;
    public int getActionId(){return actionId;}

    FCMActionType(int id){
        actionId=id;
    }

    /**
     * Scans values() in order and returns null for an id with no constant, such as 6 or -1, so
     * callers must handle null.
     */
    public static FCMActionType GetActionTypeWithId(int actionId){
        FCMActionType actionToMe=null;
        for(FCMActionType act:FCMActionType.values()){
            if(act.getActionId()==actionId){
                actionToMe=act;
                break;
            }
        }
        return actionToMe;
    }
}
