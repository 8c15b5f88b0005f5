/*
 * Drives each list screen, reached through Splash and Menu or Home's drawer, against the server
 * AppRun starts with the user stored in setUp. It checks the rows, what a tap opens, paging, pull
 * to refresh and search. rows reads the adapter's listItems and picks a title, name, description
 * or day by item type, so expected lists compare as plain strings. tap is followed by assertOpens
 * or assertView, which take the started intent off the queue, so each check sees only the intent
 * from its own tap. The paging tests switch to a server that gives two items a page.
 */
package com.welrelix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welrelix.api.model.EventData;
import com.welrelix.api.model.FeedData;
import com.welrelix.api.model.NurseryDayData;
import com.welrelix.api.model.SponsorData;
import com.welrelix.auth.SplashActivity;
import com.welrelix.home.EventDetailActivity;
import com.welrelix.home.FeedDetailActivity;
import com.welrelix.home.HomeActivity;
import com.welrelix.home.LearningJourneyActivity;
import com.welrelix.home.MyNurseryDaysDetailActivity;
import com.welrelix.home.NewsLettersActivity;
import com.welrelix.home.NotificationDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.home.list.NewsLetterClickHandler;
import app.home.list.fragment.EventListFragment;
import app.ui.common.LoadMoreAdapter;
import app.ui.common.LoaderDialog;
import app.ui.common.LoginPrefs;

