/*
 * Process-wide cache for the home ad banner list: requestBannerData fetches the "INDEX" banners
 * once and keeps them, later calls answer from the cache, and clearData empties it so the next
 * request fetches again. Callers read the list through getBanners after their listener fires.
 */
package com.minoto.biz.personal.banner;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.bean.AdBannerBean;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;

import java.util.List;

public class QloveBannerRepo {
    /**
     * Created on the first getInstance call; the second null check inside the class lock stops a
     * thread that waited on the lock from building another instance.
     */
    private static QloveBannerRepo s_instance = null;
    private List<AdBannerBean> banners;

    public interface BannerDataListener {
        void onSuccess();
    }

    private QloveBannerRepo() {
    }

    public static QloveBannerRepo getInstance() {
        if (s_instance == null) {
            synchronized (QloveBannerRepo.class) {
                if (s_instance == null) {
                    s_instance = new QloveBannerRepo();
                }
            }
        }
        return s_instance;
    }

    public void requestBannerData(final BannerDataListener listener) {
        // A non-empty cache answers at once, with no network call.
        if (bannerDataExist()) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        ApiManager.getInstance()
                .getService(PersonService.class)
                .requestAdBanner("INDEX")
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<List<AdBannerBean>>() {
                    @Override
                    public void onNext(List<AdBannerBean> list) {
                        // An empty or null response is only logged: banners keeps its old value
                        // and the listener is not called.
                        if (ObjectUtils.isEmpty(list)) {
                            QuLogUtils.d("requestAdBanner error, list data is empty!");
                        } else {
                            banners = list;

                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to the base subscriber only; the listener is never notified of
                        // a failure.
                        super.onError(throwable);
                    }
                });
    }

    public boolean bannerDataExist() {
        return !ObjectUtils.isEmpty(banners);
    }

    /**
     * Empties the list in place, so a list already returned by getBanners also becomes empty, and
     * bannerDataExist turns false.
     */
    public void clearData() {
        if (banners != null) {
            banners.clear();
        }
    }

    public List<AdBannerBean> getBanners() {
        return banners;
    }

}
