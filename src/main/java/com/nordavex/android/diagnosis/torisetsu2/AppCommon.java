/*
 * Acts as the process-wide Application object: it keeps the current foreground activity, a few
 * one-shot flags and the ad delivery state, and offers helpers that the screens call through
 * getInstance(). The helpers cover typed SharedPreferences access, toasts and the exit dialog,
 * banner and native ad placement that switches between nend and i-mobile according to AdStateSet,
 * sharing to social apps once they are found installed, rounded icon bitmaps, Base64 object
 * serialization and dispatch of a stored push action. onCreate must run first so that
 * getInstance() and the ad state exist. Most helpers act through mySelf, so a caller must first
 * store a live activity with setMySelf.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileNativeAdParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeImageView;
import net.nend.android.NendAdNativeListener;
import net.nend.android.NendAdNativeTextView;
import net.nend.android.NendAdNativeViewBinder;
import net.nend.android.NendAdView;

public class AppCommon extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance() returns null only if it is called before the
     * Application has been created.
     */
    private static AppCommon instance;//インスタンス保持

    public static AppCommon getInstance() {
        return instance;
    }


    /**
     * Set elsewhere when a WebView page fails; CheckBrowseError reads it once, shows a toast and
     * clears it.
     */
    private boolean isWebViewError;//WebViewのエラー発生
    private boolean isInstOpened = false;
    /**
     * Raised only by the Yes button of the exit dialog and cleared by ResetToFinish, so other code
     * can tell a user-confirmed exit apart from an ordinary finish.
     */
    private boolean isAppFinish = false;//アプリ終了
    /**
     * Many helpers here build dialogs, toasts, intents and resources from this activity and do not
     * check it for null, so it must point to the activity on screen before they are called.
     */
    private Activity mySelf;//アクティビティを保持
    /**
     * Read by SelectedAdBanner and SelectedAdNative to pick the ad network; replacing it changes
     * which network later placements use.
     */
    private AdStateSet myAdState;//広告の配信状況を保持

    public boolean getIsWebViewError(){ return isWebViewError; }
    public boolean getIsInstOpened(){ return isInstOpened; }
    public boolean getIsAppFinish(){ return isAppFinish; }
    public Activity getMySelf(){ return mySelf; }
    public AdStateSet getMyAdState(){ return myAdState; }

    public void setIsWebViewError(boolean flag){ isWebViewError = flag; }
    public void setIsInstOpened(boolean flag){ isInstOpened = flag; }
    public void setIsAppFinish(boolean flag){ isAppFinish = flag; }
    public void setMySelf(Activity current){ mySelf = current; }
    public void setMyAdState(AdStateSet state){ myAdState = state; }

    /**
     * The app title and its store page, joined by a newline, as a ready-made text for sharing.
     */
    public static final String SNS_DEFAULT_MSG = String.format(
            "%s\n%s","続・性格診断2-話題のトリセツ","https://play.google.com/store/apps/details?id=com.nordavex.android.diagnosis.torisetsu2");
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String APPLICATION_PAGE = "https://play.google.com/store/apps/details?id=com.nordavex.android.diagnosis.torisetsu2";
    public static final int APPLICATION_ID = 16;



    public static final String NEND_NATIVE_API = "YOUR_NEND_NATIVE_API_KEY";
    public static final int NEND_NATIVE_SPOT = 811582;

    public static final String NEND_FULL_API = "YOUR_NEND_FULL_API_KEY";
    public static final int NEND_FULL_SPOT = 811586;

    public static final String IMOBILE_PUBLISHER_ID = "YOUR_IMOBILE_PUBLISHER_ID";
    public static final String IMOBILE_MEDIA_ID = "YOUR_IMOBILE_MEDIA_ID";
    public static final String IMOBILE_FULL_SPOT = "YOUR_IMOBILE_FULL_SPOT";
    public static final String IMOBILE_ISTITIAL_SPOT = "YOUR_IMOBILE_ISTITIAL_SPOT";
    public static final String IMOBILE_NATIVE_SPOT = "YOUR_IMOBILE_NATIVE_SPOT";

    public static final String MAIO_MEDIA_ID = "YOUR_MAIO_MEDIA_ID";
    public static final String MAIO_ZONE_ID = "YOUR_MAIO_ZONE_ID";

    public static final boolean MAIO_TEST_MODE = false;

    public static final long WAIT_LAYOUT_COMPLETE = 100l;
    public static final long WAIT_LIMIT_LAYOUT = 5000l;
    public static final long WAIT_MOVIE_CYCLE = 100l;
    public static final long WAIT_MAX_MOVIE_LOADING = 8000l;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the ad state is built so that any code reached from here can already use
        // getInstance().
        instance = this;
        // nend banners, and movie ads on with maio.
        setMyAdState(new AdStateSet(true, AdvertisingType.NEND, MovieAdType.MAIO));
    }

    /**
     * Clears the exit flag and drops the activity reference, leaving mySelf null until the next
     * setMySelf; helpers that use mySelf must not run in between.
     */
    public void ResetToFinish(){
        isAppFinish = false;
        mySelf = null;
    }

    //プリファレンス読み込み(bool)
    public boolean LoadPrefAs(String keyName, boolean defValue){
        SharedPreferences pref = GetPreference();
        return pref.getBoolean(keyName, defValue);
    }

    //プリファレンス読み込み(int)
    public int LoadPrefAs(String keyName, int defValue){
        SharedPreferences pref = GetPreference();
        return pref.getInt(keyName, defValue);
    }

    //プリファレンス読み込み(Long)
    public long LoadPrefAs(String keyName, long defValue){
        SharedPreferences pref = GetPreference();
        return pref.getLong(keyName, defValue);
    }

    //プリファレンス読み込み(float)
    public float LoadPrefAs(String keyName, float defValue){
        SharedPreferences pref = GetPreference();
        return pref.getFloat(keyName, defValue);
    }

    //プリファレンス読み込み(String)
    public String LoadPrefAs(String keyName, String defValue){
        SharedPreferences pref = GetPreference();
        return pref.getString(keyName, defValue);
    }

    //プリファレンス保存(bool)
    public void SavePrefAs(String keyName, boolean value){
        SharedPreferences pref = GetPreference();
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(keyName, value);
        edit.apply();
    }

    //プリファレンス保存(int)
    public void SavePrefAs(String keyName, int value){
        SharedPreferences pref = GetPreference();
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(keyName, value);
        edit.apply();
    }

    //プリファレンス保存(Long)
    public void SavePrefAs(String keyName, long value){
        SharedPreferences pref = GetPreference();
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(keyName, value);
        edit.apply();
    }

    //プリファレンス保存(String)
    public void SavePrefAs(String keyName, String value){
        SharedPreferences pref = GetPreference();
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(keyName, value);
        edit.apply();
    }

    //プリファレンス削除(String)
    public void RemovePrefAs(String keyName){
        SharedPreferences pref = GetPreference();
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(keyName);
        edit.apply();
    }

    //プリファレンスの取得
    private SharedPreferences GetPreference(){
        // The file name comes from a string resource, so changing that resource starts a new,
        // empty preference file and earlier values are no longer found.
        return getSharedPreferences(getString(R.string.key_pref), Context.MODE_PRIVATE);
    }

    //トーストを表示
    public void ShowToast(String message, boolean showTime){
        // Uses mySelf as the context, so it needs an activity set; true selects the long duration
        // and false the short one.
        Toast.makeText(mySelf, message, showTime? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the overload above but with an explicit context, for callers that do not rely on
     * mySelf.
     */
    public void ShowToast(Context context, String message, boolean showTime){
        Toast.makeText(context, message, showTime? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }


    //終了ダイアログを表示
    public void ShowFinishDialog(){

        // Built on mySelf, so the dialog belongs to whichever activity is stored at the time of
        // the call.
        AlertDialog.Builder fin = new AlertDialog.Builder(mySelf);
        fin.setIcon(R.drawable.ic_torisetu2_144);
        fin.setTitle(getString(R.string.app_name));
        fin.setMessage(getString(R.string.string_dialog_finish_msg));

        fin.setPositiveButton(
                getString(R.string.string_confirm_yes),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The flag is set before finish() so that it is already true when the
                        // activity starts shutting down.
                        isAppFinish = true;
                        mySelf.finish();
                    }
                }
        );

        // A null listener means No only dismisses the dialog and changes no state.
        fin.setNegativeButton(getString(R.string.string_confirm_no), null);

        AlertDialog dlgFin = fin.create();
        dlgFin.show();
    }

    //バナーを選択して表示
    public void SelectedAdBanner(Activity current, RelativeLayout container,
                                 int nendSpot, String nendApi, String imobileSpot, ImobileSdkAdListener imobileListener){

        // Only NEND and IMOBILE lead to a banner; any other type leaves the container untouched.
        AdvertisingType myType = myAdState.getMyAdvertising();
        if(myType == AdvertisingType.NEND){

            // The spot number doubles as the view id.
            NendAdView nend = new NendAdView(current, nendSpot, nendApi, true);
            nend.setId(nendSpot);

            // The listener is attached only when the activity is one of the listed screen classes;
            // any other activity gets a banner with no listener.
            if(current instanceof TitleActivity){
                nend.setListener((TitleActivity)current);
            }else if(current instanceof MenuActivity){
                nend.setListener((MenuActivity)current);
            }else if(current instanceof ManualActivity){
                nend.setListener((ManualActivity)current);
            }else if(current instanceof ReadyActivity){
                nend.setListener((ReadyActivity)current);
            }else if(current instanceof DiagnoseActivity){
                nend.setListener((DiagnoseActivity)current);
            }else if(current instanceof MovieActivity){
                nend.setListener((MovieActivity)current);
            }else if(current instanceof ResultActivity){
                nend.setListener((ResultActivity)current);
            }else if(current instanceof DetailActivity){
                nend.setListener((DetailActivity)current);
            }

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centres the banner inside the container before it is added and the request starts.
            layout.addRule(RelativeLayout.CENTER_IN_PARENT, nendSpot);

            container.addView(nend, layout);
            nend.loadAd();

        }else if(myType == AdvertisingType.IMOBILE){

            // Register, set the optional listener, start and then show, in that order, so the spot
            // is known to the SDK before ads are requested and shown.
            ImobileSdkAd.registerSpotInline(current, IMOBILE_PUBLISHER_ID, IMOBILE_MEDIA_ID, imobileSpot);
            if(imobileListener != null) { ImobileSdkAd.setImobileSdkAdListener(imobileSpot, imobileListener); }
            ImobileSdkAd.start(imobileSpot);
            ImobileSdkAd.showAd(current, imobileSpot, container, true);
        }
    }


    //ネイティブ広告を選択して表示(ボタン送り)
    public void SelectedAdNative(final Activity current, final RelativeLayout container, int buttonId,
                                 int nendIconId, int nendCaptionId, int nendExpressId,
                                 int imobileIconId, int imobileExpressId, int imobileCaptionId){


        final Button btNative = (Button)container.findViewById(buttonId);

        final NendAdNativeImageView nendIcon = (NendAdNativeImageView) container.findViewById(nendIconId);
        final NendAdNativeTextView nendCaption = (NendAdNativeTextView)container.findViewById(nendCaptionId);
        final NendAdNativeTextView nendExpress = (NendAdNativeTextView)container.findViewById(nendExpressId);

        final ImageView imobileIcon = (ImageView)container.findViewById(imobileIconId);
        final TextView imobileExpress = (TextView)container.findViewById(imobileExpressId);
        final TextView imobileCaption = (TextView)container.findViewById(imobileCaptionId);


        AdvertisingType myType = myAdState.getMyAdvertising();
        if(myType == AdvertisingType.NEND){

            // Each branch hides the other network's views and shows its own, so only one layout is
            // visible within the same container.
            imobileIcon.setVisibility(View.GONE);
            imobileExpress.setVisibility(View.GONE);
            imobileCaption.setVisibility(View.GONE);

            nendIcon.setVisibility(View.VISIBLE);
            nendCaption.setVisibility(View.VISIBLE);
            nendExpress.setVisibility(View.VISIBLE);

            // Only the nend branch turns off the button's clicks.
            btNative.setClickable(false);

            // Binds the nend icon, caption and PR label views by their ids so the client can fill
            // them when the ad arrives.
            NendAdNativeViewBinder binder = new NendAdNativeViewBinder.Builder()
                    .adImageId(nendIconId)
                    .contentId(nendCaptionId)
                    .prId(nendExpressId, NendAdNative.AdvertisingExplicitly.PR)
                    .build();

            NendAdNativeClient nendClient = new NendAdNativeClient(
                    current, NEND_NATIVE_SPOT, NEND_NATIVE_API);
            nendClient.loadAd(container, binder);

            nendClient.setListener(new NendAdNativeListener() {
                //読み込みが成功した場合は表示
                @Override
                public void onReceiveAd(NendAdNative nendAd, NendAdNativeClient.NendError nendError) {
                    // A null error means success: the icon gets its mask background and the slot
                    // is shown; on error the background is cleared and the whole container hidden.
                    if(nendError == null){
                        SetBackgroundAs(nendIcon, R.drawable.adnative_icon_mask);
                        container.setVisibility(View.VISIBLE);
                    }else{
                        SetBackgroundAs(nendIcon, null);
                        container.setVisibility(View.GONE);
                    }
                }
                //広告の表示/非表示イベント
                @Override
                public void onDisplayAd(Boolean isAdDisplay) {
                    // The same show and hide rule as above, driven by the SDK's display state
                    // after loading.
                    if(isAdDisplay){
                        SetBackgroundAs(nendIcon, R.drawable.adnative_icon_mask);
                        container.setVisibility(View.VISIBLE);
                    }else{
                        SetBackgroundAs(nendIcon, null);
                        container.setVisibility(View.GONE);
                    }
                }
                //広告のクリックイベント
                @Override
                public void onClick(NendAdNative nendAd) {}
            });

        }else if(myType == AdvertisingType.IMOBILE){

            nendIcon.setVisibility(View.GONE);
            nendCaption.setVisibility(View.GONE);
            nendExpress.setVisibility(View.GONE);

            imobileIcon.setVisibility(View.VISIBLE);
            imobileExpress.setVisibility(View.VISIBLE);
            imobileCaption.setVisibility(View.VISIBLE);

            ImobileSdkAd.registerSpotInline(current, IMOBILE_PUBLISHER_ID, IMOBILE_MEDIA_ID, IMOBILE_NATIVE_SPOT);
            ImobileSdkAd.start(IMOBILE_NATIVE_SPOT);

            ImobileSdkAd.getNativeAdData(current, IMOBILE_NATIVE_SPOT, new ImobileSdkAdListener(){

                @Override
                public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAd) {

                    // Only the first returned ad is used; the loop breaks after it, and an empty
                    // list leaves the views unchanged.
                    for(ImobileSdkAdsNativeAdData myNativeAd : nativeAd){
                        imobileExpress.setText("PR");
                        imobileCaption.setText(myNativeAd.getDescription());
                        // The image arrives in a separate callback and is rounded before it is
                        // placed in the icon view.
                        myNativeAd.getAdImage(current, new ImobileSdkAdListener(){
                            @Override
                            public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
                                imobileIcon.setImageBitmap(CreateRoundBitmap(bitmap));
                            }
                        });
                        // Hands the button to the SDK as the click target for this ad.
                        myNativeAd.setClickEvent(btNative);
                        break;
                    }
                }

                @Override
                public void onAdShowCompleted() {
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(FailNotificationReason reason) {
                    container.setVisibility(View.GONE);
                }
            });

        }else{
            // For any other ad type the slot is hidden completely.
            container.setVisibility(View.GONE);
        }
    }


    //ネイティブ広告をまとめて追加(iMOBILEのみ)
    public void MultiAdNativeForImobile(final Activity current, final int buttonId,
                                        final int iconId, final int expressId, final int captionId,
                                        int... containerIds){

        final List<RelativeLayout> containers = new ArrayList<RelativeLayout>();
        for(int id : containerIds){
            containers.add((RelativeLayout) current.findViewById(id));
        }

        ImobileNativeAdParams nativeParams = new ImobileNativeAdParams();
        // Asks for as many ads as there are containers, so an empty id list requests zero ads.
        nativeParams.setRequestAdCount(containers.size());

        ImobileSdkAd.registerSpotInline(current, IMOBILE_PUBLISHER_ID, IMOBILE_MEDIA_ID, IMOBILE_NATIVE_SPOT);
        ImobileSdkAd.start(IMOBILE_NATIVE_SPOT);

        ImobileSdkAd.getNativeAdData(current, IMOBILE_NATIVE_SPOT, nativeParams,
                new ImobileSdkAdListener(){

            @Override
            public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAd) {

                Iterator<ImobileSdkAdsNativeAdData> iterator = nativeAd.iterator();
                int i = 0;
                // Pairs ads and containers in order and stops at whichever runs out first; with 3
                // containers and 2 ads, the third container keeps its layout content unchanged.
                while(iterator.hasNext() && i < containers.size()){

                    // The index moves forward before the views are looked up, so each container is
                    // used once.
                    final RelativeLayout container = containers.get(i++);
                    final ImageView icon = (ImageView)container.findViewById(iconId);
                    final Button button = (Button)container.findViewById(buttonId);
                    final TextView express = (TextView)container.findViewById(expressId);
                    final TextView caption = (TextView)container.findViewById(captionId);

                    ImobileSdkAdsNativeAdData myNativeAd = iterator.next();

                    express.setText("PR");
                    caption.setText(myNativeAd.getDescription());
                    myNativeAd.getAdImage(current, new ImobileSdkAdListener(){
                        @Override
                        public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
                            icon.setImageBitmap(CreateRoundBitmap(bitmap));
                        }
                    });
                    myNativeAd.setClickEvent(button);
                }
            }

            @Override
            public void onAdShowCompleted() {
                // Every container is made visible, including any that received no ad in the loop
                // above.
                for(RelativeLayout container : containers){
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(FailNotificationReason reason) {
                // On failure every container is hidden, whatever was filled earlier.
                for(RelativeLayout container : containers){
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    //インフォメーション画面を開く
    public void OpenInformation(){

        // Opens the information screen over mySelf with the slide-up animation used by the other
        // screens opened this way.
        Intent intent = new Intent(mySelf, InformationActivity.class);
        mySelf.startActivity(intent);
        mySelf.overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
    }

    //アンケート呼び出しチェック
    public boolean IsSurveyCall(){

        // Decides whether to ask for the survey and counts every call, even after the review is
        // marked complete.
        boolean completed = LoadPrefAs(getString(R.string.key_bool_reviewCompleted), false);
        int timing = LoadPrefAs(getString(R.string.key_int_surveyTiming), 0);
        boolean call = false;

        //未達成＆初回
        if(!completed){

            // The survey is due on the first call and on every count divisible by 10: counts 0, 10
            // and 20 return true while 1 through 9 return false, as long as the review flag is
            // still false.
            if(timing == 0){ call = true; }
            else if(timing % 10 == 0){ call = true; }
        }

        // The counter is saved after it is checked, so the call that sees 0 stores 1 and the call
        // that sees 10 stores 11.
        SavePrefAs(getString(R.string.key_int_surveyTiming), ++timing);
        return call;
    }




    //WebView通信ができずエラーから戻ってきたときのフラグを確認
    public void CheckBrowseError(){

        // The error flag is one-shot: it is cleared right after its toast, so the message appears
        // once per failure.
        if(isWebViewError){
            ShowToast(getMySelf(), getString(R.string.string_failed_browse), true);
            isWebViewError = false;
        }
    }

    //アプリがインストールされているかをチェック
    public boolean IsInstalled(String packageName){

        PackageManager packageManager = mySelf.getPackageManager();
        boolean installed = false;

        try {
            // getApplicationInfo throws NameNotFoundException for a package that is absent, which
            // leaves installed false.
            packageManager.getApplicationInfo(packageName, 0);
            installed = true;
        }catch (PackageManager.NameNotFoundException e){
            MyLog.e("NotInstalled:", packageName);
        }

        return installed;
    }

    //指定されたメッセージをTwitterへ投稿する
    public void PostByTwitter(String postMsg){

        // Install check first, so a missing app gets a warning toast instead of a failed intent.
        if(IsInstalled(TWITTER_PACKAGE)){

            try{
                // The message goes into the URI as it is, without URL encoding.
                String shareStr = String.format("twitter://post?message=%s", postMsg);
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareStr));
                mySelf.startActivity(shareIntent);
            }catch (Exception e){
                ShowToast(mySelf, getString(R.string.string_failed_open_twitter), true);
            }
        }else{
            ShowToast(mySelf, getString(R.string.string_warning_noexist_twitter), true);
        }
    }


    //指定されたメッセージをLineへ投稿する
    public void PostByLine(String postMsg){

        if(IsInstalled(LINE_PACKAGE)){
            try{
                // The text is URL-encoded as UTF-8 before it is put into the URI path; the
                // narrower UnsupportedEncodingException catch comes before the general one so it
                // shows its own message.
                String shareEnc = URLEncoder.encode(postMsg, "UTF-8");
                String shareStr = String.format("line://msg/text/%s", shareEnc);
                // The string is parsed as an intent URI and started on mySelf, and any failure
                // here shows the open-failed toast.
                mySelf.startActivity(Intent.parseUri(shareStr, Intent.URI_INTENT_SCHEME));
            }catch (UnsupportedEncodingException e){
                ShowToast(mySelf, getString(R.string.string_failed_unencodable), true);
            }catch (Exception e) {
                ShowToast(mySelf, getString(R.string.string_failed_open_line), true);
            }
        }else{
            ShowToast(mySelf, getString(R.string.string_warning_noexist_line), true);
        }
    }



    //指定されたメッセージをFacebookへ投稿する
    public void PostByFacebook(String postMsg){

        if(IsInstalled(FACEBOOK_PACKAGE)){

            try{
                // A plain-text send intent restricted to the Facebook package, so no chooser is
                // shown.
                Intent postFb = new Intent(Intent.ACTION_SEND);
                postFb.setType("text/plain");
                // The extra text is the store page constant.
                postFb.putExtra(Intent.EXTRA_TEXT, APPLICATION_PAGE);
                postFb.setPackage(FACEBOOK_PACKAGE);
                mySelf.startActivity(postFb);
            }catch (Exception e) {
                ShowToast(mySelf, getString(R.string.string_failed_open_facebook), true);
            }

        }else{
            ShowToast(mySelf, getString(R.string.string_warning_noexist_facebook), true);
        }
    }


    //レビュー依頼ダイアログを表示
    public void ShowReviewDialog(){

        // Opens the review screen over mySelf with the same slide-up transition as the information
        // screen.
        Intent reviewIntent = new Intent(mySelf, ReviewActivity.class);
        mySelf.startActivity(reviewIntent);
        mySelf.overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
    }

    //ドローオブルを動的に取得
    public Drawable GetDrawableForName(String imgName){
        // Looks up a drawable id by resource name in this app's package; getIdentifier returns 0
        // when no drawable has that name, so the name must match a resource exactly.
        return ResourcesCompat.getDrawable(mySelf.getResources(), mySelf.getResources()
                .getIdentifier(imgName, "drawable", mySelf.getPackageName()), null);
    }


    //対象のビューの背景をセット
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void SetBackgroundAs(View target, Drawable drawable){

        // setBackground exists from API 16 (JELLY_BEAN); older devices use the older
        // setBackgroundDrawable, and passing null to either clears the background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            target.setBackground(drawable);
        }else{ target.setBackgroundDrawable(drawable); }
    }

    //対象のビューの背景をセット
    public void SetBackgroundAs(View target, int imgResId) {
        // Resolves the resource through mySelf's resources and then uses the Drawable overload
        // above.
        Drawable draw = ResourcesCompat.getDrawable(mySelf.getResources(), imgResId, null);
        SetBackgroundAs(target, draw);
    }

    //ビットマップを角丸に変換
    public Bitmap CreateRoundBitmap(Bitmap src){

        // Output has the same size as src; corners use integer division, so a 100 by 80 icon gets
        // radii of 20 and 16 pixels.
        int bitWidth = src.getWidth();
        int bitHeight = src.getHeight();
        Rect srcRect = new Rect(0, 0, bitWidth, bitHeight);
        RectF dstRectF = new RectF(0, 0, bitWidth, bitHeight);

        Bitmap roundBitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Draws an opaque rounded shape first; SRC_IN then keeps the source pixels only where that
        // shape has alpha, so the area outside the corners stays transparent.
        canvas.drawRoundRect(dstRectF, bitWidth / 5, bitHeight / 5, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect serves as source and target, so the image is copied 1:1 without scaling.
        canvas.drawBitmap(src, srcRect, srcRect, paint);

        return roundBitmap;
    }

    //クラスをシリアライズ
    public String ClassToString(Serializable toSerial){

        // Returns null when writing fails, for example if the object graph holds a
        // non-serializable member, so callers must check for null.
        String serialize = null;

        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(toSerial);
            oos.close();

            // Encoded without padding or line breaks so it fits in one preference string;
            // StringToClass must decode with the same flags.
            serialize = Base64.encodeToString(baos.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
        }catch (Exception e){
            MyLog.e("ClassSerializeError", e.getMessage());
        }

        return serialize;
    }

    //クラスをデシリアライズ
    public Object StringToClass(String serialized){

        // Returns null when decoding or reading fails; on success the caller must cast the result
        // to the type it expects.
        Object deserialize = null;

        try{
            byte[] data = Base64.decode(serialized, Base64.NO_PADDING | Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            deserialize = ois.readObject();
            ois.close();
        }catch (Exception e) {
            MyLog.e("ClassDeserializeError", e.getMessage());
        }
        return deserialize;
    }


    //GCMに対する動作を分岐
    public void ExecutePushAction(){

        // Runs the push action only when the stored flag is set, and the flag and id are reset
        // afterwards so each stored action runs once.
        boolean isExec = LoadPrefAs(getString(R.string.key_bool_actionExec), false);
        if(isExec){

            int actionId = LoadPrefAs(getString(R.string.key_int_gcmActionId), -1);
            // The stored id is mapped to an action type; -1 is the value written after the
            // previous action ran.
            FCMActionType type = FCMActionType.GetActionTypeWithId(actionId);
            switch (type){
                case OPEN_TOP: MyLog.v("GCMActionExec", "OPEN TOP Execute"); break;
                case OPEN_INFORMATION_PAGE:
                    // Each screen-opening case skips the launch when mySelf is already that
                    // screen, so a second copy is not stacked on top of it.
                    if(!(mySelf instanceof InformationActivity)){
                        Intent iIntent = new Intent(mySelf, InformationActivity.class);
                        mySelf.startActivity(iIntent);
                        mySelf.overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
                    }
                    break;
                case OPEN_WALL_PAGE:
                    if(!(mySelf instanceof WallActivity)){
                        Intent wIntent = new Intent(mySelf, WallActivity.class);
                        mySelf.startActivity(wIntent);
                        mySelf.overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
                    }
                    break;
                case OPEN_REVIEW_SELECTTION:
                    if(!(mySelf instanceof ReviewActivity)) {
                        Intent rIntent = new Intent(mySelf, ReviewActivity.class);
                        mySelf.startActivity(rIntent);
                        mySelf.overridePendingTransition(R.anim.activity_slidein_from_bottom, R.anim.activity_fix);
                    }
                    break;
                case OPEN_SHARE_SELECTION: MyLog.v("GCMActionExec", "OPEN SHARE SELECTION Execute"); break;
            }

            // Reset after the switch, so a case that only logs also clears the pending action.
            SavePrefAs(getString(R.string.key_bool_actionExec), false);
            SavePrefAs(getString(R.string.key_int_gcmActionId), -1);
        }
    }
}
