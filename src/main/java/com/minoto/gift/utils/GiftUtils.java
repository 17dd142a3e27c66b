/*
 * Keeps the process-wide gift catalog and the local folders for gift animations. A lazily created
 * singleton holds the gift list, a lookup map keyed by sn and the default gift. saveGiftList
 * refreshes these and writes the list as JSON to shared preferences under "SP_QLOVE_ALL_GIFT", and
 * getGiftList reloads from there when the in-memory list is empty. initPaths must run before
 * path-based calls, because getGiftAnimExist builds file paths from the directory it sets.
 * convertGiftForDownload picks a zip URL by machine level and records its URL and animation id in
 * two sets that isZipUrl, isMp4Url and isMp4AnimationId read later.
 */
package com.minoto.gift.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.bean.GiftResourceVo;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.biz.base.utils.GsonUtils;
import com.minoto.biz.base.utils.OSUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.logger.QuLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: gift工具类
 */
public class GiftUtils {
    private static final String TAG = "GiftUtils";
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private volatile static GiftUtils instance;
    private String giftAnimationDir;
    private String downloadDir;
    /**
     * Filled only by updateGiftList and never cleared, so gifts from an earlier list stay findable
     * by sn after a new list is loaded.
     */
    private Map<String, GiftInfoVo> giftMap = new HashMap<>();
    private GiftInfoVo defaultGift;
    private List<GiftInfoVo> allGiftInfoVoList = new ArrayList<>();
    /**
     * Animation ids recorded by convertGiftForDownload; these plain TreeSets have no
     * synchronization of their own.
     */
    private final Set<String> MP4_ANIMATION_SET = new TreeSet<>();
    private final Set<String> ZIP_URL_SET = new TreeSet<>();

    public static GiftUtils getInstance() {
        if (instance == null) {
            synchronized (GiftUtils.class) {
                if (instance == null) {
                    instance = new GiftUtils();
                }
            }
        }
        return instance;
    }

    public void initPaths(Context context) {
        // Uses the app's external files directory when storage is mounted, otherwise the internal
        // files directory; both get the same qlove subfolders.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  //判断sd卡是否存在
        {
            //文件应该上的sd卡的getExternalFilesDir存储位置，  /storage/emulated/0/Android/data/应用包名/files目录
            File file = context.getExternalFilesDir(null);
            if (file == null) {
                QuLogUtils.e("FileManger", "==> sd mounted but ExternalFilesDir is null !!!");
                // Returns with both directories unchanged, which is still null on a first call,
                // and creates no folders.
                return;
            }
            downloadDir = file.getAbsolutePath() + "/qlove/download";
            giftAnimationDir = file.getAbsolutePath() + "/qlove/giftAnim/";
        } else  //内存保存路径  /data/data/应用包名/files目录
        {
            downloadDir = context.getFilesDir().getAbsolutePath() + "/qlove/download";
            giftAnimationDir = context.getFilesDir().getAbsolutePath() + "/qlove/giftAnim/";
        }

        File _DownloadDir = new File(downloadDir);
        File giftAnimationDirFile = new File(giftAnimationDir);
        // The result of mkdirs is ignored, so a failed creation goes unnoticed here.
        if (!_DownloadDir.exists()) {
            _DownloadDir.mkdirs();
        }
        if (!giftAnimationDirFile.exists()) {
            giftAnimationDirFile.mkdirs();
        }
    }

