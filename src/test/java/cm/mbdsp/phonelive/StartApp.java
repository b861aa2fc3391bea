/*
 * Walks the app end to end without assertions. After resetting the server and storing a session,
 * it builds LauncherActivity and follows the chain of started activities for at most five screens.
 * For each screen it prints the visible texts, advances the main looper 3000 ms and settles
 * network callbacks, then reads the next started intent. The walk ends early when no intent was
 * started or the intent names no component.
 */
package cm.mbdsp.phonelive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cm.mbdsp.phonelive.activity.LauncherActivity;
import cm.mbdsp.testing.Api;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in server, then the app from
 * LauncherActivity with the stored session of user 1001, and prints each screen it reaches with its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Api.start();
        Api.login("1001", "token1001", "13800001001", "m1001");
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The cap of five screens keeps a chain of screens that keep starting one another from
        // running forever.
        for (int screens = 0; activity != null && screens < 5; screens++) {
            print(activity);
            // 3000 ms of looper time lets timed transitions, such as the launcher's wait, fire
            // before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Api.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built from the intent's class name, loaded by reflection and
            // narrowed with asSubclass. It receives the intent itself, so its extras are present.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view skips its whole subtree, so texts inside a GONE container are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; each kept text is appended after " | ", following the screen
        // name on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
