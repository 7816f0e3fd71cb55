/*
 * Drives a tabbed browser activity under Robolectric and checks that a tab's page is loaded only
 * when that tab takes focus. Browser puts a tab fragment and a waterfall view-pager fragment into
 * two stacked containers. setupMainPresenter wires them to data providers: the tab list provider
 * answers with tabs A and B, and the content provider builds one section of two cards for
 * whichever tab it is asked about, recording that tab's title in loaded. Once the tab list
 * arrives, one page per tab is added to the pager. The test compares loaded and the current page's
 * card texts before and after focus moves to tab B.
 */
package solradex.blueprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.SinglePresenterSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solradex.blueprint.app.DataTabItem;
import solradex.blueprint.app.browser.BaseBrowserActivity;
import solradex.blueprint.app.browser.BaseMainPresenter;
import solradex.blueprint.app.browser.ITabListMod;
import solradex.blueprint.app.mod.CommonTabListModPresenter;
import solradex.blueprint.app.mod.IDataModPresenter;
import solradex.blueprint.app.mod.TabModFragment;
import solradex.waterfall.FlowComponent;
import solradex.waterfall.ItemModel;
import solradex.waterfall.SectionModel;
import solradex.waterfall.app.WaterfallViewPagerFragment;
import solradex.waterfall.app.WaterfallViewPagerModPresenter;

/** A browser with tabs loads each tab's content as its tab takes focus. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * Tab item that carries only a title, and passes null to the DataTabItem constructor.
     */
    public static class Tab extends DataTabItem {
        final String title;

        Tab(String title) {
            super(null);
            this.title = title;
        }
    }

    /**
     * The type "card" given to the ItemModel constructor is the key under which setupMainPresenter
     * registers a TextPresenter, and each card is sized 300 by 200.
     */
    public static class Card extends ItemModel {
        final String name;

        Card(String name) {
            super("card");
            this.name = name;
            setWidth(300);
            setHeight(200);
        }
    }

    /**
     * One presenter serves both tabs and cards. Views are focusable TextViews so that focus can
     * land on them, and binding shows a Tab's title or otherwise casts the item to Card and shows
     * its name.
     */
    public static class TextPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setFocusable(true);
            return new ViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, Object item) {
            ((TextView) vh.view).setText(item instanceof Tab ? ((Tab) item).title : ((Card) item).name);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder vh) {
        }
    }

    public static class Browser extends BaseBrowserActivity {
        TabModFragment tabs;
        WaterfallViewPagerFragment pages;
        /**
         * Titles of the tabs whose content was requested, in request order, so the test can tell
         * which pages have been loaded so far.
         */
        final List<String> loaded = new ArrayList<>();

        @Override
        public void initView() {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout tabBox = new FrameLayout(this);
            // Generated ids let the fragment transaction below address each container.
            tabBox.setId(View.generateViewId());
            FrameLayout pageBox = new FrameLayout(this);
            pageBox.setId(View.generateViewId());
            // The tab strip is 100 px tall, and the page container takes the rest of the vertical
            // layout.
            root.addView(tabBox, ViewGroup.LayoutParams.MATCH_PARENT, 100);
            root.addView(pageBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(root);
            tabs = new TabModFragment();
            tabs.setTabItemPresenter(new ITabListMod.ITabItemPresenterSelector() {
                final PresenterSelector selector = new SinglePresenterSelector(new TextPresenter());

                @Override
                public void onStateChanged(ITabListMod.State current, ITabListMod.State last, Presenter.ViewHolder vh, Object item) {
                }

                @Override
                public PresenterSelector getRealPresenter() {
                    return selector;
                }
            });
            pages = new WaterfallViewPagerFragment();
            // commitNow adds both fragments synchronously, so they are attached when initView
            // returns.
            getSupportFragmentManager().beginTransaction().add(tabBox.getId(), tabs).add(pageBox.getId(), pages).commitNow();
        }

        @Override
        public BaseMainPresenter setupMainPresenter() {
            // The tab provider answers at once with tabs A and B, handing the caller's tag back
            // unchanged.
            CommonTabListModPresenter tabList = new CommonTabListModPresenter(tabs,
                    (IDataModPresenter.ListDataProvider) (init, tag, feedback) ->
                            feedback.invoke(Arrays.asList(new Tab("A"), new Tab("B")), null, tag));
            WaterfallViewPagerModPresenter content = new WaterfallViewPagerModPresenter(this, pages,
                    (IDataModPresenter.ListDataProvider) (init, tag, feedback) -> {
                        // The tag is the tab whose page is wanted. For tab A this records "A" and
                        // builds section "A" holding one 1920 by 200 row with cards A1 and A2.
                        Tab tab = (Tab) tag;
                        loaded.add(tab.title);
                        SectionModel section = new SectionModel(tab.title);
                        FlowComponent row = new FlowComponent();
                        row.setWidth(1920);
                        row.setHeight(200);
                        row.add(new Card(tab.title + "1"));
                        row.add(new Card(tab.title + "2"));
                        section.add(row);
                        feedback.invoke(new ArrayList<Object>(Arrays.asList(section)), null, tag);
                    }, null);
            content.registerItemPresenter("card", new TextPresenter());
            // The tab list is inserted at index 0 of the page adapter, so page i stands for tab i:
            // with A and B there are two pages.
            return new BaseMainPresenter(tabList, content) {
                @Override
                public void onTabListLoaded(Object data) {
                    // one waterfall page for each tab
                    content.getPageArrayAdapter().addAll(0, (List<?>) data);
                }
            };
        }

        /**
         * Collects the texts of the rows on the pager's current page. Each child that is a
         * ViewGroup is taken as a row, and each of its children is read as a TextView.
         */
        List<String> shownCards() {
            List<String> out = new ArrayList<>();
            ViewGroup page = (ViewGroup) pages.findCurrentWaterfallPageView();
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                if (child instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        out.add(((TextView) ((ViewGroup) child).getChildAt(j)).getText().toString());
                    }
                }
            }
            return out;
        }
    }

    @Test
    public void eachTabLoadsItsOwnPage() {
        // setup takes the activity through create, start and resume, and idling the main looper
        // then runs the posted work that loads the tabs and the first page.
        Browser browser = Robolectric.buildActivity(Browser.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", ((TextView) browser.tabs.getTabItem(1)).getText().toString());
        assertEquals(browser.tabs.getTabListView(), browser.tabs.getListView());
        // Only tab A's content has been requested at this point, not B's.
        assertEquals(Arrays.asList("A"), browser.loaded);
        assertEquals(Arrays.asList("A1", "A2"), browser.shownCards());

        // Focusing the second tab is what triggers loading B and moves the pager to page 1.
        browser.tabs.getTabItem(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("A", "B"), browser.loaded);
        assertEquals(1, browser.pages.getCurrentItem());
        assertEquals(Arrays.asList("B1", "B2"), browser.shownCards());
    }
}
