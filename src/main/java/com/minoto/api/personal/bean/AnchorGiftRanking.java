/*
 * Describes one anchor entry on one of two gift boards and derives its badge: gradient colors, a
 * label and an icon. Only ranks 1 to 3 count as top, and outside them every badge getter returns 0
 * or an empty string. The type field defaults to TYPE_CHARM; AnchorRankMark sets it before each
 * read.
 */
package com.minoto.api.personal.bean;

import android.graphics.Color;

import com.minoto.api.personal.R;

/**
 * 主播赠礼榜
 *
 */
public class AnchorGiftRanking {
    /**
     * 魅力周星榜
     * */
    public static final int TYPE_CHARM = 1;
    /**
     * 潜力新星榜
     * */
    public static final int TYPE_POTENTIAL = 2;

    /**
     * 1：魅力周星 2：潜力新星
     */
    private int type = TYPE_CHARM;

    private int rank = 1;

    public int getRank() {
        return rank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopStartColor() {
        if (isTopRank()) {
            if (type == TYPE_CHARM) {
                return Color.parseColor("#56B8FE");
            } else if (type == TYPE_POTENTIAL) {
                return Color.parseColor("#8E8DB6");
            }
        }
        // Reached for non-top ranks or for a type that is neither board; 0 is the fully
        // transparent color int.
        return 0;
    }

    public int getTopEndColor() {
        if (isTopRank()) {
            if (type == TYPE_CHARM) {
                return Color.parseColor("#6668E4");
            } else if (type == TYPE_POTENTIAL) {
                return Color.parseColor("#4B4965");
            }
        }
        return 0;
    }

    public boolean isTopRank(){
        // Rank 0, negative ranks and ranks of 4 or more all fail this test.
        return rank > 0 && rank < 4;
    }

    public String getTopDesc() {
        String topDesc = "";
        if (isTopRank()) {
            String type1 = "";
            if (type == TYPE_CHARM) {
                type1 = "周星";
            } else if (type == TYPE_POTENTIAL) {
                type1 = "新星";
            }

            String type2 = "";
            if (rank == 1) {
                type2 = "冠军";
            } else if (rank == 2) {
                type2 = "亚军";
            } else if (rank == 3) {
                type2 = "季军";
            }
            // Joins board and place, e.g. TYPE_POTENTIAL with rank 2 gives 新星亚军; an unknown type
            // leaves only the place.
            topDesc = type1 + type2;
        }
        return topDesc;
    }

    /**
     * Checks rank directly and ignores type, so both boards share the same three icons.
     */
    public int getIcon() {
        if (rank == 1){
            return R.drawable.qlove_personal_ic_rank_1;
        }else if (rank == 2){
            return R.drawable.qlove_personal_ic_rank_2;
        }else if (rank == 3){
            return R.drawable.qlove_personal_ic_rank_3;
        }
        return 0;
    }
}
