/*
 * Checks under Robolectric that the package's launch intent names TitleActivity, that the title
 * screen builds with its review menu button, and that tapping start asks for MenuActivity and
 * finishes the title screen.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTitleAndStartGoesToMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nordavex.android.diagnosis.torisetsu2");
        assertEquals(TitleActivity.class.getName(), launch.getComponent().getClassName());

        Activity title = Robolectric.buildActivity(TitleActivity.class, launch).setup().get();
        // Runs anything the title screen posted to the main looper during setup before its views
        // are looked up.
        Ui.idle();
        assertNotNull(title.findViewById(R.id.ib_bottom_menu_review));

        Ui.tap(title, R.id.ib_start_title);
        // Ui.started only peeks at the started-activity queue, so Ui.next can still take this
        // intent and build the menu screen from it.
        assertEquals(".MenuActivity", Ui.started());
        assertTrue(title.isFinishing());
        Ui.next();
    }
}