/**
 * The lists (learning journey, newsletters, events, nursery days, Home's fragments) with a stored
 * user against the stand-in, and the paging, refresh and search rules they share.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The address that the PDF rows in Learning Journey and Newsletters open with a VIEW intent.
     */
    private static final String PDF = "http://media.nursery.test/media/newsletter.pdf";
    /**
     * Expected rows in the server's order, compared in full by waitRows and scrollToEnd.
     */
    private static final List<String> JOURNEY = asList("Menu for July", "Nursery closed on Monday",
            "Milestone: counting to ten", "Our first dance", "Painting with fingers");
    private static final List<String> NEWSLETTERS = asList("Water play", "Baking biscuits",
            "Milestone: climbing stairs", "Singing together", "Sports day reminder", "June newsletter");
    private static final List<String> UPCOMING = asList("Summer fair", "Trip to the farm", "Parents' evening");
    private static final List<String> PAST = asList("Pyjama day", "Sports day", "Christmas concert");
    private static final List<String> DAYS = asList("Wednesday 18 June 2025", "Tuesday 17 June 2025",
            "Monday 16 June 2025");
    private static final List<String> SPONSORS = asList("Green Leaf Bakery: fresh bread for snack time",
            "Blue Wave Swimming School: lessons for under-fives", "Sunny Books: story books for every room",
            "Red Kite Toys: the new climbing frame");

    /**
     * Runs before each test, so every screen starts with user 1 stored and the network pointed at
     * the default server.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.network();
        // What the login stores for parent.one
        LoginPrefs.myPref.edit().putString("loginUserData", "{\"email\":\"parent.one@nursery.test\",\"id\":1,"
                + "\"child_name\":\"Mia Rossi\",\"image\":\"http://media.nursery.test/media/red.png\"}").commit();
    }

    @Test
    public void learningJourneyShowsTheChildsItemsAndOpensThem() throws Exception {
        // Menu row 0 opens the learning journey screen.
        Activity screen = fromMenu(0);
        RecyclerView list = screen.findViewById(R.id.rvFeedList);
        waitRows(list, JOURNEY);
        // The first row is a PDF item, so it opens its address with VIEW.
        tap(list, 0, 0);
        assertView(screen, PDF);
        tap(list, 1, 0);
        // The second row opens the detail screen, and its feedData extra must equal the listed
        // item.
        assertOpens(screen, FeedDetailActivity.class, "feedData", item(list, 1));
        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent. The next tap passes only if the screen survives that.
        shadowOf(screen.getApplication()).checkActivities(true); // no app on the device opens the link
        tap(list, 0, 0);
    }

    @Test
    public void newslettersShowTheItemsAndRouteThemByType() throws Exception {
        Activity screen = fromMenu(1);
        RecyclerView list = screen.findViewById(R.id.rvNewsletter);
        waitRows(list, NEWSLETTERS);
        // In Newsletters the tap is on the row's selector button, and the item's type picks the
        // target: row 4 opens the notification detail, row 5 the PDF and row 0 the feed detail.
        tap(list, 4, R.id.imgButtonSelector);
        assertOpens(screen, NotificationDetailActivity.class, "feedData", item(list, 4));
        tap(list, 5, R.id.imgButtonSelector);
        assertView(screen, PDF);
        tap(list, 0, R.id.imgButtonSelector);
        assertOpens(screen, FeedDetailActivity.class, "feedData", item(list, 0));
        shadowOf(screen.getApplication()).checkActivities(true); // no app on the device opens the link
        tap(list, 5, R.id.imgButtonSelector);
        // nor a type 2 item with no PDF address
        new NewsLetterClickHandler((NewsLettersActivity) screen).invoke(list, new Gson().fromJson("{\"type\":2}", FeedData.class));
    }

    @Test
    public void eventTabsListTheirTypeAndRepeatTheSearchOnTabChange() throws Exception {
        FragmentActivity screen = (FragmentActivity) fromMenu(2);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tab labels come from the eventTabNames array, in order.
        assertEquals(asList(screen.getResources().getStringArray(R.array.eventTabNames)),
                asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        RecyclerView upcoming = tabList(screen, 0);
        waitRows(upcoming, UPCOMING);
        // " DAY " has spaces and capitals. None of the three upcoming names contains "day", so the
        // tab shows only the no-data row.
        MenuItem item = search(screen, " DAY ");
        assertNoData(upcoming);
        // A new tab repeats the search: of the past names, "Pyjama day" and "Sports day" match,
        // and "Christmas concert" does not.
        tabs.getTabAt(1).select();
        RecyclerView past = tabList(screen, 1);
        waitRows(past, asList("Pyjama day", "Sports day"));
        // An answer to an older query (the tab's first load) arriving last leaves the search's rows.
        EventListFragment tab = (EventListFragment) screen.getSupportFragmentManager().getFragments().get(1);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) past.getParent();
        // Simulates an older request: page 1 is asked for with an empty query, and the query is
        // then set back to "day" before the reply comes.
        swipe.setRefreshing(true);
        tab.searchQuery = "";
        tab.loadEvents(1, false);
        tab.searchQuery = "day";
        AppRun.waitFor(() -> !swipe.isRefreshing());
        // That late reply belongs to an older query, so the filtered rows stay.
        assertEquals(asList("Pyjama day", "Sports day"), rows(past));
        tap(past, 1, 0);
        assertOpens(screen, EventDetailActivity.class, "eventData", item(past, 1));
        // Collapsing the search shows all three past events again.
        item.collapseActionView();
        waitRows(past, PAST);
    }

    @Test
    public void nurseryDaysOpenTheDaysPageOrSayOffline() throws Exception {
        Activity screen = fromMenu(3);
        RecyclerView list = screen.findViewById(R.id.rvNurseryDays);
        waitRows(list, DAYS);
        tap(list, 0, 0);
        // peek leaves the intent in place for assertOpens, and keeps it to build the detail screen
        // twice.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertOpens(screen, MyNurseryDaysDetailActivity.class, "nurseryDayData", item(list, 0));
        WebView web = Robolectric.buildActivity(MyNurseryDaysDetailActivity.class, intent).setup().get()
                .findViewById(R.id.webView);
        // The day's page address is loaded into the WebView, and the loader stays on until the
        // page finishes.
        assertEquals("http://media.nursery.test/nursery_day/503", shadowOf(web).getLastLoadedUrl());
        assertTrue(LoaderDialog.dialog.isShowing());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to see the
        // loader close.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(LoaderDialog.dialog.isShowing());

        // With no active network the screen shows the offline toast and loads no address.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        web = Robolectric.buildActivity(MyNurseryDaysDetailActivity.class, intent).setup().get().findViewById(R.id.webView);
        assertEquals(screen.getString(R.string.msgInternetConnectionNotAvailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeFragmentsShowTheirListsAndOpenTheirItems() throws Exception {
        // Built directly, without Splash; Home opens on its Feed list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.rvFeedList);
        waitRows(feed, JOURNEY);
        tap(feed, 0, 0);
        assertView(home, PDF);
        tap(feed, 1, 0);
        assertOpens(home, FeedDetailActivity.class, "feedData", item(feed, 1));
        RecyclerView letters = drawer(home, 1, R.id.rvNewsletter);
        waitRows(letters, NEWSLETTERS);
        tap(letters, 4, R.id.imgButtonSelector);
        assertOpens(home, NotificationDetailActivity.class, "feedData", item(letters, 4));
        tap(letters, 3, R.id.imgButtonSelector);
        assertOpens(home, FeedDetailActivity.class, "feedData", item(letters, 3));
        RecyclerView events = drawer(home, 2, R.id.rvEventList);
        waitRows(events, UPCOMING);
        tap(events, 0, 0);
        assertOpens(home, EventDetailActivity.class, "eventData", item(events, 0));
        RecyclerView sponsors = drawer(home, 3, R.id.rvSponser);
        waitRows(sponsors, SPONSORS);
        tap(sponsors, 0, R.id.imgButtonSelector);
        assertView(home, "http://media.nursery.test/sponsor/401");
        // From here a link row that no app can open must not crash Home. The last taps also check
        // rows after going back to fragments already shown.
        shadowOf(home.getApplication()).checkActivities(true); // no app on the device opens the links
        tap(sponsors, 0, R.id.imgButtonSelector);
        waitRows(letters = drawer(home, 1, R.id.rvNewsletter), NEWSLETTERS);
        tap(letters, 5, R.id.imgButtonSelector);
        waitRows(feed = drawer(home, 0, R.id.rvFeedList), JOURNEY);
        tap(feed, 0, 0);
    }

    @Test
    public void screensPageToTheTotalRefreshFromPageOneAndSearch() throws Exception {
        // Two items a page, so five journey rows take three pages, and the footer must be scrolled
        // into view each time.
        AppRun.network(2);
        LearningJourneyActivity journey = (LearningJourneyActivity) fromMenu(0);
        // "  MIA " matches two items. After checkList's last search " ZZZ ", the screen holds
        // "zzz", trimmed and lower-cased.
        checkList(journey, journey.findViewById(R.id.rvFeedList), JOURNEY, "  MIA ",
                asList("Milestone: counting to ten", "Painting with fingers"));
        assertEquals("zzz", journey.searchQuery);
        Activity letters = fromMenu(1);
        checkList(letters, letters.findViewById(R.id.rvNewsletter), NEWSLETTERS, "Water",
                asList("Water play", "Sports day reminder"));
        Activity days = fromMenu(3);
        // Nursery days and events are only paged and refreshed here, not searched.
        checkList(days, days.findViewById(R.id.rvNurseryDays), DAYS, null, null);
        FragmentActivity events = (FragmentActivity) fromMenu(2);
        checkList(events, tabList(events, 0), UPCOMING, null, null);
    }

    @Test
    public void homeFragmentsPageToTheTotalRefreshFromPageOneAndSearch() throws Exception {
        AppRun.network(2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        checkList(home, home.findViewById(R.id.rvFeedList), JOURNEY, "MIA", asList("Milestone: counting to ten",
                "Painting with fingers"));
        checkList(home, drawer(home, 1, R.id.rvNewsletter), NEWSLETTERS, "water ",
                asList("Water play", "Sports day reminder"));
        checkList(home, drawer(home, 2, R.id.rvEventList), UPCOMING, null, null);
        // " A" matches three sponsors, and "Sunny Books: story books for every room" has no a.
        checkList(home, drawer(home, 3, R.id.rvSponser), SPONSORS, " A", asList(SPONSORS.get(0), SPONSORS.get(1), SPONSORS.get(3)));
    }

    /**
     * Scrolls to the footer until every row of the server is shown, pulls to refresh (page 1 again,
     * rows replaced), pages again, then searches: the server's filtered rows, then the "no data" row.
     */
    private static void checkList(Activity screen, RecyclerView list, List<String> all, String query,
            List<String> found) throws Exception {
        // Pages through every row first, so the refresh has more than page 1 to replace.
        scrollToEnd(list, all);
        Object first = ((LoadMoreAdapter) list.getAdapter()).listItems.get(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh listener is taken by reflection and called as a pull would. A new object at
        // index 0 shows that the rows were replaced from page 1.
        assertTrue(AppRun.waitFor(() -> ((LoadMoreAdapter) list.getAdapter()).listItems.get(0) != first));
        scrollToEnd(list, all);
        // With a null query the search steps are skipped.
        if (query == null) return;
        search(screen, query);
        scrollToEnd(list, found);
        // A query that nothing matches leaves only the no-data row.
        search(screen, " ZZZ ");
        assertNoData(list);
    }

    /** The splash with a stored user opens Menu; the menu row opens its screen. */
    private static Activity fromMenu(int row) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits before it opens Menu, so 4 s of looper time brings Menu's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity menu = AppRun.next(splash);
        tap(menu.findViewById(R.id.rvSlidingMenu), row, R.id.btnSlidingMenu);
        return AppRun.next(menu);
    }

    /** Home's drawer row switches the fragment (after the drawer's 280 ms). */
    private static RecyclerView drawer(HomeActivity home, int row, int listId) {
        tap(home.findViewById(R.id.navigationView).findViewById(R.id.rvSlidingMenu), row, R.id.btnSlidingMenu);
        // 300 ms covers the drawer's 280 ms delay before the fragment is swapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return home.findViewById(listId);
    }

    private static RecyclerView tabList(FragmentActivity screen, int tab) {
        // requireView throws if the tab's fragment has no view yet.
        return screen.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.rvEventList);
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition finds it. A
        // viewId of 0 taps the whole row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** Types the text into the action bar's SearchView. */
    private static MenuItem search(Activity screen, String text) throws Exception {
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionSearch);
        item.expandActionView();
        SearchView view = (SearchView) item.getActionView();
        // setQuery reaches the screen only through that listener, so the test waits for it to be
        // set after the expand.
        AppRun.waitFor(() -> ReflectionHelpers.getField(view, "mOnQueryChangeListener") != null);
        // false types the text without submitting it, so only the text-change path filters.
        view.setQuery(text, false);
        return item;
    }

    private static Object item(RecyclerView list, int position) {
        return ((LoadMoreAdapter) list.getAdapter()).listItems.get(position);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // No adapter yet gives an empty list, so waits can poll before the first page.
        if (list.getAdapter() == null) return rows;
        for (Object item : ((LoadMoreAdapter) list.getAdapter()).listItems) {
            rows.add(item instanceof FeedData ? ((FeedData) item).getTitle()
                    : item instanceof EventData ? ((EventData) item).getName()
                    : item instanceof SponsorData ? ((SponsorData) item).getDescription()
                    : ((NurseryDayData) item).getDay());
        }
        return rows;
    }

    private static void waitRows(RecyclerView list, List<String> expected) throws Exception {
        AppRun.waitFor(() -> rows(list).equals(expected));
        // The wait's result is ignored, and the assert reports the rows that differ.
        assertEquals(expected, rows(list));
    }

    /** Keeps the last row (the footer while pages are left) in view until the list holds [all]. */
    private static void scrollToEnd(RecyclerView list, List<String> all) throws Exception {
        AppRun.waitFor(() -> {
            if (list.getAdapter() == null) return false;
            // Bringing the last position into view each poll keeps the footer showing, and the
            // footer asks for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The count check also requires the footer to be gone: five rows plus a footer would
            // give 6, not 5.
            return rows(list).equals(all) && list.getAdapter().getItemCount() == all.size();
        });
        assertEquals(all, rows(list));
        assertEquals(all.size(), list.getAdapter().getItemCount());
    }

    private static void assertNoData(RecyclerView list) throws Exception {
        // The no-data state is an empty item list that is still drawn as one row holding the
        // message.
        AppRun.waitFor(() -> rows(list).isEmpty() && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("No data found", ((TextView) list.getChildAt(0).findViewById(R.id.txtEmptyMsg)).getText().toString());
    }

    private static void assertView(Activity from, String url) {
        // getNextStartedActivity takes the intent off the queue, so a later check cannot see it
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void assertOpens(Activity from, Class<?> screen, String key, Object item) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getParcelableExtra must return an object equal to the listed item, which shows that the
        // tap passed that very item.
        assertEquals(item, intent.getParcelableExtra(key));
    }
}
