/*
 * Checks MenuActivity for a logged-in parent whose data setUp seeds into LoginPrefs.myPref. The
 * header shows the stored child name and email and then loads the photo. Seven menu rows open
 * either an in-app screen or a web link. Logout asks first: "no" keeps every preference, and "yes"
 * keeps only the FCM token and the terms flag and opens NurserySelectionActivity.
 */
package com.welrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.home.EventListActivity;
import com.welrelix.home.LearningJourneyActivity;
import com.welrelix.home.MenuActivity;
import com.welrelix.home.MyNurseryDaysActivity;
import com.welrelix.home.NewsLettersActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The same user JSON the login test expects after a successful login.
     */
    private static final String USER = "{\"email\":\"parent.one@nursery.test\",\"id\":1,\"child_name\":\"Mia Rossi\","
            + "\"image\":\"http://media.nursery.test/media/purple.png\"}";

    @Before
    public void setUp() throws Exception {
        AppRun.network();
        LoaderDialog.dialog = null;
        // Seeds a logged-in state with terms accepted and nursery 2 chosen. The logout test checks
        // exactly which of these keys survive.
        LoginPrefs.myPref.edit().putString("loginUserData", USER).putString("fcmToken", "token-42")
                .putBoolean("isTermsConditionAccept", true).putInt("selectedNursery", 2).commit();
    }

    @Test
    public void headerShowsTheUserAndRowsOpenTheirScreensAndLinks() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Mia Rossi", ((TextView) menu.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("parent.one@nursery.test", ((TextView) menu.findViewById(R.id.txtEmail)).getText().toString());
        ImageView photo = menu.findViewById(R.id.imgUser);
        // Passes once the photo no longer shows the boy drawable, meaning the image from the
        // stored URL has replaced it.
        assertTrue(AppRun.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.boy));

        // Rows 0 to 3 open these activities in order, and rows 4 to 6 open these three URLs with
        // ACTION_VIEW.
        Class<?>[] screens = {LearningJourneyActivity.class, NewsLettersActivity.class, EventListActivity.class, MyNurseryDaysActivity.class};
        int[] links = {R.string.healthClearanceUrl, R.string.travelNHealthDeclarationUrl, R.string.myDailyWellBeingUrl};
        RecyclerView rows = menu.findViewById(R.id.rvSlidingMenu);
        for (int i = 0; i < 7; i++) {
            // Scrolling and idling bind the row, because findViewHolderForAdapterPosition returns
            // null for a row that is not laid out.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnSlidingMenu).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (i < 4) {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(menu.getString(links[i - 4]), started.getDataString());
            }
        }
    }

    @Test
    public void logoutAsksThenNoKeepsAllAndYesKeepsOnlyTokenAndTerms() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Copied into a new map so the later comparison is made against the values as they stood
        // before logout.
        Map<String, ?> before = new HashMap<>(LoginPrefs.myPref.getAll());
        answerLogout(menu, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, LoginPrefs.myPref.getAll());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        // After "yes", loginUserData and selectedNursery must be gone, leaving only the two
        // entries below.
        answerLogout(menu, DialogInterface.BUTTON_POSITIVE);
        Map<String, Object> kept = new HashMap<>();
        kept.put("fcmToken", "token-42");
        kept.put("isTermsConditionAccept", true);
        assertEquals(kept, LoginPrefs.myPref.getAll());
        assertEquals(NurserySelectionActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private static void answerLogout(MenuActivity menu, int button) {
        // Opens the dialog, checks its message, presses the given button, and then requires the
        // dialog to be dismissed.
        menu.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.msgLogout), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
