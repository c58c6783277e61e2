/*
 * Shows a page loaded from the wall host in a WebView inside an inner panel sized to 80% of the
 * screen, and closes with a slide-down animation. onCreate wires the views, enables JavaScript and
 * installs a WebViewClient. That client keeps wall-host pages inside the WebView and hands Google
 * Play and every other link to an external ACTION_VIEW intent. It also drives the progress bar,
 * and on a load error it sets the error flag on the shared AppCommon instance and finishes. A tap
 * on the root, the close button or Back each finish the screen.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallActivity extends Activity implements View.OnClickListener {

    // screen
    private AppCommon myApp;
    private RelativeLayout rlRoot;
    private RelativeLayout rlInner;
    private WebView wvWall;
    private ProgressBar pbLoad;
    private ImageButton ibBack;

    // WALL URL
    private static final String WALL_URL = "http://wall-host.example/info/wall.php?device_id=1&app_id=";
    /**
     * Both patterns are used with find(), so they match anywhere in the URL, not only at its
     * start; the dots are escaped so each matches only a literal dot.
     */
    private static final String PATTERN_GOOGLE_PLAY = "https://play\\.google\\.com";
    private static final String PATTERN_MY_DOMAIN = "http://wall-host\\.example/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall);

        myApp = AppCommon.getInstance();

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root_wall);
        rlInner = (RelativeLayout) findViewById(R.id.rl_container_inner_wall);
        wvWall = (WebView) findViewById(R.id.wv_wall);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load_wall);
        ibBack = (ImageButton) findViewById(R.id.ib_close_wall);

        rlRoot.setOnClickListener(this);
        ibBack.setOnClickListener(this);

        // WebView の初期化
        wvWall.getSettings().setJavaScriptEnabled(true);
        // Compiled once here and captured by both shouldOverrideUrlLoading overloads, which apply
        // the same rule; the String overload is the one older platforms call, since the
        // request-based one exists only from API 24.
        final Pattern ptPlay = Pattern.compile(PATTERN_GOOGLE_PLAY);
        final Pattern ptDomain = Pattern.compile(PATTERN_MY_DOMAIN);

        wvWall.setWebViewClient(new WebViewClient() {

                    @Override
                    @TargetApi(Build.VERSION_CODES.N)
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        boolean result = false;
                        String url = request.getUrl().toString();
                        Matcher mcPlay = ptPlay.matcher(url);
                        Matcher mcDomain = ptDomain.matcher(url);
                        if (mcPlay.find() || !mcDomain.find()) {
                            Intent mvPlay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(mvPlay);
                            result = true;
                        }
                        return result;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean result = false;
                        Matcher mcPlay = ptPlay.matcher(url);
                        Matcher mcDomain = ptDomain.matcher(url);
                        // Same rule as the request-based overload above, for platforms below API
                        // 24.
                        if (mcPlay.find() || !mcDomain.find()) {
                            Intent mvPlay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(mvPlay);
                            result = true;
                        }
                        return result;
                    }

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

                    // On API 23 and later, an error loading the page itself sets the shared error
                    // flag and closes the screen; a failed image or script on it does not. The
                    // flag is all that records the failure.
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        if (request.isForMainFrame()) {
                            myApp.setIsWebViewError(true);
                            finish();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // This older callback reports errors of the main page only, so any call
                        // here sets the shared flag and closes the screen.
                        myApp.setIsWebViewError(true);
                        finish();
                    }
                }

        );

        // Between onPageStarted showing the bar and onPageFinished hiding it, this feeds the 0–100
        // load progress into it.
        wvWall.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        pbLoad.setProgress(newProgress);
                    }
                }
        );

        // ウォール表示
        wvWall.loadUrl(WALL_URL + AppCommon.APPLICATION_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the shared AppCommon instance each time it returns to the
        // foreground.
        myApp.setMySelf(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus is first gained after layout, so getWidth and getHeight hold measured sizes here.
        if (hasFocus) {

            // Resizes only while the inner panel's layout width still equals the root's; after the
            // first resize they differ, so later focus changes leave the panel alone. A root of
            // 1080×1920 gives an inner panel of 864×1536.
            if (rlRoot.getLayoutParams().width == rlInner.getLayoutParams().width) {
                rlInner.getLayoutParams().width = (int) (rlRoot.getWidth() * 0.8f);
                rlInner.getLayoutParams().height = (int) (rlRoot.getHeight() * 0.8f);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition follows finish so the exit uses the fixed-then-slide-down pair
        // instead of the default animation.
        finish();
        overridePendingTransition(R.anim.activity_fix, R.anim.activity_slideout_to_bottom);
    }

    @Override
    public void onClick(View v) {

        // A tap on the root layout closes the screen exactly as the close button does.
        switch (v.getId()) {
            case R.id.rl_root_wall:
            case R.id.ib_close_wall:
                finish();
                overridePendingTransition(R.anim.activity_fix, R.anim.activity_slideout_to_bottom);
                break;
            default:
                break;
        }

    }

}
