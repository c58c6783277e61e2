/*
 * Exercises the question and result library through small subclasses that fill their own lists:
 * FiveQuestions for scored questions, Quiz for judged and timed questions, Ranges for point
 * ranges. Each test builds a fresh subclass on the shared title view and three buttons. It then
 * drives it through GetNextQuestion, SavePoint, ShowQuestion or Judgement, and runs Robolectric's
 * main looper where the library posts display steps or delayed work.
 */
package my.library.android.diagnosisdata;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The question/result library as a caller uses it: subclassed, with its own questions. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TextView title = new TextView(context);
    /**
     * Three buttons, one per answer, since every question here has three answers.
     */
    private final Button[] buttons = {new Button(context), new Button(context), new Button(context)};

    /** Five questions "Q0".."Q4"; answer i of question n scores n * 10 + i. */
    static class FiveQuestions extends QuestionsBase {
        FiveQuestions(Context context, int testCount, boolean random, TextView title, View... buttons) {
            super(context, testCount, random, false, title, buttons);
        }

        @Override
        protected void Initialize() {
            // Question n scores n*10 plus the answer index, so question 2 gives 20, 21 or 22.
            for (int n = 0; n < 5; n++) {
                myQuestions.add(new QuestionTypeBase("Q" + n, Arrays.asList("a", "b", "c"),
                        Arrays.asList(n * 10, n * 10 + 1, n * 10 + 2)));
            }
            // maxCount follows the list size, five, which the six-question test goes past.
            maxCount = myQuestions.size();
        }
    }

    /** Two quiz questions; the right answer is the second one, and there are only two errata. */
    static class Quiz extends QuizQuestionsBase {
        Quiz(OnQuizFinishedListener listener, Context context, int testCount, int seconds, boolean limit,
             TextView count, TextView tvLimit, ImageView errata, TextView title, View... buttons) {
            super(listener, context, testCount, seconds, 1, 2, false, false, limit, count, tvLimit, errata,
                    title, buttons);
        }

        @Override
        protected void Initialize() {
            for (int n = 0; n < 2; n++) {
                // Every question gets errata false then true, so only answer 1 is right, and
                // answer 2 has no errata entry at all.
                myQuestions.add(new QuizQuestionTypeBase("Q" + n, Arrays.asList("a", "b", "c"),
                        Arrays.asList(0, 1, 2), Arrays.asList(false, true)));
            }
            maxCount = myQuestions.size();
        }
    }

    static class Ranges extends ResultsBase {
        Ranges() {
            super(false);
        }

        @Override
        protected void Initialize() {
            // 0..10 and 5..20 overlap on 5..10, and 20..30 is covered by none, to test which range
            // wins and what a gap returns.
            myResults.add(new ResultTypeBase(0, 10, "low", ""));
            myResults.add(new ResultTypeBase(5, 20, "overlapping", ""));
            myResults.add(new ResultTypeBase(30, 40, "high", ""));
            resultCount = myResults.size();
        }
    }

    @Test
    public void randomOrderAsksEveryQuestionOnceAndCountsAnswerPoints() {
        FiveQuestions questions = new FiveQuestions(context, 5, true, title, buttons);
        List<Integer> asked = new ArrayList<>();
        while (questions.GetNextQuestion() != null) {
            questions.SavePoint(2);
            // GetIndexToCount(k) gives the question index asked at count k, counting from 1, so
            // this records the question just answered.
            asked.add(questions.GetIndexToCount(asked.size() + 1));
        }
        Collections.sort(asked);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), asked);
        // Each question n scores n*10+2 for answer 2: 0+10+20+30+40+10 = 110.
        assertEquals(0 + 10 + 20 + 30 + 40 + 5 * 2, questions.GetPointSum());
        assertTrue(questions.IsFinish());
    }

    @Test
    public void indexOutsideWhatWasAskedIsMinusOneAndTooManyQuestionsThrow() {
        // Three of five, in list order, with only the first asked so far.
        FiveQuestions questions = new FiveQuestions(context, 3, false, title, buttons);
        questions.GetNextQuestion();
        assertEquals(0, questions.GetIndexToCount(1));
        // Count 0 is before the first question and count 2 is not asked yet, so both give -1.
        assertEquals(-1, questions.GetIndexToCount(0));
        assertEquals(-1, questions.GetIndexToCount(2));
        try {
            // testCount 6 is more than maxCount 5, so construction is expected to throw.
            new FiveQuestions(context, 6, false, title, buttons);
            fail("six questions asked of five");
        } catch (RuntimeException expected) {
            // the library refuses it
        }
    }

    @Test
    public void questionTypesOutBeforeTheAnswersShowOneByOne() throws Exception {
        FiveQuestions questions = new FiveQuestions(context, 1, false, title, buttons);
        questions.GetNextQuestion();
        questions.ShowQuestion();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> steps = new ArrayList<>();
        // Display tasks may arrive after the queue empties, so the loop sleeps while it is idle
        // and otherwise runs one task, to see every state in between.
        while (!questions.IsInductionComplete()) {
            if (looper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            looper.runOneTask();
            int shown = 0;
            for (Button b : buttons) {
                shown += b.getVisibility() == View.VISIBLE ? 1 : 0;
            }
            // Title text and the number of visible buttons; repeats are dropped so only changes
            // are kept.
            String step = title.getText() + "/" + shown;
            if (!steps.contains(step)) {
                steps.add(step);
            }
        }
        // Shown text / shown answers, as they changed: one character a tick, then one answer a tick.
        assertEquals(Arrays.asList("/0", "Q/0", "Q0/0", "Q0/1", "Q0/2", "Q0/3"), steps);
        assertEquals("c", buttons[2].getText().toString());
    }

    @Test
    public void resultsTakeTheFirstRangeHoldingThePoint() {
        Ranges results = new Ranges();
        // 15 lies only in 5..20; 7 lies in 0..10 and 5..20, and the first listed wins, index 0.
        assertEquals("overlapping", results.GetResult(15).getResultTitle());
        assertEquals("low", results.GetResult(7).getResultTitle());
        assertEquals(0, results.getResultIndex());
        // 35 picks high, index 2; 25 then matches nothing, so the earlier pick is returned and the
        // index stays 2.
        results.GetResult(35);
        // 25 is in no range: the last pick stays.
        assertEquals("high", results.GetResult(25).getResultTitle());
        assertEquals(2, results.getResultIndex());
        try {
            // With an empty result list there is nothing to return, so GetResult is expected to
            // throw.
            new ResultsBase(false) {
                @Override
                protected void Initialize() {
                }
            }.GetResult(5);
            fail("no results");
        } catch (RuntimeException expected) {
            // nothing to pick from
        }
    }

    @Test
    public void quizJudgesByErrataOncePerQuestionAndCountsTrueAnswers() {
        ImageView errata = new ImageView(context);
        // Null listener, zero seconds and no limit, with null count and limit views, so nothing
        // times out here.
        Quiz quiz = new Quiz(null, context, 2, 0, false, null, null, errata, title, buttons);
        quiz.GetNextQuestion();
        assertTrue(quiz.IsAnswerCorrect(1));
        assertFalse(quiz.IsAnswerCorrect(0));
        assertFalse(quiz.IsAnswerCorrect(2));
        // -1 lies outside both lists and is judged wrong.
        assertFalse(quiz.IsAnswerCorrect(-1));

        quiz.Judgement(1);
        // A second judgement of the same question is not recorded: history stays [true] and the
        // true count stays 1.
        quiz.Judgement(0);
        assertEquals(Collections.singletonList(true), quiz.getAnswerHistory());
        assertEquals(View.VISIBLE, errata.getVisibility());
        assertEquals(1, quiz.GetTrueCount());
    }

    @Test
    public void quizShowsCountAndLimitAndJudgesATimeOutWrong() throws Exception {
        TextView count = new TextView(context);
        TextView limit = new TextView(context);
        // A one-second limit with both count and limit views set.
        Quiz quiz = new Quiz(null, context, 2, 1, true, count, limit, new ImageView(context), title, buttons);
        quiz.GetNextQuestion();
        quiz.ShowQuestion();
        // Count shows current/total; the limit text has the seconds as two digits.
        assertEquals("1/2", count.getText().toString());
        assertEquals("制限時間：01 秒", limit.getText().toString());

        // The limit runs on wall time, so this polls for up to five seconds, idling the main
        // looper so the timeout's posted work runs.
        long end = System.currentTimeMillis() + 5000;
        while (quiz.getAnswerHistory().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A time-out is recorded as a wrong answer and sets the limit-out flag.
        assertEquals(Collections.singletonList(false), quiz.getAnswerHistory());
        assertTrue(quiz.getIsLimitOut());
    }

    @Test
    public void quizMovesOnAfterTheErrataAndReportsTheEnd() {
        final boolean[] finished = {false};
        ImageView errata = new ImageView(context);
        Quiz quiz = new Quiz(() -> finished[0] = true, context, 2, 0, false, null, null, errata, title, buttons);
        quiz.GetNextQuestion();
        quiz.Judgement(1);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 1200 ms of looper time runs the delayed step after judging: the errata is hidden and the
        // second question is taken.
        looper.idleFor(Duration.ofMillis(1200));
        looper.idle();
        assertEquals(View.INVISIBLE, errata.getVisibility());
        assertEquals(2, quiz.getNowCount());
        // The current question is the second list entry itself.
        assertSame(quiz.getNowQuestion(), quiz.myQuestions.get(1));
        assertFalse(finished[0]);

        quiz.Judgement(0);
        // After judging the last question, even wrongly, the delayed step calls the finish
        // listener and no question is left.
        looper.idleFor(Duration.ofMillis(1200));
        looper.idle();
        assertTrue(finished[0]);
        assertNull(quiz.GetNextQuestion());
    }
}
