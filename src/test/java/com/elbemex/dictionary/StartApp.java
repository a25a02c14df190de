package com.elbemex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, in Robolectric: the manifest's launcher activity, then the
 * screen it hands over to, and prints what that screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Starts the launcher activity and returns the activity it hands over to, set up. Background
     * tasks then run at once, and their results reach the screen when the main looper idles.
     */
    static <T extends Activity> T launch() throws Exception {
        // AsyncTasks run on the calling thread, so the database work finishes inside setup;
        // results they post still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The launch intent names the manifest's launcher activity, which then starts the main
        // screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elbemex.dictionary");
        return next(start(intent));
    }

    /** Starts the activity that this intent names, as the system would. */
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name one explicitly or
        // this throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that this one started last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen started last spoke aloud. */
    static String spoken() {
        // Reads the last TextToSpeech made anywhere, so a screen started later with its own engine
        // would be read instead.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /**
     * Destroys the activity, as when it is left, and tells whether the speech engine made last is
     * shut down.
     */
    static boolean releasesSpeech(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Activity main = launch();
        System.out.println(text(main, R.id.toolheading));
        System.out.println("Word of the day (" + text(main, R.id.wordofthedaydate) + "): "
                + text(main, R.id.wordoftheday) + " = " + text(main, R.id.wordofthedaymeaning));
    }
}
