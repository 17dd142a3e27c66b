/*
 * Holds the anchor's qid and the candidate gift receivers, and picks which receiver to use.
 */
package com.minoto.api.gift.common.bean;

import java.util.List;

public class GiftReceivers {
    public long anchorQid;

    public List<GiftReceiver> giftReceivers;

    /**
     * The first pass returns the first non-null receiver marked selected. Otherwise the second
     * pass returns the first with qid above 0. For example, [qid 0 unselected, qid 5 unselected]
     * gives the second one.
     */
    public GiftReceiver getSelectedReceiver() {
        if (giftReceivers != null && !giftReceivers.isEmpty()) {
            for (GiftReceiver giftReceiver : giftReceivers) {
                if (giftReceiver == null) {
                    continue;
                }
                if (giftReceiver.selected) {
                    return giftReceiver;
                }
            }
            for (GiftReceiver giftReceiver : giftReceivers) {
                if (giftReceiver == null) {
                    continue;
                }
                if (giftReceiver.qid > 0) {
                    return giftReceiver;
                }
            }
        }
        // A null list, an empty list, or no receiver that is selected or has a positive qid all
        // give null.
        return null;
    }
}
