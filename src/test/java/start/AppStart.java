/*
 * Runs the app under Robolectric with the configured application class, finds the package's
 * launcher activity and drives it through setup, then prints the application's class, the
 * activity's whole view tree and everything ShadowLog captured. The recursive print writes one
 * line per view, indented two spaces per depth, with its class, its resource entry name when one
 * resolves, its visibility and its size.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The README's start: launches the manifest's launcher activity and prints its screen and the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the test then fails here with a NullPointerException; asSubclass throws
        // ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached before it is printed.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== Screen of " + type.getName());
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== Log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A logged throwable is appended through its toString, so only its class and message
            // show, not its stack trace.
            System.out.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    private static void print(View view, String indent) {
        String name = view.getId() != View.NO_ID && view.getResources() != null ? idName(view) : "";
        System.out.println(indent + view.getClass().getName() + name + " " + visibility(view) + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Resources.NotFoundException is a RuntimeException, so an id with no entry name, such as one
     * generated at run time, prints no name instead of aborting the tree.
     */
    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String visibility(View view) {
        // INVISIBLE and any other value both print as invisible.
        return view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
    }
}
