/*
 * Robolectric tests of the home activity's tab header and pages, driven with the remote's keys
 * through AppHost. Setup starts the app, waits for the home activity and dismisses its overlays,
 * which leaves focus on the recommend page's preview, and every test starts from there. Expected
 * content comes from the catalogue.json test resource or from fixed strings. The screen is read
 * back through the pager's current item, the focused view and the texts of the page in view, using
 * the toTab, page and texts helpers.
 */
package tv.klk.video.ui.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.klk.video.AppHost;
import tv.klk.video.R;
import tv.klk.video.ui.dialog.ExitDialog;
import tv.klk.video.ui.view.PreviewView;

/** The home page's tabs and pages, reached from the start and worked with the remote's keys. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private static final String HOME = "tv.klk.video.ui.waterfall.HomePageActivity";

    private AppHost app;

    @Before
    public void start() throws Exception {
        app = AppHost.start();
        app.waitFor(HOME);
        // the interstitial advert and the update offer: BACK takes each away
        app.dismissOverlays();
    }

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * The server's menus that have a page are the header's tabs after "我的" (one of a type the home page has no
     * page for is left out), and DPAD_RIGHT on a tab turns to that tab's page.
     */
    @Test
    public void menusAreTabsAndRightTurnsThePage() throws Exception {
        List<String> menus = new ArrayList<>();
        menus.add("我的");
        for (JsonElement e : catalogue().getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            int type = m.get("menuContentType").getAsInt();
            // The expected tabs are 我的 first, then, in catalogue order, each menu whose code
            // contains JINGXUAN or whose menuContentType is 0, 1, 2 or 5. A type 3 menu without
            // JINGXUAN is therefore expected to be absent from the header.
            if (m.get("menuCode").getAsString().contains("JINGXUAN") || type == 0 || type == 1 || type == 2 || type == 5) {
                menus.add(m.get("menuName").getAsString());
            }
        }
        List<String> tabs = new ArrayList<>();
        ViewGroup row = app.current().findViewById(R.id.tab_recycler_view);
        // Only the row's attached children are read, so every tab has to be laid out at once; a
        // tab scrolled out of the row would not be in tabs, and the equality would fail.
        for (int i = 0; i < row.getChildCount(); i++) {
            tabs.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(menus, tabs);
        assertEquals(1, pager().getCurrentItem());

        app.press("DPAD_UP");
        // UP moves focus from the page to its tab, then RIGHT moves to the next tab, which turns
        // the pager from item 1 to item 2.
        app.press("DPAD_RIGHT");
        app.pass(500);
        assertEquals(2, pager().getCurrentItem());
        assertTrue(texts(app.focused()).contains("电影"));
        // the movies' grid, whose first poster is the first movie
        assertTrue(texts(page()).contains("星河漫游"));
    }

    /** The header's sign-in button, above the tabs, brings the sign-in QR code over the page. */
    @Test
    public void headerSignInShowsTheQrCode() {
        app.press("DPAD_UP");
        app.press("DPAD_UP");
        assertEquals(R.id.sign_in_ll, app.focused().getId());
        app.press("DPAD_CENTER");
        app.pass(1000);
        Dialog qr = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog has been shown, hence the null check before
        // isShowing.
        assertTrue(qr != null && qr.isShowing());
    }

    /** OK on the preview opens the clip carousel; left and right change the clip, BACK returns to it. */
    @Test
    public void clipCarouselFromThePreview() {
        assertEquals(R.id.preViewRL, app.focused().getId());
        app.press("DPAD_CENTER");
        assertEquals("tv.klk.video.ui.LooperIntroductionActivity", app.currentName());
        PreviewView clips = app.current().findViewById(R.id.preView);
        assertEquals(0, clips.getPosition());
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");
        // The positions trace the keys: 0 at the start, two RIGHTs give 2, and one LEFT gives 1.
        assertEquals(2, clips.getPosition());
        app.press("DPAD_LEFT");
        assertEquals(1, clips.getPosition());
        // the chosen clip plays
        app.pass(3000);
        assertTrue(clips.getPlayView().isPlaying());

        app.press("BACK");
        assertEquals(HOME, app.currentName());
        PreviewView preview = page().findViewById(R.id.videoView);
        // The home preview is expected to follow the carousel and hold clip 1, the last one chosen
        // there.
        assertEquals(1, preview.getPosition());
    }

    /** The custom tab shows its menu's plates, the waterfall's tiles with their titles and a row. */
    @Test
    public void customTabShowsItsPlates() {
        toTab(5);
        List<String> shown = texts(page());
        for (String title : new String[] {"影视专题", "科幻专题", "古装专题", "合家欢", "动作专题", "高分推荐"}) {
            assertTrue(shown.toString(), shown.contains(title));
        }
    }

    /** The category grid shows the type's first 24 titles; scrolling past them loads the next page. */
    @Test
    public void categoryGridPagesBy24() {
        List<String> movies = new ArrayList<>();
        for (JsonElement v : catalogue().getAsJsonArray("longVideos")) {
            if (v.getAsJsonObject().get("assetType").getAsInt() == 7) {
                movies.add(v.getAsJsonObject().get("assetName").getAsString());
            }
        }
        // Movies are longVideos with assetType 7. More than 24 are needed, or there would be no
        // second page to load.
        assertTrue(movies.size() > 24);
        toTab(2);
        RecyclerView grid = page().findViewById(R.id.rv_mp);
        // 24 posters and the footer row
        assertEquals(25, grid.getAdapter().getItemCount());

        // Keyed by adapter position, so a title seen on several scroll steps is stored once, and
        // values() come out in position order.
        TreeMap<Integer, String> seen = new TreeMap<>();
        app.press("DPAD_DOWN");
        // Titles are read before each of the eight DOWN presses, so every row the grid lays out on
        // the way down is recorded; children without a tv_title add nothing.
        for (int i = 0; i < 8; i++) {
            for (int c = 0; c < grid.getChildCount(); c++) {
                View item = grid.getChildAt(c);
                TextView title = item.findViewById(R.id.tv_title);
                if (title != null) {
                    seen.put(grid.getChildAdapterPosition(item), title.getText().toString());
                }
            }
            app.press("DPAD_DOWN");
        }
        // Once the second page has loaded, the adapter holds every movie plus the one footer row;
        // for example, 30 movies would give 31 items.
        assertEquals(movies.size() + 1, grid.getAdapter().getItemCount());
        // Equal lists mean every movie was laid out on the way down, in catalogue order, with none
        // skipped.
        assertEquals(movies, new ArrayList<>(seen.values()));
    }

    /** The plaza tab lists what its view model holds. */
    @Test
    public void plazaShowsItsViewModelData() {
        toTab(6);
        View plaza = page();
        assertEquals(8, count(plaza, R.id.rv_shared_content));
        assertEquals(6, count(plaza, R.id.rv_uploader_recommended));
        assertEquals(8, count(plaza, R.id.rv_followed_uploaders));
        assertEquals(View.VISIBLE, plaza.findViewById(R.id.ll_followed_uploaders).getVisibility());
        assertEquals(8, count(plaza, R.id.rv_all_uploader_features));
        assertEquals(8, count(plaza, R.id.rv_all_uploaders));
        assertTrue(texts(plaza).contains("没有秘密的你没有秘密的你"));
    }

    /** The "tab" extra opens that tab, sent as a number (as the cross-screen dialog does) or as text (a deep link). */
    @Test
    public void tabExtraOpensThatTab() {
        // The extra is sent first as the int 3, then as the string "5", and each must move the
        // pager to that item.
        app.current().startActivity(new Intent().setClassName(app.current(), HOME).putExtra("tab", 3));
        app.pass(2000);
        assertEquals(3, pager().getCurrentItem());
        app.current().startActivity(new Intent().setClassName(app.current(), HOME).putExtra("tab", "5"));
        app.pass(2000);
        assertEquals(5, pager().getCurrentItem());
    }

    /**
     * BACK on the recommend page goes up to its tab, BACK there brings the exit dialog with the exit advert, whose
     * exposure reaches the stand-in; its exit button ends the app.
     */
    @Test
    public void backShowsTheExitDialogAndExitEnds() {
        // from the page BACK goes up to the tab first
        for (int i = 0; i < 3 && !(ShadowDialog.getLatestDialog() instanceof ExitDialog); i++) {
            // The loop stops as soon as the exit dialog is the latest dialog, so no later BACK can
            // close it. Page to tab and tab to dialog take two presses, which leaves one spare.
            app.press("BACK");
        }
        app.pass(2000);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        boolean exposed = false;
        for (String r : app.server().received("monitor")) {
            // exposed ends true if any received monitor request starts with the exit exposure
            // path, and the failure message lists all of them.
            exposed |= r.startsWith("/monitor/show-exit?");
        }
        assertTrue(app.server().received("monitor").toString(), exposed);
        // below the advert's detail button
        app.press("DPAD_DOWN");
        assertEquals(R.id.tv_exit, app.focused().getId());
        app.press("DPAD_CENTER");
        // current() gives null once the exit button has ended the home activity and no activity is
        // left in front.
        assertNull(app.current());
    }

    // --------------------------------------------------------------------------------------------------------------

    /** From the recommend page up to its tab, then right tab by tab. */
    private void toTab(int tab) {
        app.press("DPAD_UP");
        // The RIGHTs are counted from the current item; for example, toTab(5) from item 1 presses
        // four times. A tab to the left of the current one gets no presses, and the assert below
        // fails.
        for (int i = pager().getCurrentItem(); i < tab; i++) {
            app.press("DPAD_RIGHT");
        }
        app.pass(500);
        assertEquals(tab, pager().getCurrentItem());
    }

    private ViewPager pager() {
        return app.current().findViewById(R.id.browser_content);
    }

    /** The page in view. */
    private View page() {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager also keeps neighbouring pages as children, and only the page in view has
            // its left edge at the pager's scroll offset. For example, with no page margin and
            // item 2 shown, both equal twice the pager's width.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page in view");
    }

    private static int count(View page, int list) {
        // Returns the size of the list's adapter, so items off screen count too.
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is dropped together with all its children, so texts inside a
        // GONE or INVISIBLE part never appear. Views are walked depth-first in child order, and
        // empty texts are left out.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static JsonObject catalogue() {
        try (Reader in = new InputStreamReader(HomePageTest.class.getResourceAsStream("/catalogue.json"),
                StandardCharsets.UTF_8)) {
            // The file is read anew on each call. An absent resource makes the reader throw and,
            // like bad JSON, ends as an AssertionError that fails the test.
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
