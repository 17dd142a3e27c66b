/*
 * Callbacks that the guardian presenter calls on its view with list results, wear-selection
 * outcomes and failures of the invisibility toggle.
 */
package com.minoto.biz.personal.ui.guardian;

import com.minoto.biz.personal.bean.UserGuardianListModel;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

public interface IPersonalGuardianView extends QuLifecycleView {

    /**
     * Gets null when the list request fails.
     */
    void updateGuardianList(UserGuardianListModel result);

    void changeWearing(UserGuardianModel item);

    void onSelectWear(String targetUid, int status);

    void onGuardInvisibleFail(String targetUid, boolean enabled);
}
