/*
 * Tests the login screen. One test signs in through the shared base's login helper and reads back
 * what Setting stored. The other clicks the login button with missing or wrong input and checks
 * each refusal in the order the screen reports it.
 */
package com.valvatix.supportuser01.bigsunworld.login;

import android.widget.EditText;

import com.valvatix.supportuser01.bigsunworld.AppTestBase;
import com.valvatix.supportuser01.bigsunworld.MainActivity;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;
import com.valvatix.supportuser01.sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void goodLoginStoresProfileAndOpensDashboard() throws Exception {
        // The team lead account; user id "101" and role "1" are the values the assertions expect
        // the login to have saved.
        MainActivity main = login("teamlead", "lead123");
        Setting setting = new Setting(main);
        assertTrue(setting.getLogin_STATUS());
        assertEquals("101", setting.getUserId());
        assertEquals("Tara Lead", setting.getUserfullName());
        assertEquals("1", setting.getUser_ROLE());
        assertEquals("Bigsun", setting.getBrandName());
        // The toolbar title shows that the main screen opened on its dashboard.
        assertEquals("Dashboard", main.toolbar.getTitle().toString());
    }

    @Test
    public void wrongOrEmptyInputIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = activity.findViewById(R.id.login_username);
        EditText password = activity.findViewById(R.id.login_password);
        // With both fields empty only the user name gets an error, so it is checked before the
        // password.
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter user name", user.getError().toString());

        user.setText("teamlead");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter password", password.getError().toString());

        password.setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        // A wrong password is refused only after the request finishes, so the looper must idle
        // before the toast is read.
        idle();
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // After a refusal no activity is started and the stored login flag stays false.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new Setting(activity).getLogin_STATUS());
    }
}
