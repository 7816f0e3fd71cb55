/*
 * Home searches pass the strings homelongvideo and arrange, while the category and sift searches
 * go through the private search helper with search and arrange. User, device and developer are
 * read from HuanApi at each call, so changes made there reach the next request.
 */
package tv.huan.apilibrary.request;

import java.util.ArrayList;

import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.huan.apilibrary.response.ResponseEntity;

/**
 * Long-video searches that may run side by side (one per category tab): each call gets its own
 * Param and its own RetrofitAsynApi, with the user, device and developer that HuanApi holds. The
 * result comes back tagged with the category (asset type) it was asked for.
 */
public class HuanAsynApi {

    /**
     * This interface adds nothing to RetrofitAsynApi.CallbackWithType; it lets callers name the
     * callback type through this class alone.
     */
    public interface CallbackWithType<T> extends RetrofitAsynApi.CallbackWithType<T> {
    }

    public void searchHomeMps(String assetType, int start, int rows,
                              CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        Param param = newParam(assetType, start, rows);
        HuanApi api = HuanApi.getInstance();
        new RetrofitAsynApi().searchHomeMps(assetType, "homelongvideo", "arrange",
                api.getUser(), api.getDevice(), param, api.getDeveloper(), callback);
    }

    /**
     * searchType picks the field the keyword fills, as in HuanApi.searchCategoryMps.
     */
    public void searchCategoryMps(String categoryType, int searchType, String keyword, int start, int rows,
                                  CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        Param param = newParam(categoryType, start, rows);
        // Exactly one of the three fields gets the keyword. For example, SEARCH_TYPE_TAGS with
        // "comedy" sets tags to "comedy" and leaves keyword and pinyinInitials as "". Any other
        // searchType drops the keyword, so only the type and paging values go out.
        if (searchType == HuanApi.SEARCH_TYPE_INITIAL) {
            param.setPinyinInitials(keyword);
        } else if (searchType == HuanApi.SEARCH_TYPE_MANDARIN) {
            param.setKeyword(keyword);
        } else if (searchType == HuanApi.SEARCH_TYPE_TAGS) {
            param.setTags(keyword);
        }
        search(categoryType, param, callback);
    }

    /**
     * Filters one first-tier category by tag, region and year; an empty value filters nothing.
     */
    public void searchSiftMps(String firstTierCode, String tags, String region, String year, int start, int rows,
                              CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        Param param = newParam(firstTierCode, start, rows);
        // A null argument replaces the "" from newParam with null, and Gson then leaves that key
        // out instead of sending it empty.
        param.setTags(tags);
        param.setRegion(region);
        param.setYear(year);
        search(firstTierCode, param, callback);
    }

    private void search(String categoryType, Param param,
                        CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        HuanApi api = HuanApi.getInstance();
        new RetrofitAsynApi().searchMps(categoryType, "search", "arrange",
                api.getUser(), api.getDevice(), param, api.getDeveloper(), callback);
    }

    /**
     * Every search starts from this Param, so all requests share the same paging and empty-filter
     * baseline.
     */
    private Param newParam(String assetType, int start, int rows) {
        Param param = new Param();
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType(assetType);
        // The filter fields start as "" rather than null so Gson still writes each key. Callers
        // then overwrite only the ones they use.
        param.setPinyinInitials("");
        param.setKeyword("");
        param.setTags("");
        param.setRegion("");
        param.setYear("");
        return param;
    }
}
