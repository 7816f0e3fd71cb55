/*
 * Tests a waterfall page built with Waterfall.Builder in a bare FragmentActivity. The page
 * receives two sections, each holding one row of three cards, and is then measured and laid out at
 * 1920 by 1080. The test checks that the text order puts each section's title before its cards,
 * and that D-pad moves land on the expected cards. It then checks that setData replaces the
 * content and that remove drops sections. A second test checks that WaterfallObjectAdapter keeps
 * its loading item after all the data it is given.
 */
package solradex.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A page of two sections built with Waterfall.Builder shows its items, and D-pad moves between them. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Each card is 400 by 200, so three of them fit side by side in a 1920-wide row.
     */
    static class Card extends ItemModel {
        final String name;

        Card(String name) {
            super("card");
            this.name = name;
            setWidth(400);
            setHeight(200);
        }
    }

    static class CardPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setFocusable(true);
            return new ViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, Object item) {
            ((TextView) vh.view).setText(((Card) item).name);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder vh) {
        }
    }

    /**
     * Depth-first collection of every TextView's text, each parent before its children, in child
     * order.
     */
    static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** What the view root does with a D-pad key: search from the focused view and focus the result. */
    static String press(View page, int direction) {
        // Needs a focused view inside page and a focusable view in that direction, since
        // focusSearch's result is used directly. Idling the looper lets focus-driven work finish
        // before the focused view's text is read.
        page.findFocus().focusSearch(direction).requestFocus(direction);
        ShadowLooper.idleMainLooper();
        return ((TextView) page.findFocus()).getText().toString();
    }

    @Test
    public void twoSectionsShowTheirCardsAndDpadMovesBetweenThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WaterfallPageView page = new WaterfallPageView(activity);
        // Same size as the dev screen size passed to the builder below.
        activity.setContentView(page, new ViewGroup.LayoutParams(1920, 1080));
        WaterfallPresenterSelector selector = new WaterfallPresenterSelector();
        selector.registerItemPresenter("card", new CardPresenter());
        Waterfall.IPageInterface waterfall = new Waterfall.Builder().setDevScreenSize(1920, 1080)
                .setRecyclerView(page).setWaterfallPresenterSelector(selector).build();

        List<SectionModel> sections = new ArrayList<>();
        for (int s = 0; s < 2; s++) {
            SectionModel section = new SectionModel("S" + s);
            FlowComponent row = new FlowComponent();
            row.setWidth(1920);
            row.setHeight(200);
            // Cards are named "c" followed by the section and card index: c12 is section 1's third
            // card.
            for (int i = 0; i < 3; i++) row.add(new Card("c" + s + i));
            section.add(row);
            sections.add(section);
        }
        waterfall.setData(sections);
        // An explicit measure and layout make the page create and place its children before they
        // are read.
        page.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1920, 1080);
        ShadowLooper.idleMainLooper();

        List<String> shown = new ArrayList<>();
        texts(page, shown);
        assertEquals(Arrays.asList("S0", "c00", "c01", "c02", "S1", "c10", "c11", "c12"), shown);

        // Child 0 is section S0's title, so child 1 is its row, and that row's first child is card
        // c00.
        View first = ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        assertTrue(first.requestFocus());
        assertEquals("c01", press(page, View.FOCUS_RIGHT));
        // Down from c01 lands on c11, the card in the same column of the next section.
        assertEquals("c11", press(page, View.FOCUS_DOWN));
        assertEquals("c01", press(page, View.FOCUS_UP));

        // set again, the page still holds two sections; removing both leaves it empty
        waterfall.setData(sections);
        assertEquals(2, waterfall.getSectionCount());
        waterfall.remove(sections.get(0));
        waterfall.remove(sections.get(1));
        assertEquals(0, waterfall.getSectionCount());
    }

    @Test
    public void anAdapterLeftEndlessKeepsALoadingRowAtTheEnd() {
        // The adapter is given a LoadingItem. Inserting a and b at 0 and then c at 2 yields three
        // data items with the loading item at index 3, after all of them.
        WaterfallObjectAdapter adapter = new WaterfallObjectAdapter(new WaterfallPresenterSelector(), new LoadingItem());
        adapter.addAllWithLoading(0, Arrays.asList("a", "b"));
        adapter.addAllWithLoading(2, Arrays.asList("c"));
        assertEquals(3, adapter.getAdapterCountWithoutLoading());
        assertTrue(adapter.isLoadingItem(adapter.get(3)));
    }
}
