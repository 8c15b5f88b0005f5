/*
 * Drives the terms screen under Robolectric: it waits until the WebView has been given HTML and
 * checks that this HTML equals the "terms" string in stubs/api_data.json. It then checks that Next
 * stays disabled until the checkbox is ticked, and that a click on Next stores acceptance in
 * LoginPrefs and starts NurserySelectionActivity. Before each test, setUp runs AppRun.network()
 * and clears the static LoaderDialog.dialog, so no dialog reference from an earlier test in the
 * same run carries over.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrelix.activity.TermsConditionActivity;
import com.welrelix.auth.NurserySelectionActivity;

import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Before
    public void setUp() throws Exception {
        AppRun.network();
        LoaderDialog.dialog = null;
    }

    @Test
    public void showsTheServersTermsAndNextNeedsTheTick() throws Exception {
        TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class).setup().get();
        WebView webView = terms.findViewById(R.id.webView);
        // The result of waitFor is asserted, so a load that never happens fails here rather than
        // as a null dereference on the next lines.
        assertTrue(AppRun.waitFor(() -> shadowOf(webView).getLastLoadData() != null));
        String sent = new Gson().fromJson(new FileReader("stubs/api_data.json"), JsonObject.class).get("terms").getAsString();
        assertEquals(sent, shadowOf(webView).getLastLoadData().data);
        assertFalse(terms.findViewById(R.id.btnNext).isEnabled());

        ((CheckBox) terms.findViewById(R.id.cbTermsCondition)).setChecked(true);
        assertTrue(terms.findViewById(R.id.btnNext).isEnabled());
        terms.findViewById(R.id.btnNext).performClick();
        // Running the main looper lets work posted by the click finish before the stored
        // preference and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of false, a missing key fails this assert just as a stored false would.
        assertTrue(LoginPrefs.myPref.getBoolean("isTermsConditionAccept", false));
        assertEquals(NurserySelectionActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }
}
