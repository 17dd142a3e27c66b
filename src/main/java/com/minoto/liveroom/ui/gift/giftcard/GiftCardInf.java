package com.minoto.liveroom.ui.gift.giftcard;

import android.view.View;
import android.view.animation.AnimationSet;

import com.minoto.liveroom.common.bean.GiftIdentify;

/**
 * Hooks for one gift card item. Beans of type T are built and compared, views are bound by onInit
 * and onUpdate, and data is removed by onComboEnd at combo end and by onKickEnd after the exit
 * animation.
 */
public interface GiftCardInf<T extends GiftIdentify> {
    /**
     * 生成 T
     *
     * @param bean T
     * @return T
     */
    T generateBean(T bean);

    /**
     * 判断两个 T 是否相同
     *
     * @param olderBean older bean
     * @param newBean   new bean
     * @return 是否相同
     */
    boolean checkUnique(T olderBean, T newBean);

    /**
     * 初始化 View
     *
     * @param stub stub
     * @return View
     */
    View onInit(View stub, T bean);

    /**
     * 数据更新
     *
     * @param bean T
     * @return View
     */
    View onUpdate(View convertView, T bean);

    /**
     * 连击结束删除数据
     *
     * @param bean T
     */
    void onComboEnd(T bean);

    /**
     * 出场动画
     *
     * @return AnimationSet
     */
    AnimationSet outAnim();

    /**
     * 动画完成，删除数据
     *
     * @param bean T
     */
    void onKickEnd(T bean);

    /**
     * 进场动画
     */
    void addAnim(View itemView, T bean);
}
