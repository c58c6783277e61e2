/*
 * Robolectric tests that walk the diagnosis through the entry form, the questions, the video
 * screen, and the result and detail pages. They also cover the back-to-finish dialog, sharing and
 * pending push actions. Each test taps buttons by view id, then checks the preferences AppCommon
 * stored and which activity starts next. drawableName turns an ImageView's drawable back into its
 * resource entry name. The result and detail checks compare that name against names built from the
 * point or the result index.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis from the menu to the detail page, and what every main screen shares. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisFlowTest {

    private final AppCommon app = AppCommon.getInstance();

    /**
     * Preference keys are string resources, so each lookup goes through the app's resources.
     */
    private String key(int id) {
        return app.getString(id);
    }

    private static void enter(Activity ready, String... fields) {
        // The order of these ids fixes the order of values in every row given to enter: name,
        // year, month, day, sex.
        int[] ids = {R.id.et_name_ready, R.id.et_year_ready, R.id.et_month_ready, R.id.et_day_ready, R.id.et_sex_ready};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) ready.findViewById(ids[i])).setText(fields[i]);
        }
        Ui.tap(ready, R.id.ib_complete_ready);
    }

    private static String drawableName(ImageView view) {
        // Robolectric records the resource id each drawable was created from, and that id's entry
        // name is returned.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void entryFormChecksEachFieldThenSavesAndDiagnoses() {
        Activity menu = Ui.open(MenuActivity.class).get();
        Ui.tap(menu, R.id.ib_diagnose_menu);
        Activity ready = Ui.next().get();

        // Each row breaks one rule and lines up with the toast at the same index: an empty name, a
        // birthday that does not exist (30 February), and an empty sex.
        String[][] wrong = {
                {"", "1990", "3", "7", "女"},
                {"花子", "2001", "2", "30", "女"},
                {"花子", "1990", "3", "7", ""}};
        int[] toasts = {R.string.string_warning_empty_name, R.string.string_warning_wrong_birthday,
                R.string.string_warning_empty_sex};
        for (int i = 0; i < wrong.length; i++) {
            enter(ready, wrong[i]);
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            // A rejected entry saves nothing, so the name key is still unset and the form stays
            // open for the next try.
            assertNull(app.LoadPrefAs(key(R.string.key_string_diagnoseName), (String) null));
            assertFalse(ready.isFinishing());
        }

        enter(ready, "花子", "1990", "3", "7", "女");
        assertEquals("花子", app.LoadPrefAs(key(R.string.key_string_diagnoseName), ""));
        // The birthday is saved with month and day padded to two digits, so 3 and 7 become 03 and
        // 07.
        assertEquals("1990年03月07日", app.LoadPrefAs(key(R.string.key_string_diagnoseBirthday), ""));
        assertEquals("女", app.LoadPrefAs(key(R.string.key_string_diagnoseSex), ""));
        assertEquals(".DiagnoseActivity", Ui.started());
        assertTrue(ready.isFinishing());
    }

    @Test
    public void diagnosisAsksTenQuestionsAndSavesTheirPointSum() throws Exception {
        Activity ready = Ui.open(ReadyActivity.class).get();
        enter(ready, "花子", "1990", "3", "7", "女");
        final Activity diag = Ui.next().get();
        TextView question = diag.findViewById(R.id.tv_text_question_diag);
        ImageView background = diag.findViewById(R.id.iv_bg_question_diag);
        final Button[] answers = {diag.findViewById(R.id.bt_answer_a_diag),
                diag.findViewById(R.id.bt_answer_b_diag), diag.findViewById(R.id.bt_answer_c_diag)};
        // Built only for its groups, to find which question the screen is showing; the answer
        // buttons passed in are the screen's own.
        Questions all = new Questions(diag, 10, false, false, new ImageView(diag), new TextView(diag), answers);

        int expected = 0;
        for (int group = 1; group <= 10; group++) {
            // The question counts as on screen only once the third answer is visible, so each
            // round waits up to 10 s for it.
            Ui.waitFor(() -> answers[2].getVisibility() == View.VISIBLE, 10000);
            QuestionType shown = null;
            // Both the text and the background drawable must match for a question to count as the
            // one shown.
            for (QuestionType q : all.getMyGroup().get(group)) {
                if (q.getMainQuestion().equals(question.getText().toString())
                        && q.getBackground().equals(drawableName(background))) {
                    shown = q;
                }
            }
            // Same choice as in AppRulesTest: group % 3, so groups 3, 6 and 9 pick the first
            // answer.
            final Button pick = answers[group % 3];
            assertEquals(shown.getAnswers().get(group % 3), pick.getText().toString());
            expected += shown.getPoints().get(group % 3);
            // A tap counts once the last answer has faded in; the next question then hides them.
            Ui.waitFor(() -> {
                pick.performClick();
                return answers[0].getVisibility() != View.VISIBLE || diag.isFinishing();
            }, 5000);
        }
        // After the tenth answer the point sum is saved under the diagnose-point key (-1 would
        // mean nothing was saved), and the video screen follows.
        assertEquals(expected, app.LoadPrefAs(key(R.string.key_int_diagnosePoint), -1));
        assertEquals(".MovieActivity", Ui.started());
    }

    @Test
    public void abortAsksThenGoesToTheMenu() throws Exception {
        final Activity diag = Ui.open(DiagnoseActivity.class).get();
        // Abort is tried only once the question is fully on screen.
        Ui.waitFor(() -> diag.findViewById(R.id.bt_answer_c_diag).getVisibility() == View.VISIBLE, 10000);
        Ui.tap(diag, R.id.ib_abort_diag);
        // Abort only opens a confirmation dialog; the screen closes after its positive button.
        assertFalse(diag.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(".MenuActivity", Ui.started());
        assertTrue(diag.isFinishing());
    }

    @Test
    public void movieScreenWaitsForTheVideoThenGoesToTheResult() throws Exception {
        final Activity movie = Ui.open(MovieActivity.class).get();
        Ui.tap(movie, R.id.ib_watch_movie);
        // Watching before any video is ready only shows a wait toast and starts nothing.
        assertEquals(app.getString(R.string.string_info_wait_movie), ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
        // No video gets ready, so after 8 s watch shows the full-board ad, which cannot show either.
        Ui.waitFor(() -> {
            movie.findViewById(R.id.ib_watch_movie).performClick();
            return Ui.started() != null;
        }, 10000);
        assertEquals(".ResultActivity", Ui.started());
        assertTrue(movie.isFinishing());
        Ui.next();

        // A second video screen checks that back also moves on to the result.
        Activity other = Ui.open(MovieActivity.class).get();
        other.onBackPressed();
        assertEquals(".ResultActivity", Ui.started());
    }

    @Test
    public void resultShowsTheHeaderForThePointAndTheEntries() {
        app.SavePrefAs(key(R.string.key_string_diagnoseName), "花子");
        app.SavePrefAs(key(R.string.key_string_diagnoseBirthday), "1990年03月07日");
        app.SavePrefAs(key(R.string.key_string_diagnoseSex), "女");
        // These are the boundaries of each band: 0 and 9 expect bg_result_01, 10 and 19 expect
        // bg_result_02, and 40 expects 05. For 50, point / 10 is 5, which would give 06, so it is
        // capped to 05 like 40 to 49.
        int[] points = {0, 9, 10, 19, 20, 29, 30, 39, 40, 50};
        Activity result = null;
        for (int point : points) {
            app.SavePrefAs(key(R.string.key_int_diagnosePoint), point);
            result = Ui.open(ResultActivity.class).get();
            assertEquals("bg_result_0" + (point / 10 == 5 ? 5 : point / 10 + 1),
                    drawableName((ImageView) result.findViewById(R.id.iv_diag_result)));
        }
        // The header, birthday and sex come from the three saved entries; the page checked is the
        // last one opened, for 50 points.
        assertEquals("花子さんの取扱説明書", ((TextView) result.findViewById(R.id.tv_user_header_result)).getText());
        assertEquals("1990年03月07日", ((TextView) result.findViewById(R.id.tv_birthday_result)).getText());
        assertEquals("女", ((TextView) result.findViewById(R.id.tv_sex_result)).getText());
        Ui.tap(result, R.id.ib_detail_result);
        Activity detail = Ui.next().get();
        // The detail page opened from the 50-point result shows its 05a image.
        assertEquals("bg_detail_05a", drawableName((ImageView) detail.findViewById(R.id.iv_diag_a_detail)));
    }

    @Test
    public void detailBackRunsTheSurveyAndReviewThenTheMenu() {
        // Result index 2 selects the third result, whose detail text and c image the page must
        // show.
        app.SavePrefAs(key(R.string.key_int_resultIndex), 2);
        ActivityController<DetailActivity> detail = Ui.open(DetailActivity.class);
        Activity page = detail.get();
        assertEquals(new Results(false).GetResultAs(2).getResultDetail(),
                ((TextView) page.findViewById(R.id.tv_diag_detail)).getText().toString());
        assertEquals("bg_detail_03c", drawableName((ImageView) page.findViewById(R.id.iv_diag_c_detail)));

        // First visit: the survey; 2 stars lead straight to the menu.
        Ui.tap(page, R.id.ib_back_detail);
        // Pausing and later resuming the detail page matches the survey opening over it and
        // closing; the detail page reads the star choice on resume.
        detail.pause();
        Ui.tap(Ui.next().get(), R.id.ib_2stars_survey);
        detail.resume();
        Ui.idle();
        assertEquals(".MenuActivity", Ui.started());
        assertTrue(page.isFinishing());
        Ui.next();

        // Second visit: no survey.
        page = Ui.open(DetailActivity.class).get();
        Ui.tap(page, R.id.ib_back_detail);
        assertEquals(".MenuActivity", Ui.started());
        Ui.next();

        // The tenth call asks again; 5 stars lead to the review request, then the menu.
        app.SavePrefAs(key(R.string.key_int_surveyTiming), 10);
        detail = Ui.open(DetailActivity.class);
        Ui.tap(detail.get(), R.id.ib_back_detail);
        detail.pause();
        Ui.tap(Ui.next().get(), R.id.ib_5stars_survey);
        detail.resume();
        assertEquals(".SurveyReviewActivity", Ui.started());
        detail.pause();
        Ui.tap(Ui.next().get(), R.id.ib_yes_survey_review);
        // Yes on the review request starts a view intent for the app's store page.
        assertEquals(AppCommon.APPLICATION_PAGE, shadowOf(app).getNextStartedActivity().getDataString());
        detail.resume();
        Ui.idle();
        assertEquals(".MenuActivity", Ui.started());
        // After the review page closes, the detail page moves to the menu on resume and finishes.
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void shareStartsTheInstalledAppOrSaysItIsMissing() {
        // Both share packages are marked installed, so those two taps start intents; the
        // ib_bottom_menu_line target is not installed and only toasts.
        for (String pkg : new String[]{AppCommon.TWITTER_PACKAGE, AppCommon.FACEBOOK_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity result = Ui.open(ResultActivity.class).get();

        Ui.tap(result, R.id.ib_bottom_menu_twitter);
        Intent twitter = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        // The first target is opened by a custom-scheme view link carrying the message, the second
        // by a send intent aimed at its package.
        assertTrue(twitter.getDataString().startsWith("twitter://post?message="));

        Ui.tap(result, R.id.ib_bottom_menu_facebook);
        Intent facebook = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals(AppCommon.FACEBOOK_PACKAGE, facebook.getPackage());

        Ui.tap(result, R.id.ib_bottom_menu_line);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.string_warning_noexist_line), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToFinishAndYesClosesTheScreensBelowToo() {
        ActivityController<TitleActivity> below = Ui.open(TitleActivity.class);
        // The title is paused under the menu; when it resumes after yes, it finishes as well.
        below.pause();
        Activity menu = Ui.open(MenuActivity.class).get();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        // Back only asks; the positive button is what finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(menu.isFinishing());
        below.resume();
        assertTrue(below.get().isFinishing());
    }

    @Test
    public void pendingPushActionOpensItsPageOnce() {
        // Action ids 2, 3 and 4 open these pages in order, so pages[id - 2] is the expected one.
        String[] pages = {".InformationActivity", ".WallActivity", ".ReviewActivity"};
        for (int id = 2; id <= 4; id++) {
            app.SavePrefAs(key(R.string.key_bool_actionExec), true);
            app.SavePrefAs(key(R.string.key_int_gcmActionId), id);
            ActivityController<TitleActivity> title = Ui.open(TitleActivity.class);
            assertEquals(pages[id - 2], Ui.started());
            // Removes the started intent from Robolectric's queue, so a second start would show up
            // after the pause and resume.
            shadowOf(app).getNextStartedActivity();
            // Resuming the title runs its push check again; the action was cleared, so nothing
            // opens twice.
            title.pause().resume();
            assertNull(Ui.started());
        }
    }
}
