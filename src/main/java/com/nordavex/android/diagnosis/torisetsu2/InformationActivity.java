/*
 * Opens a WebView page over the current screen and closes it, sliding out to the bottom, on a back
 * press, a close-button tap or a tap on the root layout. onCreate wires a WebViewClient that shows
 * the progress bar while a page loads and hides it when loading ends, and a WebChromeClient that
 * passes each progress value to that bar. A load failure sets AppCommon's web-view error flag
 * before finishing, for the screen below to pick up when it comes back.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the app's information page, from the wall page's host, in a WebView over the current
 * screen. As on the wall page, a load error sets the shared error flag and closes.
 */
public class InformationActivity extends Activity implements View.OnClickListener {

    /**
     * The application id is appended to this base, so the loaded address ends in app_id= followed
     * by that id.
     */
    private static final String INFO_URL = "http://wall-host.example/info/information.php?app_id=";

    private AppCommon myApp;
    private ProgressBar pbLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        myApp = AppCommon.getInstance();

        WebView wvInfo = (WebView) findViewById(R.id.wv_info);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load_info);
        findViewById(R.id.rl_root_info).setOnClickListener(this);
        findViewById(R.id.ib_close_info).setOnClickListener(this);

        wvInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbLoad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLoad.setVisibility(View.GONE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself closes; a failed image or script on it leaves
                // the page open.
                if (request.isForMainFrame()) {
                    myApp.setIsWebViewError(true);
                    finish();
                }
            }

            // This older callback carries no request, so every error it reports sets the flag and
            // closes, whatever the failing address.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                myApp.setIsWebViewError(true);
                finish();
            }
        });
        wvInfo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoad.setProgress(newProgress);
            }
        });

        // Loading starts only after both clients are set, so the first onPageStarted and
        // onProgressChanged already reach the progress bar.
        wvInfo.loadUrl(INFO_URL + AppCommon.APPLICATION_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to AppCommon on every return to the front, not only on creation.
        myApp.setMySelf(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the close uses the slide-out animation while the screen below
        // stays fixed.
        overridePendingTransition(R.anim.activity_fix, R.anim.activity_slideout_to_bottom);
    }

    /**
     * The close button and a tap around the page both close it.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
