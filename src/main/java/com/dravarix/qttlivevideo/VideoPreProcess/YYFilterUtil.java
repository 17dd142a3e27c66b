/*
 * Keeps one effect handle together with the context it was made in, so a replaced effect is
 * destroyed against that context. setFilterIntensity reads the effect's info and rewrites only the
 * first float parameter of its first filter.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import com.elbedex.ElbeDex;

/**
 * A colour filter effect of the ElbeDex context; a new path replaces the previous filter. The
 * intensity (0-100) sets the filter's first number parameter within its range.
 */
public class YYFilterUtil {
    /**
     * Context of the current mEffect; setFilterPath destroys the old handle with this saved value,
     * not with the context it has just been passed.
     */
    private int mContext;
    private int mEffect;

    public void setFilterPath(int context, String path) {
        if (mEffect != ElbeDex.OF_INVALID_HANDLE) {
            ElbeDex.destroyEffect(mContext, mEffect);
        }
        mContext = context;
        mEffect = ElbeDex.createEffectFromPackage(context, path);
    }

    public void setFilterIntensity(int intensity) {
        if (mEffect == ElbeDex.OF_INVALID_HANDLE) {
            return;
        }
        ElbeDex.OF_EffectInfo info = new ElbeDex.OF_EffectInfo();
        // getEffectInfo fills info in place; filterCount 0 leaves the effect untouched.
        ElbeDex.getEffectInfo(mContext, mEffect, info);
        if (info.filterCount == 0) {
            return;
        }
        int filterId = info.filterList[0];
        for (int p = 0; p < ElbeDex.getFilterParamCount(mEffect, filterId); p++) {
            String name = ElbeDex.getFilterParamName(mEffect, filterId, p);
            ElbeDex.OF_Param param = ElbeDex.getFilterParamData(mEffect, filterId, name);
            if (param instanceof ElbeDex.OF_Paramf) {
                ElbeDex.OF_Paramf number = (ElbeDex.OF_Paramf) param;
                // Linear map into the parameter's own range, e.g. min 0, max 2, intensity 50 gives
                // 0 + 2 * 50 / 100 = 1.0; float division keeps the fraction.
                number.val = number.minVal + (number.maxVal - number.minVal) * intensity / 100f;
                ElbeDex.setFilterParamData(mEffect, filterId, name, number);
                return;
            }
        }
    }

    public int getEffect() {
        return mEffect;
    }
}
