/*
 * Robolectric checks of the rules other screens rely on, all run against the one AppCommon
 * instance. They cover the question set and its scoring, result point ranges, how often the survey
 * is asked, object-to-string serialising, and the one-shot push action. Several checks write
 * preferences through that shared instance before calling the code under test. The push check must
 * set the execute flag and the action id before each ExecutePushAction.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.library.android.diagnosisdata.ResultTypeBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the app's jobs rest on: questions, results, the survey timing, serialising, pushes. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    private final AppCommon app = AppCommon.getInstance();

    @Test
    public void questionsTakeOneOfEachGroupInOrderAndScoreTheTappedAnswer() {
        // Ten groups of questions, built over throwaway views so no screen is needed.
        Questions questions = new Questions(app, 10, false, false, new ImageView(app), new TextView(app),
                new Button(app), new Button(app), new Button(app));
        int expected = 0;
        for (int group = 1; group <= 10; group++) {
            QuestionType next = questions.GetNextQuestion();
            assertTrue(questions.getMyGroup().get(group).contains(next));
            // group % 3 picks the answer index: group 1 taps index 1, group 2 index 2, group 3
            // index 0, and so on, so each index is used.
            questions.SavePoint(group % 3);
            expected += next.getPoints().get(group % 3);
            // Every question scores its answers 0, 3 and 5, so the sum stays within 0..50.
            for (QuestionType q : questions.getMyGroup().get(group)) {
                List<Integer> points = new ArrayList<>(q.getPoints());
                points.sort(null);
                assertEquals(Arrays.asList(0, 3, 5), points);
            }
        }
        // After the tenth group nothing is left, so the next call returns null.
        assertNull(questions.GetNextQuestion());
        assertEquals(expected, questions.GetPointSum());
    }

    @Test
    public void resultRangesCoverZeroToFiftyWithoutGaps() {
        // Each range must start one above the previous maximum, beginning at 0; ranges 0-9 then
        // 10-19 would pass, 0-9 then 11-19 would fail. Ending with next at 51 means the last
        // maximum is 50.
        Results results = new Results(false);
        int next = 0;
        for (int i = 0; i < results.getResultCount(); i++) {
            ResultTypeBase result = results.GetResultAs(i);
            assertEquals(next, result.getMinPoint());
            next = result.getMaxPoint() + 1;
        }
        assertEquals(51, next);
    }

    @Test
    public void surveyIsAskedFirstAndEveryTenthTimeUntilAReviewIsDone() {
        List<Integer> asked = new ArrayList<>();
        // Twenty-one calls are enough to see the first ask and two repeats ten calls apart.
        for (int call = 1; call <= 21; call++) {
            if (app.IsSurveyCall()) {
                asked.add(call);
            }
        }
        assertEquals(Arrays.asList(1, 11, 21), asked);
        // Once the review-completed preference is true, no call asks, including call 31, which
        // would otherwise be the next tenth.
        app.SavePrefAs(app.getString(R.string.key_bool_reviewCompleted), true);
        for (int call = 22; call <= 31; call++) {
            assertFalse(app.IsSurveyCall());
        }
    }

    @Test
    public void objectsRoundTripThroughStringsAndBadInputGivesNull() {
        // A String, an Integer and a Double are all serialisable, so the list round-trips to an
        // equal list.
        ArrayList<Object> entries = new ArrayList<>(Arrays.asList("花子", 1990, 3.5));
        String serial = app.ClassToString(entries);
        assertEquals(entries, app.StringToClass(serial));
        // Text that is not a serial form, and a valid serial form cut in half, both come back as
        // null rather than throwing.
        assertNull(app.StringToClass("not a serialised object"));
        assertNull(app.StringToClass(serial.substring(0, serial.length() / 2)));
        // A plain Object is not Serializable, so the list can no longer be written and
        // ClassToString returns null.
        entries.add(new Object());
        assertNull(app.ClassToString(entries));
    }

    @Test
    public void pushActionRunsOnceAndIsClearedEvenWhenNothingOpens() {
        String exec = app.getString(R.string.key_bool_actionExec);
        String action = app.getString(R.string.key_int_gcmActionId);
        Ui.open(InformationActivity.class);
        // Already on the information page, and a log-only action: nothing opens.
        for (int id : new int[]{2, 0}) {
            app.SavePrefAs(exec, true);
            app.SavePrefAs(action, id);
            app.ExecutePushAction();
            assertNull(Ui.started());
            assertFalse(app.LoadPrefAs(exec, true));
            // Each run clears the pending state: the execute flag becomes false and the action id
            // -1, whether or not a page opened.
            assertEquals(-1, app.LoadPrefAs(action, 0));
        }
        app.SavePrefAs(exec, true);
        app.SavePrefAs(action, 3);
        app.ExecutePushAction();
        // Action id 3 opens the wall page.
        assertEquals(".WallActivity", Ui.started());
    }
}
