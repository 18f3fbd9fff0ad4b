/*
 * Robolectric run that opens the two server-backed screens against the local test server and
 * prints what each shows, to be read by eye rather than asserted. The user and professional ids
 * come from the "user" and "prof" system properties, both defaulting to 1.
 */
package com.pelreren.myapplicationlogin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, Robolectric as host (see README); the plain test run skips it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTest server = new AppTest();
        // startServer also points the http proxy properties at this server, so the app's URLs
        // reach it.
        server.startServer();
        ((GlobalVarial) RuntimeEnvironment.getApplication()).setIdUser(System.getProperty("user", "1"));
        // An unparsable "prof" value fails here with NumberFormatException before any screen
        // opens.
        show(profActivity.class, new Intent(RuntimeEnvironment.getApplication(), profActivity.class)
                .putExtra("profSelectedId", Integer.parseInt(System.getProperty("prof", "1"))), R.id.txtNomPrenom);
        show(userProfile.class, null, R.id.userProfile_textView_name);
        server.stopServer();
    }

    private static void show(Class<? extends Activity> screen, Intent intent, int filledId) throws Exception {
        // Counted first so only toasts raised by this screen end the wait or get printed.
        int toasts = ShadowToast.shownToastCount();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTest.waitFor(() -> ((TextView) activity.findViewById(filledId)).length() > 0 || ShadowToast.shownToastCount() > toasts);
        System.out.println("== " + screen.getSimpleName());
        System.out.print(AppTest.describe(activity.findViewById(android.R.id.content)));
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
