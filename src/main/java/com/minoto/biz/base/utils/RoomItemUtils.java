/*
 * One instance keeps a concurrent sorted set of the qids it has seen. It uses this set to drop
 * duplicate room items from successive lists. Membership persists across calls until clear() is
 * called, so paging can dedupe against earlier pages. A static helper extracts a stream id from a
 * play URL.
 */
package com.minoto.biz.base.utils;

import android.text.TextUtils;

import com.minoto.biz.base.bean.interfaces.IRoomItem;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class RoomItemUtils {
    private final Set<Long> ROOM_ITEM_IDS = new ConcurrentSkipListSet<>();

    public void clear() {
        ROOM_ITEM_IDS.clear();
    }

    public boolean addQid(long qid) {
        // Non-positive qids are rejected, so items carrying them are also removed by
        // checkToEraseSameItem.
        if (qid <= 0 || ROOM_ITEM_IDS.contains(qid)) {
            return false;
        }

        ROOM_ITEM_IDS.add(qid);
        return true;
    }

    /**
     * 检查相同的item，去重用.
     */
    public void checkToEraseSameItem(List list) {
        if (list == null) {
            return;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            // Items that are not IRoomItem are always kept. Removal goes through the iterator, so
            // the list must support removal.
            if (object instanceof IRoomItem && !addQid(((IRoomItem) object).getQid())) {
                iterator.remove();
            }
        }
    }

    /**
     * 从地址中获取streamId
     */
    public static String getStreamIdByUrl(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return "";
        }
        String streamId = "";
        int flvPosition = playUrl.indexOf(".flv");
        // A URL with no ".flv", or one that starts with it, yields "".
        if (flvPosition > 0) {
            flvPosition--;
            String subUrl = playUrl.substring(0, flvPosition + 1);
            if (!TextUtils.isEmpty(subUrl)) {
                int start = subUrl.lastIndexOf('/');
                // A '/' at index 0 or none at all leaves the result "".
                if (start > 0) {
                    streamId = subUrl.substring(start + 1);
                }
            }
        }
        return streamId;
    }
}
