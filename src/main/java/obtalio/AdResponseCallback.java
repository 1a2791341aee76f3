/*
 * Handles the protobuf response to a request made by AdFetcher. It parses the stream into an
 * AdPayload, converts each item into an AdInfo, and reports the result to fetcher.listener.
 * Transport failure, cancellation, a nonzero response code and a parse IOException all end in
 * onFail. Code 0 ends in onSuccess.
 */
package obtalio;

import com.ly.multi.http.ProtobufCallbackImpl;
import com.ly.multi.utils.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class AdResponseCallback extends ProtobufCallbackImpl {

    /**
     * Gives access to both the listener that gets the result and the original request, whose id
     * and platform are copied into each ad.
     */
    final AdFetcher fetcher;

    AdResponseCallback(AdFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(Object obj) {
        // This cast requires the HTTP layer to deliver an InputStream on success.
        parseResponse((InputStream) obj);
    }

    @Override
    public void onFail(String errorMsg) {
        fetcher.listener.onFail(errorMsg);
    }

    @Override
    public void onLoading(Object tag, int percent, long current, long total) {

    }


    @Override
    public void onCancel(Object tag, int percent, long current, long total) {
        // A cancelled or interrupted request is treated as a failure with a fixed message.
        fetcher.listener.onFail("请求被取消或者中断");
    }


    public void parseResponse(InputStream inputStream) {
        try {
            // An IOException here fails the request.
            AdProto.AdPayload payload = AdProto.AdPayload.parse(inputStream);
            LogUtils.log("response", payload.toString());
            int code = payload.getCode();
            // Only code 0 counts as success. Any other code passes the server's message to onFail.
            if (code == 0) {
                List<AdProto.AdPayload.AdMeta> adMetas = payload.getItems();
                List<AdInfo> list = new ArrayList<>();
                for (int i = 0; i < adMetas.size(); i++) {
                    AdProto.AdPayload.AdMeta.AdItemDetail detail = adMetas.get(i).getDetail();
                    // Each AdInfo merges the item's detail, its tracking block and its own fields
                    // with the request id and platform from the request that started the fetch.
                    // position is always 0.
                    AdInfo build = new AdInfo.AdItemBuilder()
                            .setTitle(detail.getTitle())
                            .setDesc(detail.getDesc())
                            .setImageUrl(detail.getImageUrl())
                            .setDeeplink(detail.getDeeplink())
                            .setWebUrl(detail.getWebUrl())
                            .setDownloadUrl(detail.getDownloadUrl())
                            .setClickUrl(detail.getClickUrl())
                            .setEventUrl(detail.getEventUrl())
                            .setIconUrl(detail.getIconUrl())
                            .setAdId(detail.getAdId())
                            .setActionType(detail.getActionType())

                            .setImpressionUrl(adMetas.get(i).getTrack().getImpressionUrl())
                            .setReportUrl(adMetas.get(i).getTrack().getReportUrl())
                            .setPlacementId(adMetas.get(i).getTrack().getPlacementId())

                            .setAdType(adMetas.get(i).getAdType())
                            .setRequestId(fetcher.request.getRequestId())
                            .setPosition(0)
                            .setImageUrls(detail.getImageUrls())
                            .setVideoUrl(detail.getVideoUrl())
                            .setDuration(detail.getDuration())
                            .setWidth(detail.getWidth())
                            .setHeight(detail.getHeight())
                            .setExtraImages(adMetas.get(i).getExtraImages())
                            .setPlatform(fetcher.request.getPlatform())
                            .setTrackingEvents(adMetas.get(i).getTrackingEvents())
                            .build();


                    list.add(build);
                }
                // If the payload has no items, the listener gets an empty list rather than a
                // failure.
                fetcher.listener.onSuccess(list);
            } else {
                String msg = payload.getMessage();
                fetcher.listener.onFail(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            fetcher.listener.onFail(e.getMessage());
        }
    }

}
