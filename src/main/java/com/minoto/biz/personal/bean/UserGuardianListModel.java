/*
 * Serializable list of the user's guardian items plus the one being worn. Gson fills
 * guardianModels from the JSON key "list" and wearingModel from "wearItem", so renaming either
 * field leaves those keys unchanged.
 */
package com.minoto.biz.personal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的环佩列表
 */
public class UserGuardianListModel implements Serializable {

    private static final long serialVersionUID = 8541601080618471226L;

    @SerializedName("list")
    private List<UserGuardianModel> guardianModels;

    /**
     * This entry holds another wearItem of its own inside UserGuardianWearModel.
     */
    @SerializedName("wearItem")
    private UserGuardianWearModel wearingModel;

    public List<UserGuardianModel> getGuardianModels() {
        return guardianModels;
    }

    public void setGuardianModels(List<UserGuardianModel> guardianModels) {
        this.guardianModels = guardianModels;
    }

    public UserGuardianWearModel getWearingModel() {
        return wearingModel;
    }

    public void setWearingModel(UserGuardianWearModel wearingModel) {
        this.wearingModel = wearingModel;
    }
}
