/*
 * Inflates two layouts through DataBindingUtil and checks that the generated binding classes come
 * back. For the history row, variables are set by their BR ids, bindings are executed, and the
 * bound title is read from the screen. The test also checks that generated view fields are the
 * same objects as the views with matching ids.
 */
package tv.klk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.huan.apilibrary.asset.UserHistory;
import tv.klk.video.databinding.MineHistoryItemBinding;
import tv.klk.video.databinding.PlazaAllUploaderItemBinding;

/**
 * A history row as MineHistoryAdapter makes it: inflated through DataBindingUtil and the app's DataBinderMapperImpl,
 * its variables set by BR id, its title bound on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void historyItemShowsTheBoundTitle() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.mine_history_item, parent, false);
        // The concrete class shows that inflate went through the app's generated binding for this
        // layout.
        assertTrue(binding instanceof MineHistoryItemBinding);

        UserHistory history = new UserHistory();
        history.setCname("西游记 &amp; 续集");
        // setVariable returns true when the binding handles that BR id.
        assertTrue(binding.setVariable(BR.history, history));
        assertTrue(binding.setVariable(BR.placeHolder, 0));
        // false means this layout's binding does not handle BR.episode, whatever value is passed.
        assertFalse(binding.setVariable(BR.episode, history));
        // Applies the pending bindings now instead of on the next frame, so the text can be read
        // straight away.
        binding.executePendingBindings();

        TextView title = binding.getRoot().findViewById(R.id.tv_title);
        // The "&amp;" in the bound name is shown as a plain "&".
        assertEquals("西游记 & 续集", title.getText().toString());
        assertEquals(title, ((MineHistoryItemBinding) binding).tvTitle);
        assertEquals(binding.getRoot().findViewById(R.id.tv_played), ((MineHistoryItemBinding) binding).tvPlayed);
    }

    @Test
    public void uploaderItemFieldsAreTheirNamedViews() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PlazaAllUploaderItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.plaza_all_uploader_item, parent, false);
        // The generated clMain field is the view whose id is cl_main.
        assertEquals(binding.getRoot().findViewById(R.id.cl_main), binding.clMain);
    }
}
