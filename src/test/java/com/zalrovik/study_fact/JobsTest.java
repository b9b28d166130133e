/*
 * Drives the real MainActivity under Robolectric and checks what a user sees: titles, list counts,
 * dialogs, Snackbars, started intents and the saved settings row. Helpers start an activity, drain
 * the main looper after each action so posted work runs before assertions, and search the view
 * tree for lists. Model and Data are singletons shared across tests, so tests that swap Data's
 * item rows or Model's host put them back in finally blocks. Feedback is checked against an
 * in-process HTTP server on a free port.
 */
package com.zalrovik.study_fact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zalrovik.study_fact.Model.Data;
import com.zalrovik.study_fact.Model.Model;
import com.zalrovik.study_fact.Model.SubjectCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each of the app's jobs, each driven from MainActivity as a user drives it, then the
 * rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * setup() runs create, start, resume and visible, so views are laid out and list rows exist
     * before a test clicks them.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock; delayed
        // posts stay pending, which is why some tests use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence title(MainActivity a) {
        return a.getSupportActionBar().getTitle();
    }

    private static String snackbar(MainActivity a) {
        // Looks the Snackbar's text up by the Material library id; null means no Snackbar is
        // showing, which send polls for.
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Opens the physics subject from the drawer and its first item's fact screen. */
    private static RecyclerView openPhysicsFacts(MainActivity a) {
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_phy, 0);
        // Lets any work posted by the drawer click run before the list is looked up.
        idle();
        ListView lv = a.findViewById(R.id.lvMain);
        // getChildAt(0) is the first visible row, which is adapter position 0 because the new list
        // has not been scrolled.
        lv.getChildAt(0).findViewById(R.id.btnName).performClick();
        idle();
        return a.findViewById(R.id.rv);
    }

    @Test
    public void startShowsFirstSubjectBehindOpenDrawer() {
        MainActivity a = start();
        assertTrue(a.drawer.isOpen());
        assertEquals("Математика", title(a));
        assertNotNull(a.clMain.getBackground());
    }

    @Test
    public void drawerSubjectShowsItsTabsAndItems() {
        MainActivity a = start();
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_che, 0);
        idle();
        assertEquals("Химия", title(a));
        // A hidden tab strip with two list rows means chemistry's items all show in one list.
        assertEquals(View.GONE, a.findViewById(R.id.tab_layout).getVisibility());
        ListView lv = a.findViewById(R.id.lvMain);
        assertEquals(2, lv.getCount());
        assertEquals("Факты из жизни химиков", ((Button) lv.getChildAt(1).findViewById(R.id.btnName)).getText().toString());
    }

    @Test
    public void infoButtonShowsItemDialog() {
        MainActivity a = start();
        ListView lv = a.findViewById(R.id.lvMain);
        lv.getChildAt(0).findViewById(R.id.btnInfo).performClick();
        // The item dialog is an AppCompat AlertDialog, not an android.app.AlertDialog, so it is
        // taken from ShadowDialog and its title read through AppCompat's alertTitle id.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Факты о математике", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // BUTTON_POSITIVE is the DialogInterface constant, shared by the platform and AppCompat
        // dialogs.
        assertEquals("Всё понятно", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void factScreenListsAssetLinesAndFilters() throws Exception {
        MainActivity a = start();
        RecyclerView rv = openPhysicsFacts(a);
        assertEquals("Факты о физике", title(a));
        List<String> lines = new ArrayList<>();
        // The expected count is read straight from the asset, one card per line, so the test
        // follows edits to the text file.
        BufferedReader r = new BufferedReader(new InputStreamReader(a.getAssets().open("txt/phy-fact1.txt"), StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) lines.add(line);
        assertEquals(lines.size(), rv.getAdapter().getItemCount());

        SearchView search = a.findViewById(R.id.viewSearch);
        // "Свет" opens the first line, so a match at index 0 of a line must count; case is ignored.
        search.setQuery("СВЕТ", false);
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // Clearing the query must bring back every line, which shows the filter runs over the full
        // list rather than the last filtered result.
        search.setQuery("", false);
        idle();
        assertEquals(lines.size(), rv.getAdapter().getItemCount());
    }

    /**
     * Depth-first search for the first ListView holding exactly count rows, so a list is picked by
     * its size where an id alone may not single it out.
     */
    private static ListView listWithCount(View v, int count) {
        if (v instanceof ListView && ((ListView) v).getCount() == count) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = listWithCount(((android.view.ViewGroup) v).getChildAt(i), count);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void itemOpensFromItsOwnTabAfterBack() {
        // Data's item table is shared by all tests, so the given one is kept here and put back in
        // finally.
        String[][] given = Data.getInstance().getArrSubjectItem();
        // Three physics rows: the third field puts Материалы alone in tab 1 and the other two in
        // tab 2; all open the same text asset.
        Data.getInstance().setArrSubjectItemRu(new String[][]{
                {"1", "phy", "1", "txt", "Материалы", "", "phy-fact1.txt", "", "", ""},
                {"2", "phy", "2", "txt", "Конвертер", "", "phy-fact1.txt", "", "", ""},
                {"3", "phy", "2", "txt", "Таблицы", "", "phy-fact1.txt", "", "", ""}});
        try {
            MainActivity a = start();
            a.navigationView.getMenu().performIdentifierAction(R.id.nav_phy, 0);
            idle();
            ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
            idle();
            // Opens the second item of tab 2, Таблицы, so the item opened is not the first of its
            // tab.
            listWithCount(a.clMain, 2).getChildAt(1).findViewById(R.id.btnName).performClick();
            idle();
            assertEquals("Таблицы", title(a));
            // A home menu item stands in for the toolbar's Up arrow.
            a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            idle();
            // Back in the subject, the one-row list of tab 1 must open its own item, Материалы,
            // not the one last opened from tab 2.
            listWithCount(a.clMain, 1).getChildAt(0).findViewById(R.id.btnName).performClick();
            idle();
            assertEquals("Материалы", title(a));
        } finally {
            Data.getInstance().setArrSubjectItemRu(given);
        }
    }

    @Test
    public void shareStartsTextIntentOnlyWhenHandled() throws Exception {
        MainActivity a = start();
        RecyclerView rv = openPhysicsFacts(a);
        // Each fact card carries its own toolbar menu with a share action.
        Toolbar tbMenu = rv.getChildAt(0).findViewById(R.id.tbMenu);
        String fact = ((TextView) rv.getChildAt(0).findViewById(R.id.tvText)).getText().toString();

        tbMenu.getMenu().performIdentifierAction(R.id.action_share, 0);
        // With no activity able to take ACTION_SEND text/plain, sharing must start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        ComponentName sharer = new ComponentName("org.example.sharer", "org.example.sharer.Share");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(sharer);
        // Implicit intents resolve only to activities whose filter has CATEGORY_DEFAULT, so the
        // filter needs it besides the action and the text/plain type.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        tbMenu.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", sent.getType());
        // The shared text is the card's text exactly as displayed.
        assertEquals(fact, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backgroundChoiceIsShownSavedAndReadBack() {
        MainActivity a = start();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_set_background));
        idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The background screen lists eight images.
        assertEquals(8, rv.getAdapter().getItemCount());
        android.graphics.drawable.Drawable before = a.clMain.getBackground();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Two different picks in a row check that the later save replaces the earlier one.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotSame(before, a.clMain.getBackground());

        // The second choice updates the one row instead of adding another.
        Cursor c = new DbOpenHelper(a).getReadableDatabase().rawQuery("select nameFon from " + DbOpenHelper.InfoTable, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Adapter position 2 is saved as fon3.jpg.
        assertEquals("fon3.jpg", c.getString(0));
        c.close();

        // Putting another name into Model first proves the next start reads the saved row back
        // rather than keeping the value in memory.
        Model.getInstance().setCurNameFon("fon1.jpg");
        start();
        assertEquals("fon3.jpg", Model.getInstance().getCurNameFon());
    }

    @Test
    public void otherAppsShowInstalledStateAndOpenStore() {
        // The controller is kept so the activity can be paused and resumed after a package is
        // installed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        Menu menu = a.navigationView.getMenu();
        assertTrue(menu.findItem(R.id.nav_app_test_false).isVisible());
        assertFalse(menu.findItem(R.id.nav_app_test_true).isVisible());
        // Neither of the two fact-app entries is visible.
        assertFalse(menu.findItem(R.id.nav_app_fact_true).isVisible() || menu.findItem(R.id.nav_app_fact_false).isVisible());

        menu.performIdentifierAction(R.id.nav_app_test_false, 0);
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.zalrovik.study_test", shadowOf(a).getNextStartedActivity().getDataString());

        ComponentName test = new ComponentName("com.zalrovik.study_test", "com.zalrovik.study_test.MainActivity");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(test);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(test, launcher);
        // Pausing and resuming makes the activity check installed packages again, so the menu
        // swaps to the installed entry, which then launches study_test directly.
        controller.pause().resume();
        assertTrue(menu.findItem(R.id.nav_app_test_true).isVisible());
        assertFalse(menu.findItem(R.id.nav_app_test_false).isVisible());
        menu.performIdentifierAction(R.id.nav_app_test_true, 0);
        assertEquals(test, shadowOf(a).getNextStartedActivity().getComponent());
    }

    /** Clicks btnSend and waits for the background send to post its Snackbar. */
    private static String send(MainActivity a, String comment) throws InterruptedException {
        ((TextView) a.findViewById(R.id.etComment)).setText(comment);
        a.findViewById(R.id.btnSend).performClick();
        // The send finishes off the main thread, so the loop sleeps in real time and drains the
        // looper until a Snackbar appears, giving up after 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && snackbar(a) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        String shown = snackbar(a);
        // Moving the clock 5 s lets the Snackbar's timed dismissal run, so the next send's poll
        // does not find the old one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        return shown;
    }

    @Test
    public void feedbackIsCheckedSentAndReportsFailure() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port, and the handler records the first line of each
        // request body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pr_school/feedback", exchange -> {
            received.add(new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine());
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String defaultHost = Model.getInstance().getUrlHost();
        // The host ends in /pr_school/, matching the context the server listens on for feedback.
        Model.getInstance().setUrlHost("http://127.0.0.1:" + server.getAddress().getPort() + "/pr_school/");
        try {
            MainActivity a = start();
            a.onOptionsItemSelected(new RoboMenuItem(R.id.action_feedback));
            idle();
            // Empty text is refused before any request goes out, as the still empty received list
            // shows.
            assertEquals("Додайте текст відгуку", send(a, ""));
            assertTrue(received.isEmpty());

            assertEquals("Відгук надіслано", send(a, "Дякую за факти"));
            assertEquals("[Дякую за факти]", received.toString());
            // A successful send also clears the comment field.
            assertEquals("", ((TextView) a.findViewById(R.id.etComment)).getText().toString());

            // With the server stopped the next connection fails, and that must show the failure
            // Snackbar.
            server.stop(0);
            assertEquals("Не вдалося надіслати відгук", send(a, "Ще один"));
        } finally {
            // Stopped again here so a failing assertion never leaves the server bound, and the
            // shared host is restored for later tests.
            server.stop(0);
            Model.getInstance().setUrlHost(defaultHost);
        }
    }

    @Test
    public void backAndUp() {
        MainActivity a = start();
        openPhysicsFacts(a);
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        // Up from the fact screen returns to the physics subject list.
        assertEquals("Физика", title(a));

        a.drawer.openDrawer(android.view.Gravity.LEFT);
        // The drawer opens with an animation, so the clock is moved 1 s to let it settle before
        // back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The first press only shows the exit warning and keeps the activity; a second press right
        // after finishes it.
        a.onBackPressed();
        idle();
        assertEquals("Для закрытия приложения нажмите кнопку еще раз", snackbar(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void initPrunesEmptyTabsAndKeepsTabIds() {
        Model model = Model.getInstance();
        // init runs on the shared Model directly with the application context, with no activity.
        model.init(RuntimeEnvironment.getApplication());
        // With the given data soc and lit have no items, so init leaves them no tabs at all.
        assertTrue(model.getSubjectCardBySid("soc").getTabSubjectCards().isEmpty());
        assertTrue(model.getSubjectCardBySid("lit").getTabSubjectCards().isEmpty());

        String[][] given = Data.getInstance().getArrSubjectItem();
        // Rows in tabs 1 and 2 give physics two tabs; tab 2's only item, Конвертер, becomes its
        // current item.
        Data.getInstance().setArrSubjectItemRu(new String[][]{
                {"1", "phy", "1", "txt", "Материалы", "", "phy-fact1.txt", "", "", ""},
                {"2", "phy", "2", "txt", "Конвертер", "", "phy-fact1.txt", "", "", ""}});
        try {
            model.init(RuntimeEnvironment.getApplication());
            SubjectCard phy = model.getSubjectCardBySid("phy");
            assertEquals(2, phy.getTabSubjectCards().size());
            // The first tab keeps the id 1 from its rows' third field.
            assertEquals(1, phy.getTabSubjectCards().get(0).getId());
            assertEquals("Конвертер", phy.getTabSubjectCards().get(1).getCurItemCard().getName());
        } finally {
            Data.getInstance().setArrSubjectItemRu(given);
        }
    }
}
