/*
 * Resolves a media item into a playable address and starts it on an EduIVideoView. The address
 * comes either from the playUrl already on a MediaBean, or from live channel sources, long-video
 * episode details or a video asset fetched asynchronously through the API client. The play methods
 * share one shape. With no videoId they play the existing playUrl at once. Otherwise they may show
 * a loading view, request data, report the data or null to a loader callback, write the decoded
 * URL back into the MediaBean and pass it to a private playMediaBean overload. Results from P2P
 * parsing are posted through one shared static Handler, and playMp keeps the last chosen episode
 * definition in shared preferences.
 */
package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorvirel.edu.tvplayer.R;
import com.lorvirel.edu.tvplayer.bean.MediaBean;
import com.lorvirel.edu.tvplayer.widget.EduIMediaController;
import com.lorvirel.edu.tvplayer.widget.EduIVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.huan.apilibrary.asset.AssetLongVideoEpisode;
import tv.huan.apilibrary.asset.AssetLongVideoMedia;
import tv.huan.apilibrary.asset.LiveChannelData;
import tv.huan.apilibrary.asset.LiveChannelSource;
import tv.huan.apilibrary.asset.VideoAsset;
import tv.huan.apilibrary.request.HuanApi;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.apilibrary.util.RSAEncryptUtil;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.util.GeneralToastUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.huan.userlibrary.util.StringUtil;

/**
 * All members are static, so callers use the class without creating an instance, and the Handler
 * below is shared by every call.
 */
