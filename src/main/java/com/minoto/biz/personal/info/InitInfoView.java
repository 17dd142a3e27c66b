/*
 * Screen contract for InitInfoPresenter: select a gender and show a newly generated nickname.
 */
package com.minoto.biz.personal.info;

import com.minoto.lib.base.lifecycle.QuLifecycleView;

public interface InitInfoView extends QuLifecycleView {
    void selectGender(int uSex);

    void switchToNewNickName(String value);
}
