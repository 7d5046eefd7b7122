/*
 * Launches the manifest's launcher activity with native graphics, lets queued and delayed
 * main-looper work run for a second, then draws the decor view into a PNG and walks the view tree
 * to print every visible, non-empty text.
 */
package internet.fox.browser.explorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run: starts the catalogue stand-in, opens the
 * manifest's launcher activity (MyApp has started first), saves target/start-screen.png and prints
 * the texts shown.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Starts the server before launch so any request made while the screen loads gets an answer.
     */
    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    @Test
    public void start() throws Exception {
        // A null intent, when no launcher activity is declared, fails the next statement with a
        // NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the looper clock one second, running tasks delayed by up to that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started "
                + activity.getClass().getName() + "; screen saved to target/start-screen.png; texts shown:");
        printTexts(root);
    }

    /**
     * Depth-first in child order, parents before children; isShown also requires every ancestor to
     * be visible.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
