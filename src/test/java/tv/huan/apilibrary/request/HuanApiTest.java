/*
 * Exercises HuanApi's content, favourite and episode calls against a stub server, with
 * RetrofitUtil pointed at it before each test. Every call is given a Result, a callback that keeps
 * either the data or the integer error code in a single slot. data() and error() pump the main
 * looper until that slot fills, then assert which kind arrived. The favourites test depends on
 * call order: a guest query errors, then the sign-in config and a scanned token make later calls
 * run as a signed-in user.
 */
package tv.huan.apilibrary.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import tv.huan.apilibrary.asset.AssetLongVideoEpisode;
import tv.huan.apilibrary.asset.HelperMenu;
import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail;
import tv.huan.apilibrary.asset.UserFavorite;
import tv.huan.apilibrary.response.LoginConfig;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.util.RSAEncryptUtil;

/** HuanApi against stubs/server: the content calls the app makes, their error path and the encrypted play URLs. */
@RunWith(RobolectricTestRunner.class)
public class HuanApiTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        RetrofitUtil.resetUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What one call answered: its data, or the error code it reported. */
    static class Result<T> implements HuanApi.Callback<T> {
        /**
         * Holds a T on success or an Integer code on error; data() and error() tell the two apart
         * only by that type.
         */
        final AtomicReference<Object> outcome = new AtomicReference<>();

        @Override
        public void onCompleted(T data) {
            outcome.set(data);
        }

        @Override
        public void onError(int code, String msg) {
            outcome.set(code);
        }

        @SuppressWarnings("unchecked")
        T data() {
            Object o = await();
            // The message carries the error code, so a failure shows what the server reported.
            assertTrue("expected data, got error " + o, !(o instanceof Integer));
            return (T) o;
        }

        int error() {
            Object o = await();
            assertTrue("expected an error, got " + o, o instanceof Integer);
            return (Integer) o;
        }

        private Object await() {
            // Waits at most 10 s of real time, idling the main looper every 10 ms so that
            // callbacks posted there run. If nothing arrived, assertNotNull fails with "no
            // answer".
            long end = System.currentTimeMillis() + 10000;
            while (outcome.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            assertNotNull("no answer", outcome.get());
            return outcome.get();
        }
    }

    @Test
    public void fetchesMenusDetailAndSearchesByInitials() {
        HuanApi api = HuanApi.getInstance();
        Result<ResponseEntity<ArrayList<HelperMenu>>> menus = new Result<>();
        api.fetchHomePageMenus(0, 20, menus);
        // At least four menus, not an exact count.
        assertTrue(menus.data().getData().size() >= 4);

        Result<ResponseEntity<LongVideoMetaDataDetail>> detail = new Result<>();
        api.fetchMpDetail("1007", -1, null, null, 0, 20, detail);
        assertEquals("青石巷", detail.data().getData().getAssetName());

        Result<ResponseEntity<ArrayList<LongVideoMetaData>>> found = new Result<>();
        // The initials query must return exactly one title, the same asset the detail call above
        // named.
        api.searchCategoryMps("2", HuanApi.SEARCH_TYPE_INITIAL, "QSX", 0, 20, found);
        List<LongVideoMetaData> titles = found.data().getData();
        assertEquals(1, titles.size());
        assertEquals("青石巷", titles.get(0).getAssetName());
    }

    @Test
    public void favouritesNeedASignedInUserThenAddListAndDelete() {
        HuanApi api = HuanApi.getInstance();
        Result<ResponseEntity<ArrayList<UserFavorite>>> guest = new Result<>();
        api.queryFavourites("13", 0, 20, guest);
        // Only checks that some Integer code came back, whatever its value.
        guest.error();

        Result<ResponseEntity<LoginConfig>> login = new Result<>();
        api.fetchSignInMiscellany(0, 1, login);
        login.data();
        // scan(null) returns a token, and resetUserToken installs it so that the calls below run
        // as the signed-in user.
        api.resetUserToken(server.scan(null));

        // Two of its arguments are null, so the name asserted below can only come from the stub's
        // catalogue.
        List<UserFavorite> one = Collections.singletonList(new UserFavorite(0, null, null, 13, 1008));
        Result<ResponseEntity> added = new Result<>();
        api.addFavourites(0, 1, one, added);
        added.data();
        Result<ResponseEntity<ArrayList<UserFavorite>>> listed = new Result<>();
        api.queryFavourites("13", 0, 20, listed);
        assertEquals("海港故事", listed.data().getData().get(0).getCname());

        Result<ResponseEntity> deleted = new Result<>();
        api.deleteFavourites(0, 1, one, deleted);
        deleted.data();
        Result<ResponseEntity<ArrayList<UserFavorite>>> after = new Result<>();
        api.queryFavourites("13", 0, 20, after);
        // After the delete, the same query answers an empty list rather than an error.
        assertTrue(after.data().getData().isEmpty());
    }

    @Test
    public void encryptedPlayUrlDecryptsToTheCataloguesUrl() {
        Result<ResponseEntity<AssetLongVideoEpisode>> episode = new Result<>();
        HuanApi.getInstance().fetchMpEpisodeDetail("1007", "1", "100702", 0, 1, episode);
        // Index 1 is the second media entry, the one whose path ends in -2.
        String url = episode.data().getData().getMediaList().get(1).getPlayUrl();
        // The plaintext must be this run's base URL plus the episode path, so the check follows
        // whatever port the server got.
        assertEquals(server.baseUrl() + "/media/ep-100702-2.mp4", RSAEncryptUtil.decrypt(url));
    }
}