public class AsynchronousPlayUtil {
    private static final String TAG = "AsynchronousPlayUtil";
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that first
     * initializes this class. handleMessage is empty because the handler is only used with post(),
     * so posted Runnables run on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Resolves streamUrl through P2pUtil and hands the parsed URL to listener.back. The call is
     * posted through handler, so the listener runs on the handler's thread, not on whatever thread
     * calls onParsed; listener must be non-null.
     */
    public static void test(final Context context, final String streamUrl, final TestListener listener) {
        P2pUtil.parseStreamUrl(context, streamUrl, new P2pUtil.P2pListener() {
            @Override
            public void onParsed(final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.back(url);
                    }
                });
            }
        });
    }

    /**
     * Plays a live channel. An empty videoId plays mediaBean.playUrl directly when one is set, and
     * does nothing when both are empty. A non-empty videoId fetches the channel's sources, gives
     * them to videoLoader as a LiveChannelData and plays only the first source.
     */
    public static void play(final Context context, final MediaBean mediaBean, final EduIVideoView mVideoView, final View loadingView, final VideoLoader<LiveChannelData> videoLoader) {
        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                // start() is called only when the view reports it is already in a playback state
                // after playVideoWithBean.
                if (mVideoView != null && mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // The id is turned into a String by concatenation, and the answer arrives later in
            // onCompleted or onError. A null result reaches neither the loader nor a toast.
            HuanApi.getInstance().fetchChannelSources("" + mediaBean.videoId, 0, 2, new HuanApi.Callback<ResponseEntity<ArrayList<LiveChannelSource>>>() {
                @Override
                public void onCompleted(ResponseEntity<ArrayList<LiveChannelSource>> result) {
                    if (result != null) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            LiveChannelData liveChannelData = new LiveChannelData();
                            // Index 0 matches the source that is decrypted and played below, so
                            // the loader and the player refer to the same entry.
                            liveChannelData.setIndex(0);
                            liveChannelData.setLiveChannelSources(result.getData());
                            if (videoLoader != null) {
                                videoLoader.callBack(liveChannelData);
                            }
                            ArrayList<LiveChannelSource> sources = result.getData();
                            LogUtil.v(TAG, "crypturl:" + sources.get(0).getPlayUrl());
                            // The source's play URL arrives RSA-encrypted. It is decrypted here
                            // and then HTML-decoded before use, so escaped entities such as &amp;
                            // become plain characters.
                            final String decryptedUrl = RSAEncryptUtil.decrypt(sources.get(0).getPlayUrl());
                            LogUtil.v(TAG, "decryptedUrl:" + decryptedUrl);
                            // Sources flagged isIpc == 1 have their decoded URL resolved by
                            // P2pUtil before playback. All other sources are played straight from
                            // the decoded URL inside this callback.
                            if (sources.get(0).getIsIpc() == 1) {
                                P2pUtil.parseStreamUrl(context, HtmlUtil.htmlDecode(decryptedUrl), new P2pUtil.P2pListener() {
                                    @Override
                                    public void onParsed(String playUrl) {
                                        // When P2P parsing yields an empty URL, the decoded source
                                        // URL is used instead, so playback is still attempted.
                                        if (!StringUtil.isEmpty(playUrl)) {
                                            mediaBean.playUrl = playUrl;
                                        } else {
                                            mediaBean.playUrl = HtmlUtil.htmlDecode(decryptedUrl);
                                        }
                                        // Posting runs playMediaBean on the handler's thread
                                        // rather than on the thread that delivered onParsed.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                playMediaBean(mVideoView, mediaBean);
                                            }
                                        });
                                    }
                                });
                            } else {
                                mediaBean.playUrl = HtmlUtil.htmlDecode(decryptedUrl);
                                playMediaBean(mVideoView, mediaBean);
                            }
                        } else {
                            // An empty or missing source list reports null to the loader and shows
                            // the server's message from the response.
                            if (videoLoader != null) {
                                videoLoader.callBack(null);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    // On a request error the loader gets null and the error text itself is shown
                    // as a long toast.
                    if (videoLoader != null) {
                        videoLoader.callBack(null);
                    }
                    GeneralToastUtil.showToast(context, error, Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Shared-preferences key holding the definition code of the media that playMp last chose. It
     * is read with a default of -1, which matches no media, and is overwritten after every
     * successful selection.
     */
    public static final String MP_DEFINITION_SP_KEY = "mp_definition_sp_key";

    /**
     * Plays one episode of a long video and picks one media by definition. With isRecover it takes
     * the highest available of FHD, HD and SD. Otherwise it reuses the stored definition unless
     * that was FHD, falling back to HD and then SD. seekTime is in milliseconds, since it is
     * compared below with the skip-part seconds times 1000.
     */
    public static void playMp(final Context context, String tokenId, final boolean isRecover, final MediaBean mediaBean, final int seekTime, final EduIVideoView mVideoView, final View loadingView, final MpLoader<AssetLongVideoEpisode> videoLoader) {
        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                if (mVideoView != null && mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }

                // On this direct path the seek is issued after start(), so a seekTime of 0 or less
                // plays from the view's default position.
                if (seekTime > 0) {
                    mVideoView.seekTo(seekTime);
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            // The request carries the user token, the video id as a String and the episode id from
            // the bean. The callback runs either onCompleted or onError.
            HuanApi.getInstance().fetchMpEpisodeDetail(tokenId, "" + mediaBean.videoId, mediaBean.id, 0, 2, new HuanApi.Callback<ResponseEntity<AssetLongVideoEpisode>>() {

                @Override
                public void onCompleted(ResponseEntity<AssetLongVideoEpisode> result) {
                    if (result != null) {
                        if (result.getData() != null) {
                            List<AssetLongVideoMedia> medias = result.getData().getMediaList();
                            int index = 0;
                            LogUtil.v(TAG, "isOptimal:" + isRecover);
                            if (medias != null && medias.size() > 0) {
                                // -1 marks a definition that is absent from the list. When several
                                // medias share a definition, a later index overwrites an earlier
                                // one, so the last match wins.
                                int fhdIndex = -1, hdIndex = -1, sdIndex = -1, recoverIndex = -1;
                                final int lastDefinition = MainSpUtil.getInt(MP_DEFINITION_SP_KEY, -1);
                                LogUtil.v(TAG, "lastDefinition : " + lastDefinition);
                                for (int i = 0; i < medias.size(); i++) {
                                    int definition = medias.get(i).getDefinition();
                                    // recoverIndex is set independently of the switch. It ends as
                                    // the last media whose definition equals the stored one, or
                                    // stays -1 when nothing was stored.
                                    if (definition == lastDefinition) {
                                        recoverIndex = i;
                                    }
                                    // definition codes: 0 = SD, 1 = HD, 2 = FHD
                                    switch (definition) {
                                        case 1:
                                            hdIndex = i;
                                            break;
                                        case 2:
                                            fhdIndex = i;
                                            break;
                                        case 0:
                                            sdIndex = i;
                                            break;
                                    }
                                }

                                LogUtil.v(TAG, "fhdPosition : " + fhdIndex + "| hdPosition : " + hdIndex + "| sdPosition : " + sdIndex);
                                // Example with definitions [0, 1, 2] and stored value 1. isRecover
                                // gives index 2 (FHD). Otherwise recoverIndex is 1 and the stored
                                // value is not 2, so index 1 (HD) is used. With stored value 2 and
                                // no recover, FHD is passed over and index 1 is used. If no media
                                // has code 0, 1 or 2, index stays 0.
                                if (isRecover) {
                                    if (fhdIndex > -1) {
                                        index = fhdIndex;
                                    } else if (hdIndex > -1) {
                                        index = hdIndex;
                                    } else if (sdIndex > -1) {
                                        index = sdIndex;
                                    }
                                } else {
                                    LogUtil.v(TAG, "lastDefinitionPosition : " + recoverIndex);
                                    if (recoverIndex > -1 && lastDefinition != 2) {
                                        index = recoverIndex;
                                    } else {
                                        if (hdIndex > -1) {
                                            index = hdIndex;
                                        } else if (sdIndex > -1) {
                                            index = sdIndex;
                                        }
                                    }
                                }

                                // Persisting the chosen code lets the next non-recover call reuse
                                // it. Because a stored 2 is excluded above, an FHD pick made while
                                // recovering sends the next normal call back to HD.
                                MainSpUtil.putInt(MP_DEFINITION_SP_KEY, medias.get(index).getDefinition());

                                LogUtil.v(TAG, "position:" + index);
                                if (videoLoader != null) {
                                    // The loader gets the whole episode and the chosen index
                                    // before the URL is decrypted, so it can show which definition
                                    // is being played.
                                    videoLoader.callBack(result.getData(), index);
                                }
                                LogUtil.v(TAG, "crypturl:" + medias.get(index).getPlayUrl());
                                final String decryptedUrl = RSAEncryptUtil.decrypt(medias.get(index).getPlayUrl());
                                LogUtil.v(TAG, "decryptedUrl:" + decryptedUrl);
                                String playUrl = HtmlUtil.htmlDecode(decryptedUrl);
                                LogUtil.v(TAG, "playUrl:" + playUrl);
                                mediaBean.playUrl = playUrl;

                                // skip the opening part (seconds) if playback would start inside it
                                int seekTimeVip = seekTime;
                                // Example: a skip part of 90 with seekTime 30000 gives 90000 >
                                // 30000, so playback starts at 90000. With seekTime 120000 the
                                // requested position is kept. The adjustment applies only when
                                // isRecover is true, and only VIP users see the toast.
                                int videoHead = result.getData().getSkipPrePart();
                                LogUtil.v(TAG, "videoHead:" + videoHead + "|seekTime : " + seekTime);
                                if (videoHead > 0 && isRecover) {
                                    if (videoHead * 1000 > seekTime) {
                                        seekTimeVip = videoHead * 1000;
                                        if (UserService.getInstance().isVip()) {
                                            GeneralToastUtil.showToast(context, context.getResources().getString(R.string.vod_setting_skip_head));
                                        }
                                    }
                                }
                                // This overload seeks before start(), unlike the direct-URL branch
                                // of this method.
                                playMediaBean(mVideoView, mediaBean, seekTimeVip);
                            } else {
                                // An empty or missing media list shows a fixed message, and the
                                // loader is not called in this case.
                                GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                            }
                        } else {
                            // With no episode data the loader gets null and index 0, and the
                            // response message is shown.
                            if (videoLoader != null) {
                                videoLoader.callBack(null, 0);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (videoLoader != null) {
                        videoLoader.callBack(null, 0);
                    }
                    GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Plays an episode at a requested definition code, with the same empty-videoId shortcut as
     * playMp. The first media whose definition equals the requested code is played; if none
     * matches, the first media is played. The stored definition is neither read nor written here,
     * and the opening part is not skipped.
     */
    public static void playMpWithDefinition(final Context context, String tokenId, final int definition, final MediaBean mediaBean, final int seekTime, final EduIVideoView mVideoView, final View loadingView, final VideoLoader<AssetLongVideoEpisode> videoLoader) {

        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                if (mVideoView != null && mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }

                if (seekTime > 0) {
                    mVideoView.seekTo(seekTime);
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // This call passes an extra "detailProjection" argument before the video id, which the
            // playMp request does not pass.
            HuanApi.getInstance().fetchMpEpisodeDetail(tokenId,"detailProjection" , "" + mediaBean.videoId, mediaBean.id, 0, 2, new HuanApi.Callback<ResponseEntity<AssetLongVideoEpisode>>() {

                @Override
                public void onCompleted(ResponseEntity<AssetLongVideoEpisode> result) {
                    if (result != null) {
                        if (result.getData() != null) {
                            // The loader is called before the media list is checked, so it
                            // receives the episode even when the list is empty.
                            if (videoLoader != null) {
                                videoLoader.callBack(result.getData());
                            }
                            List<AssetLongVideoMedia> medias = result.getData().getMediaList();
                            if (medias != null && medias.size() > 0) {
                                int index = 0;
                                // break keeps the first matching media, whereas playMp's loop
                                // keeps the last one.
                                for (int i = 0; i < medias.size(); i++) {
                                    if (definition == medias.get(i).getDefinition()) {
                                        index = i;
                                        break;
                                    }
                                }
                                LogUtil.v(TAG, "crypturl:" + medias.get(index).getPlayUrl());
                                final String decryptedUrl = RSAEncryptUtil.decrypt(medias.get(index).getPlayUrl());
                                LogUtil.v(TAG, "decryptedUrl:" + decryptedUrl);
                                String playUrl = HtmlUtil.htmlDecode(decryptedUrl);
                                LogUtil.v(TAG, "playUrl:" + playUrl);
                                mediaBean.playUrl = playUrl;
                                playMediaBean(mVideoView, mediaBean, seekTime);
                            } else {
                                GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                            }
                        } else {
                            if (videoLoader != null) {
                                videoLoader.callBack(null);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (videoLoader != null) {
                        videoLoader.callBack(null);
                    }
                    GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Plays a video asset by id with no seek. It plays the HTML-decoded file path of the first
     * media and copies the asset name and duration onto the bean, so the view gets them with the
     * URL. Unlike episode URLs, this path is not RSA-decrypted.
     */
    public static void playVideoAsset(Context context, final MediaBean mediaBean, final EduIVideoView mVideoView, final View loadingView, final VideoLoader<VideoAsset> videoLoader) {
        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                if (mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            HuanApi.getInstance().fetchVideoAssetById("" + mediaBean.videoId, 0, 2, new HuanApi.Callback<ResponseEntity<VideoAsset>>() {

                @Override
                public void onCompleted(ResponseEntity<VideoAsset> result) {
                    if (result != null) {
                        if (result.getData() != null) {

                            if (videoLoader != null) {
                                videoLoader.callBack(result.getData());
                            }

                            VideoAsset data = result.getData();
                            // Only the first entry of the media list is used, so the list must be
                            // non-empty for this line to succeed.
                            mediaBean.playUrl = HtmlUtil.htmlDecode(data.getMediaList().get(0).getFilepath());
                            mediaBean.name = data.getAssetName();
                            // The duration is cast to int to fit the MediaBean field.
                            mediaBean.duration = (int) data.getDuration();
                            playMediaBean(mVideoView, mediaBean);
                        } else {
                            if (videoLoader != null) {
                                videoLoader.callBack(null);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (videoLoader != null) {
                        videoLoader.callBack(null);
                    }
                    GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                }
            });
        }

    }

    /**
     * Same flow as the overload above, but it forwards seekTime to playback and never shows a
     * loading view. The seek is applied through the seek overload of playMediaBean.
     */
    public static void playVideoAsset(Context context, final MediaBean mediaBean, final int seekTime, final EduIVideoView mVideoView, final View loadingView, final VideoLoader<VideoAsset> videoLoader) {
        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                // On this direct path the seek comes before start(), matching the order inside
                // playMediaBean.
                if (seekTime > 0) {
                    mVideoView.seekTo(seekTime);
                }
                if (mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }
            }
        } else {
            HuanApi.getInstance().fetchVideoAssetById("" + mediaBean.videoId, 0, 2, new HuanApi.Callback<ResponseEntity<VideoAsset>>() {

                @Override
                public void onCompleted(ResponseEntity<VideoAsset> result) {
                    if (result != null) {
                        if (result.getData() != null) {

                            if (videoLoader != null) {
                                videoLoader.callBack(result.getData());
                            }

                            VideoAsset data = result.getData();
                            mediaBean.playUrl = HtmlUtil.htmlDecode(data.getMediaList().get(0).getFilepath());
                            mediaBean.name = data.getAssetName();
                            mediaBean.duration = (int) data.getDuration();
                            playMediaBean(mVideoView, mediaBean, seekTime);
                        } else {
                            if (videoLoader != null) {
                                videoLoader.callBack(null);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (videoLoader != null) {
                        videoLoader.callBack(null);
                    }
                    GeneralToastUtil.showToast(context, "无分集媒体信息！", Toast.LENGTH_LONG);
                }
            });
        }

    }

    /**
     * The final playback step for the fetch callbacks. A null view is ignored; otherwise the bean
     * is handed to the view, and start() runs only if the view then reports a playback state.
     */
    private static void playMediaBean(EduIVideoView videoView, MediaBean mediaBean) {
        if (videoView == null) return;
        videoView.playVideoWithBean(mediaBean);
        if (videoView.isInPlaybackState()) {
            videoView.start();
        }
    }

    /**
     * Like the overload above, but seeks before the start check. A seekTime of 0 or less skips the
     * seek, so the view plays from its own default position.
     */
    private static void playMediaBean(EduIVideoView videoView, MediaBean mediaBean, int seekTime) {
        if (videoView == null) return;
        videoView.playVideoWithBean(mediaBean);
        if (seekTime > 0) {
            videoView.seekTo(seekTime);
        }
        if (videoView.isInPlaybackState()) {
            videoView.start();
        }
    }

    /**
     * Receives the fetched data on success, and null when the request fails or returns no data.
     */
    public interface VideoLoader<T> {
        void callBack(T data);
    }

    /**
     * Like VideoLoader, with the index of the chosen media in the episode's media list as well. On
     * failure it gets null and 0.
     */
    public interface MpLoader<T> {
        void callBack(T data, int index);
    }

    /**
     * Receives the URL produced by P2P parsing in test, on the handler's thread.
     */
    public interface TestListener {
        void back(String url);
    }

    /**
     * Plays a video asset and tells the media controller whether it is live, with video type 1
     * meaning live. The controller and the bean's isLive field both get the flag before playback
     * starts. A null controller is skipped, but the bean is still marked.
     */
    public static void play(final Context context, final MediaBean mediaBean, final EduIMediaController mMediaController, final EduIVideoView mVideoView, final View loadingView, final VideoLoader<VideoAsset> videoLoader) {
        if (TextUtils.isEmpty(mediaBean.videoId)) {
            if (!TextUtils.isEmpty(mediaBean.playUrl)) {
                mVideoView.playVideoWithBean(mediaBean);
                if (mVideoView != null && mVideoView.isInPlaybackState()) {
                    mVideoView.start();
                }
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            HuanApi.getInstance().fetchVideoAssetById("" + mediaBean.videoId, 0, 2, new HuanApi.Callback<ResponseEntity<VideoAsset>>() {

                @Override
                public void onCompleted(ResponseEntity<VideoAsset> result) {
                    if (result != null) {
                        if (result.getData() != null) {
                            if (videoLoader != null) {
                                videoLoader.callBack(result.getData());
                            }
                            // video type 1 means live
                            if (mMediaController != null) {
                                if (result.getData().getVideoType() == 1) {
                                    mMediaController.setLive(true);
                                } else {
                                    mMediaController.setLive(false);
                                }
                            }
                            VideoAsset data = result.getData();
                            // As in playVideoAsset, only the first media's file path is played,
                            // after HTML decoding.
                            mediaBean.playUrl = HtmlUtil.htmlDecode(data.getMediaList().get(0).getFilepath());
                            mediaBean.name = data.getAssetName();
                            mediaBean.duration = (int) data.getDuration();
                            // isLive mirrors the controller flag as 1 or 0, so the view sees the
                            // same live state that the controller got.
                            if (data.getVideoType() == 1) {
                                mediaBean.isLive = 1;
                            } else {
                                mediaBean.isLive = 0;
                            }
                            mVideoView.playVideoWithBean(mediaBean);
                            if (mVideoView != null && mVideoView.isInPlaybackState()) {
                                mVideoView.start();
                            }
                        } else {
                            if (videoLoader != null) {
                                videoLoader.callBack(null);
                            }
                            GeneralToastUtil.showToast(context, result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (videoLoader != null) {
                        videoLoader.callBack(null);
                    }
                    // Unlike the asset overloads, this error path shows the error text itself
                    // rather than a fixed message.
                    GeneralToastUtil.showToast(context, error, Toast.LENGTH_LONG);
                }
            });
        }
    }
}
