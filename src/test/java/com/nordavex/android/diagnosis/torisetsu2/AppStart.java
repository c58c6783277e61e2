/*
 * Starts the app under Robolectric the way a launcher would and prints what the first screen
 * shows. start looks up the package's launch intent, loads the activity class it names, drives it
 * through setup and drains the main looper. It then walks the decor view tree with print. print
 * skips hidden views along with their children. It prints an image button by its content
 * description, or by its resource entry name when there is none. It also prints non-empty text
 * views and recurses into other view groups.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, with Robolectric as its host: `mvn -q test -Dtest=AppStart`. It starts the
 * activity that the manifest names for MAIN/LAUNCHER, as a launcher would, with the real AppCommon,
 * and prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Idling the main looper runs the work that onCreate and onResume posted, so the printed
        // tree is the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Showing: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageButton) {
            CharSequence word = view.getContentDescription();
            System.out.println("  button: " + (word != null ? word
                    : view.getResources().getResourceEntryName(view.getId())));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
