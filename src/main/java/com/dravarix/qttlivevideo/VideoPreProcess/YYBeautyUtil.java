/*
 * Loads one effect package into an ElbeDex context and builds the option list by walking its
 * filters. It then turns 0-100 option values into parameter values on those filters. Options exist
 * only while a package is loaded, and loading another replaces both lists.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import com.elbedex.ElbeDex;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic beauty effect of the ElbeDex context. Its option values (0-100) are the effect's
 * number parameters in filter order: option 0 is the first (opacity), option 1 the next (white),
 * and so on, each mapped onto the parameter's own range.
 */
public class YYBeautyUtil {
    private int mBasicEffect;
    private int mThinFaceEffect;
    private int mFaceLiftEffect;
    /**
     * Parallel lists: entry i of each gives option i's filter id, held in a one-element array, and
     * its parameter name.
     */
    private final List<int[]> mOptions = new ArrayList<>();
    private final List<String> mOptionNames = new ArrayList<>();

    public void setBasicEffectPath(int context, String path) {
        if (mBasicEffect != ElbeDex.OF_INVALID_HANDLE) {
            // The previous effect is destroyed before a new one is created.
            ElbeDex.destroyEffect(context, mBasicEffect);
        }
        mBasicEffect = ElbeDex.createEffectFromPackage(context, path);
        // Cleared before the handle check, so a failed load leaves no options and later
        // setBeautyOptionValue calls do nothing.
        mOptions.clear();
        mOptionNames.clear();
        if (mBasicEffect == ElbeDex.OF_INVALID_HANDLE) {
            return;
        }
        ElbeDex.OF_EffectInfo info = new ElbeDex.OF_EffectInfo();
        ElbeDex.getEffectInfo(context, mBasicEffect, info);
        for (int f = 0; f < info.filterCount; f++) {
            int filterId = info.filterList[f];
            int count = ElbeDex.getFilterParamCount(mBasicEffect, filterId);
            for (int p = 0; p < count; p++) {
                String name = ElbeDex.getFilterParamName(mBasicEffect, filterId, p);
                // Only float parameters become options, so the numbering skips other kinds: a
                // filter whose parameters are float, int, float gives options for its first and
                // third.
                if (ElbeDex.getFilterParamData(mBasicEffect, filterId, name) instanceof ElbeDex.OF_Paramf) {
                    mOptions.add(new int[]{filterId});
                    mOptionNames.add(name);
                }
            }
        }
    }

    public int getBasicEffect() {
        return mBasicEffect;
    }

    public int getThinFaceEffect() {
        return mThinFaceEffect;
    }

    public int getFaceLiftEffect() {
        return mFaceLiftEffect;
    }

    public boolean getBeautyEffectIsReady() {
        return mBasicEffect != ElbeDex.OF_INVALID_HANDLE;
    }

    public void setBeautyOptionValue(int option, int value) {
        // Out-of-range options are ignored.
        if (mBasicEffect == ElbeDex.OF_INVALID_HANDLE || option < 0 || option >= mOptions.size()) {
            return;
        }
        int filterId = mOptions.get(option)[0];
        String name = mOptionNames.get(option);
        // The parameter is fetched fresh and its type checked again before it is written.
        ElbeDex.OF_Param param = ElbeDex.getFilterParamData(mBasicEffect, filterId, name);
        if (param instanceof ElbeDex.OF_Paramf) {
            ElbeDex.OF_Paramf number = (ElbeDex.OF_Paramf) param;
            // A linear map: for a range of -1 to 1, value 25 gives -1 + 2*25/100 = -0.5. Values
            // outside 0-100 are not clamped, so 150 over 0 to 1 gives 1.5.
            number.val = number.minVal + (number.maxVal - number.minVal) * value / 100f;
            ElbeDex.setFilterParamData(mBasicEffect, filterId, name, number);
        }
    }
}