    public String getAnimationIdFromUrl(String animationUrl) {
        String regEx = "([^<>/\\\\|:\"\"\\*\\?]+)\\.\\w+$+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(animationUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 获取礼物资源目录
     */
    public String getGiftAnimationDir() {
        return giftAnimationDir;
    }

    public GiftInfoVo getGiftByGiftSn(String giftSn) {
        // An empty or null sn returns null without touching the map.
        if (TextUtils.isEmpty(giftSn)) {
            return null;
        }
        if (giftMap != null) {
            return giftMap.get(giftSn);
        }
        return null;
    }

    /**
     * 获取需要下载资源的大礼物列表，高频礼物排在前面
     */
    public List<GiftInfoVo> getBigGiftList(List<GiftInfoVo> allGiftInfoVoList) {
        List<GiftInfoVo> giftList = new ArrayList<>();
        if (!DataUtils.isEmpty(allGiftInfoVoList)) {
            for (GiftInfoVo giftInfoVo : allGiftInfoVoList) {
                // Keeps only gifts that need a zip download and whose category is not 2, 3, 5 or
                // 6.
                if (!giftInfoVo.isNeedDownloadZip()) {
                    continue;
                }
                if (giftInfoVo.categoryId != 2 && giftInfoVo.categoryId != 3
                        && giftInfoVo.categoryId != 5 && giftInfoVo.categoryId != 6) {
                    giftList.add(giftInfoVo);
                }
            }
            // High-frequency gifts come first, and each group is sorted by descending order; A(hf,
            // 3), B(not, 9), C(hf, 7) sort to C, A, B.
            Collections.sort(giftList, (o1, o2) -> {
                if (o1.highFrequency && o2.highFrequency) {
                    return o2.order - o1.order;
                } else if (o1.highFrequency) {
                    return -1;
                } else if (o2.highFrequency) {
                    return 1;
                }
                return o2.order - o1.order;
            });
        }
        return giftList;
    }

    public List<GiftInfoVo> getGiftList() {
        if (DataUtils.isEmpty(allGiftInfoVoList)) {
            // Preferences are read only while the in-memory list is empty, so a populated list is
            // never reloaded.
            String giftInfoVoListJsonStr = QuSpUtils.getSharedStringData("SP_QLOVE_ALL_GIFT");
            if (!TextUtils.isEmpty(giftInfoVoListJsonStr)) {
                List<GiftInfoVo> giftInfoVoList = GsonUtils.jsonToList(giftInfoVoListJsonStr, GiftInfoVo.class);
                updateGiftList(giftInfoVoList);
            }
        }
        return allGiftInfoVoList;
    }

    public GiftInfoVo getDefaultGift() {
        return defaultGift;
    }

    public void saveGiftList(List<GiftInfoVo> allGiftInfoVoList) {
        updateGiftList(allGiftInfoVoList);
        // Memory is updated first, then the same list is persisted so a later getGiftList after
        // restart can rebuild it.
        QuSpUtils.setSharedStringData("SP_QLOVE_ALL_GIFT", GsonUtils.toJson(allGiftInfoVoList, true));
    }

    private void updateGiftList(List<GiftInfoVo> allGiftInfoVoList) {
        // The list is replaced, but giftMap is only added to. defaultGift changes only when the
        // new list contains a default, and the last default found wins.
        this.allGiftInfoVoList = allGiftInfoVoList;
        if (!DataUtils.isEmpty(allGiftInfoVoList)) {
            for (GiftInfoVo giftInfoVo : allGiftInfoVoList) {
                giftMap.put(giftInfoVo.sn, giftInfoVo);
                if (giftInfoVo.isDefaultGift()) {
                    defaultGift = giftInfoVo;
                }
            }
        }
    }

    /**
     * Sets the gift's zip URL from its resources and registers that URL and its animation id; it
     * returns the same gift object, or null for null input.
     */
    public GiftInfoVo convertGiftForDownload(GiftInfoVo gift) {
        if (gift == null) {
            return null;
        }

        // 机器等级
        int machineLevel = OSUtils.getMachineLevel();

        if (DataUtils.isEmpty(gift.resources)) {
            return gift;
        }

        // 设置动画地址
        for (GiftResourceVo resource : gift.resources) {
            // Only resources with type 2 carry an animation URL; all others are skipped.
            if (resource == null || resource.resourceType != 2) {
                continue;
            }

            if (TextUtils.isEmpty(resource.url)) {
                continue;
            }

            // 根据机器等级，选择不同地址
            String[] urls = resource.url.split(",");
            if (machineLevel >= 5) {
                if (urls.length >= 1) {
                    gift.setZipUrl(urls[0]);
                }
            } else {
                if (urls.length >= 2) {
                    gift.setZipUrl(urls[1]);
                }
            }
        }

        if (TextUtils.isEmpty(gift.getZipUrl())) {
            return gift;
        }

        //zip url，判断是否是mp4 url
        String animationId = getAnimationIdFromUrl(gift.getZipUrl());
        if (!TextUtils.isEmpty(animationId)) {
            MP4_ANIMATION_SET.add(animationId);
            ZIP_URL_SET.add(gift.getZipUrl());
        }

        return gift;
    }

    public boolean isZipUrl(String zipUrl) {
        // Exact string match against URLs recorded by convertGiftForDownload.
        return ZIP_URL_SET.contains(zipUrl);
    }

    public boolean isMp4Url(String zipUrl) {
        // A URL from which no id can be extracted yields null, which isMp4AnimationId turns into
        // false.
        return isMp4AnimationId(getAnimationIdFromUrl(zipUrl));
    }

    public boolean isMp4AnimationId(String animationId) {
        if (TextUtils.isEmpty(animationId)) {
            return false;
        }
        return MP4_ANIMATION_SET.contains(animationId);
    }

    /**
     * 当前礼物动画在本地是否存在
     * @param animationUrl
     * @return 1在本地有资源，否则0
     */
    public int getGiftAnimExist(String animationUrl) {
        int isFileExist = 0;
        String animationId = getAnimationIdFromUrl(animationUrl);

        if (animationId != null) {
            //动画在本地是否存在
            String filePath = getGiftAnimationDir() + animationId + (isMp4AnimationId(animationId) ? ".mp4" : "");
            File file = new File(filePath);
            if (file.exists()) {
                isFileExist = 1;
                QuLogUtils.d(TAG, animationId + " exist in folder");
            }
        }
        // Also reached when no id could be extracted, which logs "null not exist!!".
        if (isFileExist == 0) {
            QuLogUtils.d(TAG, animationId + " not exist!!");
        }
        return isFileExist;
    }
}
