/*
 * Robolectric tests that drive the app's screens against a fresh in-memory server started before
 * each test and stopped after it. Screens are built with Robolectric, then waitFor pumps the
 * paused main looper until the Volley reply has been handled. describe flattens the view tree into
 * "id: text" lines so that whole screens are compared as one string. Expected values follow the
 * seed data that AppServerStandIn.start loads, and saved edits last only until the next test's new
 * server.
 */
package com.pelreren.myapplicationlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; the proxy properties make the JDK's HTTP connection send the
        // app's absolute URLs here, where the server dispatches by path.
        server = AppServerStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Volley delivers on the main looper, which Robolectric keeps paused. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so one already met returns at once; otherwise
        // the looper is drained and the loop sleeps 20 ms, failing once 10000 ms have passed.
        for (long deadline = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no reply from the server in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What a screen shows: each text and each image set, by view id, and the rows of its lists. */
    static String describe(View view) {
        // Only views with a positive id get a "name: " prefix; text from views without an id still
        // appears, unprefixed.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        String shown = view instanceof TextView ? name + ((TextView) view).getText() + "\n" : "";
        // Images without a drawable print nothing, so for a professional with pointTotal 3 only
        // imagePoint1 to imagePoint3 appear.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) shown += name + view.getResources()
                .getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "\n";
        // Checked before ViewGroup because a ListView is one; rows are built through its adapter,
        // so rows not yet laid out are described too.
        if (view instanceof ListView) {
            Adapter rows = ((ListView) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) shown += describe(rows.getView(i, null, (ListView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown += describe(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    private static View openProf(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), profActivity.class).putExtra("profSelectedId", id);
        return Robolectric.buildActivity(profActivity.class, intent).setup().get().findViewById(android.R.id.content);
    }

    private static ActivityController<userProfile> openProfile(String idUser) throws Exception {
        ((GlobalVarial) RuntimeEnvironment.getApplication()).setIdUser(idUser);
        // The id is set before building so the screen's request carries it; the wait ends on a
        // filled name or on any toast shown so far in the test.
        ActivityController<userProfile> profile = Robolectric.buildActivity(userProfile.class).setup();
        waitFor(() -> profile.get().userProfile_textView_name.length() > 0 || ShadowToast.shownToastCount() > 0);
        return profile;
    }

    @Test
    public void profShowsProfessionalMarksAndReviews() throws Exception {
        View screen = openProf(1);
        waitFor(() -> ((ListView) screen.findViewById(R.id.list_view_avi)).getAdapter() != null);
        assertEquals("txtNomPrenom: Hounkpatin Marc\ntxtProfession: Menuisier/Chef d'atelier\ntxtAddress: Cadjehoun\n"
                + "txtTelephone: 97001122\ntxtEmail: marc@example.com\nimagePoint1: star_full\nimagePoint2: star_full\n"
                + "imagePoint3: star_full\ntxtNotationPoint: 3 Avis\ntxtPoint1: Bonne organisation    :5/5\n"
                + "txtPoint2: Livre dans les delais :3/5\ntxtPoint3: Qualite prix          :4/5\n"
                + "txtPoint4: Honnêteté             :2/5\ntxtPoint5: Point 5               :1/5\n"
                + "txtCommentUser: Paul\ntxtCommentDate: 2026-10-02\ntxtCommentText: Soigné.\n"
                + "txtCommentUser: Claire\ntxtCommentDate: 2026-11-15\ntxtCommentText: Un peu cher.\n"
                + "txtCommentUser: Jean\ntxtCommentDate: 2026-12-01\ntxtCommentText: Bien organisé.\n",
                describe(screen));
    }

    @Test
    public void profUnknownOrNoServerShowsToast() throws Exception {
        openProf(99);
        // Id 99 is not seeded, so the server answers with an error whose message is toasted.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Professionnel introuvable", ShadowToast.getTextOfLatestToast());
        // With the server stopped the connection is refused, and the toasted Volley error message
        // names ConnectException.
        server.stop(0);
        openProf(1);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void listRowShowsProfessionalAndFilledStars() {
        professionnelItems prof = new professionnelItems();
        prof.setNom("Dossou");
        prof.setPrenom("Aline");
        prof.setAddress("Porto-Novo");
        prof.setLibelleProfession("Couturière");
        prof.setFonction("Styliste");
        prof.setTotalAvi(7);
        prof.setPointTotal(4);
        profItemAdapteur adapter = new profItemAdapteur(RuntimeEnvironment.getApplication(), 0);
        adapter.add(prof);
        assertEquals("txtIdProf: \ntxtNomPrenom: Dossou Aline\ntxtAddress: Porto-Novo\ntxtProfession: Couturière/Styliste\n"
                + "imagePoint1: star_full\nimagePoint2: star_full\nimagePoint3: star_full\nimagePoint4: star_full\n"
                + "txtNotationPoint: 7 Avis\n", describe(adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()))));
    }

    @Test
    public void profileShowsSignedInUserOrServersMessage() throws Exception {
        // The replace strips the shared id prefix to keep the expected text short; VillePays shows
        // ville and pays joined by a space.
        assertEquals("userProfile_EditProfile_image: edit_profile\nname: Agossou Paul\nfonction: Informaticien/Développeur\n"
                + "BrefDescription: Applis mobiles.\nAddress: Fidjrossè\nVillePays: Cotonou Bénin\nPhone: 90123456\n"
                + "Email: paul@example.com\nWebSite: paul.example\n",
                describe(openProfile("1").get().findViewById(android.R.id.content)).replace("userProfile_textView_", ""));
        // openProfile returns on the toast, because no name is ever filled for an unknown user.
        openProfile("99");
        assertEquals("Utilisateur introuvable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void briefDescriptionDialogModifiesOrCancels() throws Exception {
        userProfile activity = openProfile("1").get();
        TextView description = activity.userProfile_textView_BrefDescription;
        // The loop first confirms with the positive button, then edits again and cancels with the
        // neutral one; the text must stay "Nouvelle" both times.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            description.performClick();
            assertEquals(description.getText().toString(), activity.editText.getText().toString());
            activity.editText.setText(button == DialogInterface.BUTTON_POSITIVE ? "Nouvelle" : "Abandonnée");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Idled so the dialog's click handling runs before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Nouvelle", description.getText().toString());
        }
    }

    @Test
    public void editorSavesAndProfileReloadsOnResumeAndUpCloses() throws Exception {
        // User 2 is edited here; the server is rebuilt before every test, so the change does not
        // reach other tests.
        ActivityController<userProfile> profile = openProfile("2");
        profile.get().findViewById(R.id.userProfile_EditProfile_image).performClick();
        Intent started = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(EditUserProfile.class.getName(), started.getComponent().getClassName());
        // Pausing and stopping the profile lets the later restart and resume take the reload path
        // that brings in the saved phone number.
        profile.pause().stop();
        EditUserProfile editor = Robolectric.buildActivity(EditUserProfile.class, started).setup().get();
        EditText phone = (EditText) editor.editUserProfile_fields.getChildAt(8);
        // Child 8 is telephone in USER_FIELDS order; waiting for the seeded number ensures the
        // load reply cannot later overwrite the new value.
        waitFor(() -> phone.getText().toString().equals("95654321"));
        phone.setText("61000001");
        editor.editUserProfile_save.performClick();
        // The screen finishes only after a successful save reply.
        waitFor(editor::isFinishing);
        profile.restart().start().resume();
        waitFor(() -> profile.get().userProfile_textView_Phone.getText().toString().equals("61000001"));

        assertTrue(shadowOf(profile.get()).clickMenuItem(android.R.id.home));
        assertTrue(profile.get().isFinishing());
    }
}
