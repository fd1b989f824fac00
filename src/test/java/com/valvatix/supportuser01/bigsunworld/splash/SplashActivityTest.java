/*
 * Robolectric tests of where SplashActivity sends the user. Each case sets up the stored login in
 * Setting or the network state, builds the activity, and checks which activity it started next.
 * launch() waits for that start before the test reads it.
 */
package com.valvatix.supportuser01.bigsunworld.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.bigsunworld.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen. */
public class SplashActivityTest extends AppTestBase {

    /**
     * Builds the splash through setup(), then polls until it has queued a started activity, so the
     * caller reads the target only once the splash has chosen one.
     */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    @Test
    public void launchesByConnectionAndStoredLogin() throws Exception {
        // No stored login: the login screen.
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());

        // A stored login that the service still accepts: the dashboard.
        Setting setting = new Setting(RuntimeEnvironment.getApplication());
        setting.setUsername("promoter");
        setting.setPassWord("promo123");
        setting.setLogin_STATUS(true);
        assertEquals(MainActivity.class.getName(), next(launch()).getComponent().getClassName());

        // No connection: the dialog, whose Retry starts the check again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows the dialog instead of starting anything, so this
        // case builds the activity directly rather than through launch(), which waits for a
        // started activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Retry is checked by the splash having started itself again.
        assertEquals(SplashActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void refusedStoredLoginIsClearedAndGoesToLogin() throws Exception {
        // The stored password differs from the one in the first test, and the test expects it to
        // be refused: the splash goes to login and sets the stored login status back to false.
        Setting setting = new Setting(RuntimeEnvironment.getApplication());
        setting.setUsername("promoter");
        setting.setPassWord("changed");
        setting.setLogin_STATUS(true);
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
        assertFalse(setting.getLogin_STATUS());
    }
}
