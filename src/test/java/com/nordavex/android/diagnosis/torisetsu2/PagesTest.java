/*
 * Robolectric tests that tap through the menu, the manual and the pages that open over another
 * screen: information, wall, review and survey. Web pages are checked through Robolectric's
 * WebView shadow. The tests read the last loaded address and call the WebViewClient's callbacks
 * directly to act out links and load errors. request builds a WebResourceRequest with a dynamic
 * proxy, so the main-frame case can be chosen per call. The review and survey tests reset or read
 * shared state before each tap: the review-completed preference and SurveyActivity's static flag.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu, the manual and the pages that float over a screen, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void menuButtonsOpenTheirScreens() {
        int[] buttons = {R.id.ib_diagnose_menu, R.id.ib_manual_menu, R.id.ib_wall_menu, R.id.ib_back_menu};
        String[] screens = {".ReadyActivity", ".ManualActivity", ".WallActivity", ".TitleActivity"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh menu each round, since three of the four buttons finish it.
            Activity menu = Ui.open(MenuActivity.class).get();
            Ui.tap(menu, buttons[i]);
            assertEquals(screens[i], Ui.started());
            // The wall page floats over the menu, which stays open below it.
            assertEquals(buttons[i] != R.id.ib_wall_menu, menu.isFinishing());
            Ui.next();
        }
    }

    @Test
    public void manualShowsTheHowToAndLeadsOn() {
        Activity manual = Ui.open(ManualActivity.class).get();
        // The how-to image must already be set from the layout.
        assertNotNull(((ImageView) manual.findViewById(R.id.iv_content_manual)).getDrawable());
        Ui.tap(manual, R.id.ib_diagnose_manual);
        assertEquals(".ReadyActivity", Ui.started());
        Ui.next();

        manual = Ui.open(ManualActivity.class).get();
        Ui.tap(manual, R.id.ib_back_manual);
        assertEquals(".MenuActivity", Ui.started());
        assertTrue(manual.isFinishing());
    }

    @Test
    public void informationPageLoadsTheAppsPageAndCloses() {
        Activity title = Ui.open(TitleActivity.class).get();
        Ui.tap(title, R.id.ib_bottom_menu_information);
        Activity info = Ui.next().get();
        assertTrue(info instanceof InformationActivity);
        // The address ends with the application id, 16 here.
        assertEquals("http://wall-host.example/info/information.php?app_id=16",
                shadowOf((WebView) info.findViewById(R.id.wv_info)).getLastLoadedUrl());
        Ui.tap(info, R.id.ib_close_info);
        assertTrue(info.isFinishing());

        // A second page checks the other way out, a tap on the root layout.
        info = Ui.open(InformationActivity.class).get();
        Ui.tap(info, R.id.rl_root_info);
        assertTrue(info.isFinishing());
    }

    @Test
    public void informationLoadErrorClosesAndTheScreenBelowToastsOnce() {
        ActivityController<TitleActivity> title = Ui.open(TitleActivity.class);
        Ui.tap(title.get(), R.id.ib_bottom_menu_information);
        // The title is paused, so the error flag is picked up on its next resume.
        title.pause();
        Activity info = Ui.next().get();
        WebView web = info.findViewById(R.id.wv_info);
        // A failed image or script leaves the page open; only the page itself failing closes it.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertFalse(info.isFinishing());
        // The older error callback, with a code and no request, closes the page whatever the
        // address.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://wall-host.example/");
        assertTrue(info.isFinishing());

        title.resume();
        // The first resume shows the failed-browse toast; a second pause and resume adds none, so
        // the flag is consumed once.
        assertEquals(info.getString(R.string.string_failed_browse), ShadowToast.getTextOfLatestToast());
        title.pause().resume();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wallKeepsItsOwnLinksAndOpensOthersOutside() {
        Activity wall = Ui.open(WallActivity.class).get();
        WebView web = wall.findViewById(R.id.wv_wall);
        // The wall address carries a device id and the app id as query parameters.
        assertEquals("http://wall-host.example/info/wall.php?device_id=1&app_id=16",
                shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // false keeps a link on the wall host inside the WebView; true means the app handled the
        // link itself by starting a view intent, as for the store link and the unrelated host
        // below.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://wall-host.example/info/app.php?id=3"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=a.b"));
        Intent store = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=a.b", store.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/"));
        assertEquals("http://other.example/", shadowOf(wall).getNextStartedActivity().getDataString());

        Ui.tap(wall, R.id.ib_close_wall);
        assertTrue(wall.isFinishing());

        wall = Ui.open(WallActivity.class).get();
        web = wall.findViewById(R.id.wv_wall);
        // As on the information page, a failed image leaves the wall open and the shared error
        // flag unset; a main-frame failure closes the wall and sets the flag.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertFalse(wall.isFinishing());
        assertFalse(AppCommon.getInstance().getIsWebViewError());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertTrue(wall.isFinishing());
        assertTrue(AppCommon.getInstance().getIsWebViewError());

        // The older callback closes the wall too.
        wall = Ui.open(WallActivity.class).get();
        web = wall.findViewById(R.id.wv_wall);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://wall-host.example/");
        assertTrue(wall.isFinishing());
    }

    /** A request the WebView makes: for the page itself, or for an image on it. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame and getUrl are answered; every other method returns null, so the
        // WebViewClient code being driven can rely only on these two.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? mainFrame
                                : method.getName().equals("getUrl") ? Uri.parse("http://wall-host.example/a.png") : null);
    }

    @Test
    public void reviewRequestsRecordTheReviewOnYesOrNo() {
        Activity title = Ui.open(TitleActivity.class).get();
        Ui.tap(title, R.id.ib_bottom_menu_review);
        assertEquals(".ReviewActivity", Ui.started());
        Ui.next();

        AppCommon app = AppCommon.getInstance();
        String completed = app.getString(R.string.key_bool_reviewCompleted);
        // Rows line up with the two pages, and each row lists yes, no and later.
        int[][] buttons = {
                {R.id.ib_review_yes, R.id.ib_review_no, R.id.ib_review_after},
                {R.id.ib_yes_survey_review, R.id.ib_no_survey_review, R.id.ib_after_survey_review}};
        List<Class<? extends ReviewActivity>> pages = Arrays.asList(ReviewActivity.class, SurveyReviewActivity.class);
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 3; i++) {
                // The preference is reset before every tap, so each button's effect is seen on its
                // own: i < 2 (yes or no) records the review, i == 2 (later) leaves it false.
                app.SavePrefAs(completed, false);
                Activity review = Ui.open(pages.get(page)).get();
                Ui.tap(review, buttons[page][i]);
                assertTrue(review.isFinishing());
                assertEquals(i < 2, app.LoadPrefAs(completed, false));
                Intent store = shadowOf(review).getNextStartedActivity();
                // Only yes (i == 0) starts the store page; the other buttons start nothing, so
                // store is null.
                assertEquals(i == 0 ? AppCommon.APPLICATION_PAGE : null, store == null ? null : store.getDataString());
            }
        }
    }

    @Test
    public void surveyAsksForAReviewOnFourOrFiveStars() {
        int[] stars = {R.id.ib_1star_survey, R.id.ib_2stars_survey, R.id.ib_3stars_survey,
                R.id.ib_4stars_survey, R.id.ib_5stars_survey};
        for (int i = 0; i < stars.length; i++) {
            Activity survey = Ui.open(SurveyActivity.class).get();
            // Opening the survey resets the static flag, so a true left by the previous round's
            // 4-star tap is cleared before the 5-star tap.
            assertFalse(SurveyActivity.getIsReviewCall());
            Ui.tap(survey, stars[i]);
            // Indices 3 and 4 are the four- and five-star buttons.
            assertEquals(i >= 3, SurveyActivity.getIsReviewCall());
            assertTrue(survey.isFinishing());
        }
    }
}
