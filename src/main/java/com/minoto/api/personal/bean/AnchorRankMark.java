/*
 * Combines an anchor's charm and potential board entries with an EquityWrap and picks one entry to
 * display. Each badge getter first calls initType to stamp each entry with its board type. It then
 * prefers the charm entry when that entry is in the top three, falls back to the potential entry,
 * and otherwise returns 0 or an empty string. The room getters instead accept any positive rank,
 * again preferring charm, and fall back to fixed text. Either entry may be null.
 */
package com.minoto.api.personal.bean;

import java.util.Locale;

/**
 * 主播排行榜
 *
 */
public class AnchorRankMark {

    /**
     * 用户权益
     */
    private EquityWrap equityWithUserInfo;

    /**
     * 魅力周星榜
     */
    private AnchorGiftRanking charmingMark;

    /**
     * 潜力新星榜
     */
    private AnchorGiftRanking potentialMark;

    public EquityWrap getEquityWrap() {
        return equityWithUserInfo;
    }

    /**
     * 是否是排行榜上的Top用户
     * @return true是，false否
     */
    public boolean isTopRank(){
        // Skips initType because isTopRank reads only rank, so the board type does not matter
        // here.
        boolean topRank = false;
        if (charmingMark != null){
            topRank = charmingMark.isTopRank();
        }


        if (!topRank && potentialMark != null){
            topRank = potentialMark.isTopRank();
        }
        return topRank;
    }

    /**
     * Needed because AnchorGiftRanking defaults to TYPE_CHARM; without it a potential entry would
     * show charm colors and 周星 text. Calling it on every getter is harmless since it only
     * overwrites the type.
     */
    private void initType(){
        if (charmingMark != null){
            charmingMark.setType(AnchorGiftRanking.TYPE_CHARM);
        }


        if (potentialMark != null){
            potentialMark.setType(AnchorGiftRanking.TYPE_POTENTIAL);
        }
    }


    public int getTopStartColor(){
        initType();
        int topStartColor;
        // Example: charm rank 5 with potential rank 2 skips charm and returns the potential
        // entry's start color.
        if (charmingMark != null && charmingMark.isTopRank()){
            topStartColor = charmingMark.getTopStartColor();
        }else if (potentialMark != null && potentialMark.isTopRank()){
            topStartColor = potentialMark.getTopStartColor();
        }else {
            topStartColor = 0;
        }
        return topStartColor;
    }

    public int getTopEndColor(){
        initType();
        int topEndColor;
        if (charmingMark != null && charmingMark.isTopRank()){
            topEndColor = charmingMark.getTopEndColor();
        }else if (potentialMark != null && potentialMark.isTopRank()){
            topEndColor = potentialMark.getTopEndColor();
        }else {
            topEndColor = 0;
        }
        return topEndColor;
    }

    /**
     * 头像角标描述
     * @return
     */
    public String getTopDesc(){
        initType();
        String topDesc;
        if (charmingMark != null && charmingMark.isTopRank()){
            topDesc = charmingMark.getTopDesc();
        }else if (potentialMark != null && potentialMark.isTopRank()){
            topDesc = potentialMark.getTopDesc();
        }else {
            topDesc = "";
        }
        return topDesc;
    }

    /**
     * 获取图标
     * @return
     */
    public int getIcon(){
        initType();
        int icon;
        if (charmingMark != null && charmingMark.isTopRank()){
            icon = charmingMark.getIcon();
        }else if (potentialMark != null && potentialMark.isTopRank()){
            icon = potentialMark.getIcon();
        }else {
            icon = 0;
        }
        return icon;
    }

    /**
     * 直播间榜单描述
     * @return
     */
    public String getRoomDesc(){
        initType();
        String roomDesc;
        // Unlike the badge getters, any rank above 0 qualifies here, e.g. charm rank 12 still
        // yields 魅力周星榜.
        if (charmingMark != null && charmingMark.getRank() > 0){
            roomDesc = "魅力周星榜";
        }else if (potentialMark != null && potentialMark.getRank() > 0){
            roomDesc = "潜力新星榜";
        }else {
            // With neither board ranked it still names the charm board, matching the 第99名 default
            // in getRoomRankDesc.
            roomDesc = "魅力周星榜";
        }
        return roomDesc;
    }


    public String getRoomRankDesc(){
        initType();
        String roomRankDesc;
        if (charmingMark != null && charmingMark.getRank() > 0){
            // Locale.CHINA fixes the number format, so charm rank 12 gives 第12名.
            roomRankDesc = String.format(Locale.CHINA,"第%d名",charmingMark.getRank());
        }else if (potentialMark != null && potentialMark.getRank() > 0){
            roomRankDesc = String.format(Locale.CHINA,"第%d名",potentialMark.getRank());
        }else {
            roomRankDesc = "第99名";
        }
        return roomRankDesc;
    }
}
