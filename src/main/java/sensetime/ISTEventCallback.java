/*
 * Callbacks fired once per hand gesture, on an error message, and by the two empty face and hand
 * sticker events.
 */
package sensetime;

public interface ISTEventCallback {

    void onHandHoldupAction();

    void onHandLoveAction();

    void onHandPalmAction();

    void onHandGoodAction();

    void onHandTwoIndexFingerAction();

    void onHandFingerHeartAction();

    void onHandCongratulateAction();

    void onError(String msg);

    void onEmptyFaceStickerRec();

    void onEmptyHandStickerRec();
}
