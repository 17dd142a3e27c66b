package com.minoto.biz.personal.bean;

import com.minoto.api.personal.bean.AnchorGiftRanking;
import com.minoto.api.personal.bean.EquityWrap;
import com.minoto.biz.base.bean.user.Guard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user as the home lists show it: a guest row, or the anchor and guest of a dating room.
 * gender is 1 for male and 2 for female; like is 1 once the signed-in user likes them.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 3172954860375416218L;

    private long qid;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private String locationName;
    private String motto;
    private List<String> photos;
    private boolean online;
    private boolean loving;
    private long anchorQid;
    private int like;
    private List<String> tagNames;
    /** Filled by the guest list with one colour per shown tag. */
    private transient List<Integer> tagColors = new ArrayList<>();
    private transient Guard guard;
    private EquityWrap equityWrap;
    private AnchorGiftRanking anchorGiftRanking;

    public long getQid() {
        return qid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMotto() {
        return motto;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public boolean isOnline() {
        return online;
    }

    /** Whether the user is on a dating mic now, in the room of {@link #getAnchorQid()}. */
    public boolean isLoving() {
        return loving;
    }

    public long getAnchorQid() {
        return anchorQid;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public List<Integer> getTagColors() {
        if (tagColors == null) {
            tagColors = new ArrayList<>();
        }
        return tagColors;
    }

    public Guard getGuard() {
        return guard;
    }

    public void setGuard(Guard guard) {
        this.guard = guard;
    }

    public EquityWrap getEquityWrap() {
        return equityWrap;
    }

    public AnchorGiftRanking getAnchorGiftRanking() {
        return anchorGiftRanking;
    }

    /** "28岁｜北京", or only the part that is known, or "". */
    public String getDisplayAgeAndLocation() {
        boolean hasLocation = locationName != null && !locationName.isEmpty();
        if (age > 0) {
            return hasLocation ? age + "岁｜" + locationName : age + "岁";
        }
        return hasLocation ? locationName : "";
    }
}
