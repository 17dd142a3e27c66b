/*
 * An image view that shows an anchor level badge, choosing the male or the default artwork for
 * each level, and hides itself for ordinary users or unknown levels.
 */
package com.minoto.biz.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.minoto.biz.base.R;
import com.minoto.biz.base.bean.enums.QLoveAnchorLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.lib.imageloader.view.NetworkImageView;

public class QuAnchorLevelView extends NetworkImageView {

    public QuAnchorLevelView(Context context) {
        super(context);
    }

    public QuAnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuAnchorLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnchorLevel(QLoveUserGenderEnum gender, QLoveUserRoleEnum roleEnum, QLoveAnchorLevelEnum levelEnum) {
        // A null or normal role, or a null or unknown level, sets the view to GONE so it takes no
        // layout space.
        if (roleEnum == null || roleEnum == QLoveUserRoleEnum.kNormal || levelEnum == null || levelEnum == QLoveAnchorLevelEnum.kUnknown) {
            setVisibility(GONE);
            return;
        }

        if (levelEnum == QLoveAnchorLevelEnum.kCertified) {
            // Each level maps to a fixed badge number: certified 1, silver 2, gold 3, trump 4.
            // Only kMale selects the male set, so any other gender, including null, uses the
            // default set.
            setImage(gender == QLoveUserGenderEnum.kMale ? R.drawable.qlove_base_ic_male_anchor_level_1 : R.drawable.qlove_base_ic_anchor_level_1);

        } else if (levelEnum == QLoveAnchorLevelEnum.kSilver) {
            setImage(gender == QLoveUserGenderEnum.kMale ? R.drawable.qlove_base_ic_male_anchor_level_2 : R.drawable.qlove_base_ic_anchor_level_2);
        } else if (levelEnum == QLoveAnchorLevelEnum.kGold) {
            setImage(gender == QLoveUserGenderEnum.kMale ? R.drawable.qlove_base_ic_male_anchor_level_3 : R.drawable.qlove_base_ic_anchor_level_3);
        } else if (levelEnum == QLoveAnchorLevelEnum.kTrump) {
            setImage(gender == QLoveUserGenderEnum.kMale ? R.drawable.qlove_base_ic_male_anchor_level_4 : R.drawable.qlove_base_ic_anchor_level_4);

        }

        // A level outside these four leaves the image set earlier in place but still makes the
        // view visible.
        setVisibility(VISIBLE);
    }
}
