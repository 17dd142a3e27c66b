/*
 * Holds a user's extended profile and partner expectations as raw strings, numbers and Location
 * objects, with plain getters and setters. The enum getters turn each stored string into its enum
 * through valueOf every time they are called, falling back to kUnknown when the string is null or
 * empty, and store the result in a matching private field that only that getter reads.
 * getDisplayExpectLocation filters the expected locations so that a province-wide 不限 entry
 * disappears when the same province is already covered, then joins the rest into one display
 * string. getArea defers to the stored Location.
 */
package com.minoto.biz.base.bean.user;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveUserCarEnum;
import com.minoto.biz.base.bean.enums.QLoveUserEduLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserHouseEnum;
import com.minoto.biz.base.bean.enums.QLoveUserIncomeLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserLivingWithParentConceptAfterMarriageEnum;
import com.minoto.biz.base.bean.enums.QLoveUserMarriageEnum;
import com.minoto.biz.base.bean.enums.QLoveUserPremaritalCohabitationEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserExtInfo implements Serializable {
    /**
     * Fixed explicitly so Java serialization does not derive a new id from the class shape
     * whenever fields change.
     */
    private static final long serialVersionUID = -4713060895216291351L;
    private long qid;
    private long displayId; //展示Id
    private String edu; // 学历
    private Profession profession; // 职业信息
    private String income; // 收入
    private String liveCover; //直播封面
    private List<Integer> tag; // 兴趣标签id数组
    private String house; // 是否有房
    private String car; // 有车(有车/无车)
    private String marriage; // 婚姻（单身/离婚/丧偶）
    private Location location; // 常住城市
    private String motto; // 座右铭
    private String premaritalCohabitation; //婚前同居(空白/无/有)
    private String lwpamConcept;//婚后与父母同住(空白/无/有)
    /**
     * Untyped; the accessors pass it through without inspecting or converting it.
     */
    private Object attrs;

    /**
     * Sole input of getDisplayExpectLocation, which reads only each entry's city and province
     * names.
     */
    private List<Location> expectLocation; // 期望城市
    /**
     * Age and height bounds default to 0 and are stored without any check that a minimum stays at
     * or below its maximum.
     */
    private int expectMinAge;
    private int expectMaxAge;
    private int expectMinHeight; //对方最低身高
    private int expectMaxHeight; //对方最高身高
    private String expectMinEdu; //期望学历，同自己学历格式一致，为空是不限
    private String expectMinIncome; //期望对方最低收入，同自己收入格式一致，为空是不限

    /**
     * Each of these holds only the last value its getter computed; the getter overwrites it on
     * every call, so a stale value is never returned.
     */
    private QLoveUserEduLevelEnum eduEnum;
    private QLoveUserIncomeLevelEnum incomeEnum;
    private QLoveUserHouseEnum houseEnum;
    private QLoveUserCarEnum carEnum;
    private QLoveUserMarriageEnum marriageEnum;
    private QLoveUserPremaritalCohabitationEnum premaritalCohabitationEnum;
    private QLoveUserLivingWithParentConceptAfterMarriageEnum lwpamConceptEnum;
    private QLoveUserEduLevelEnum expectMinEduEnum;
    private QLoveUserIncomeLevelEnum expectMinIncomeEnum;

    /**
     * Both flags stay false unless set from outside these methods, since no method in this class
     * assigns them.
     */
    private boolean infoIsPerfect;
    private boolean expectIsPerfect;


    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public long getDisplayId() {
        return displayId;
    }

    public void setDisplayId(long displayId) {
        this.displayId = displayId;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public List<Integer> getTag() {
        return tag;
    }

    public void setTag(List<Integer> tag) {
        this.tag = tag;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }


    public String getPremaritalCohabitation() {
        return premaritalCohabitation;
    }

    public void setPremaritalCohabitation(String premaritalCohabitation) {
        this.premaritalCohabitation = premaritalCohabitation;
    }

    public String getLwpamConcept() {
        return lwpamConcept;
    }

    public void setLwpamConcept(String lwpamConcept) {
        this.lwpamConcept = lwpamConcept;
    }

    public Object getAttrs() {
        return attrs;
    }

    public void setAttrs(Object attrs) {
        this.attrs = attrs;
    }

    public List<Location> getExpectLocation() {
        return expectLocation;
    }

    public void setExpectLocation(List<Location> expectLocation) {
        this.expectLocation = expectLocation;
    }

    /**
     * Returns null when expectLocation is null or empty, otherwise a string, possibly empty.
     * Example: [广东/不限, 广东/广州, 浙江/不限] gives "广州，浙江": the 广东 不限 entry meets 广州 in the same province
     * and is dropped, while 浙江 不限 only meets the unkept 广东 不限 entry and the 广州 entry of another
     * province, so it stays.
     */
    public String getDisplayExpectLocation() {
        String display = null;
        if (ObjectUtils.isNotEmpty(expectLocation)) {
            List<Location> randList = new ArrayList<>();
            // Input order is kept, and each entry is checked against the whole original list
            // rather than only earlier entries, so a later city can remove an earlier 不限 entry.
            for (Location location : expectLocation) {
                // a "不限" city entry is dropped when a city or an already kept "不限" entry of the same province exists
                boolean delItem = false;
                // Only 不限 entries can be dropped; an entry naming a real city, or with a null
                // city, is always kept.
                if ("不限".equals(location.getCityName())) {
                    for (Location itm : expectLocation) {
                        // This compares identity, not equals, so only the entry itself is skipped.
                        if (location == itm) {
                            continue;
                        }
                        // Another 不限 entry counts only once it has been kept, so one of them stays.
                        if ("不限".equals(itm.getCityName()) && !randList.contains(itm)) {
                            continue;
                        }
                        // A 不限 entry whose own province is empty never matches anything, so it is
                        // always kept.
                        if (ObjectUtils.isNotEmpty(location.getProvinceName())) {
                            // Example with two 江苏/不限 entries: the first sees the second still
                            // unkept and skips it, so it stays; the second then meets the first
                            // already in randList, the provinces match, and it is dropped, leaving
                            // 江苏 once.
                            if (location.getProvinceName().equals(itm.getProvinceName())) {
                                delItem = true;
                                break;
                            }
                        }
                    }
                }
                if (!delItem) {
                    randList.add(location);
                }
            }

            // Kept entries are joined in order with a full-width comma.
            StringBuilder builder = new StringBuilder();
            for (Location itm : randList) {
                // The separator depends only on text already written, so an entry with neither a
                // usable city nor a province adds a separator but no name when text precedes it.
                if (builder.length() > 0) {
                    builder.append("，");
                }
                // A real city name wins; a 不限 or empty city falls back to the province name, and
                // an entry with neither contributes no name.
                if (!"不限".equals(itm.getCityName()) && ObjectUtils.isNotEmpty(itm.getCityName())) {
                    builder.append(itm.getCityName());
                } else if (ObjectUtils.isNotEmpty(itm.getProvinceName())) {
                    builder.append(itm.getProvinceName());
                }
            }
            // An empty string results when no kept entry has a usable name, which differs from the
            // null returned for an empty list.
            display = builder.toString();
        }
        return display;
    }

    public int getExpectMinAge() {
        return expectMinAge;
    }

    public void setExpectMinAge(int expectMinAge) {
        this.expectMinAge = expectMinAge;
    }

    public int getExpectMaxAge() {
        return expectMaxAge;
    }

    public void setExpectMaxAge(int expectMaxAge) {
        this.expectMaxAge = expectMaxAge;
    }

    public int getExpectMinHeight() {
        return expectMinHeight;
    }

    public void setExpectMinHeight(int expectMinHeight) {
        this.expectMinHeight = expectMinHeight;
    }

    public int getExpectMaxHeight() {
        return expectMaxHeight;
    }

    public void setExpectMaxHeight(int expectMaxHeight) {
        this.expectMaxHeight = expectMaxHeight;
    }

    public String getExpectMinEdu() {
        return expectMinEdu;
    }

    public void setExpectMinEdu(String expectMinEdu) {
        this.expectMinEdu = expectMinEdu;
    }

    public String getExpectMinIncome() {
        return expectMinIncome;
    }

    public void setExpectMinIncome(String expectMinIncome) {
        this.expectMinIncome = expectMinIncome;
    }

    /**
     * Recomputed from edu on every call, so a change through setEdu shows at once; null or empty
     * gives kUnknown, and any other string goes to valueOf unchanged, with no trimming or case
     * change.
     */
    public QLoveUserEduLevelEnum getEduEnum() {
        if (ObjectUtils.isEmpty(edu)) {
            eduEnum = QLoveUserEduLevelEnum.kUnknown;
        } else {
            eduEnum = QLoveUserEduLevelEnum.valueOf(edu);
        }
        return eduEnum;
    }

    public QLoveUserIncomeLevelEnum getIncomeEnum() {
        if (ObjectUtils.isEmpty(income)) {
            incomeEnum = QLoveUserIncomeLevelEnum.kUnknown;
        } else {
            incomeEnum = QLoveUserIncomeLevelEnum.valueOf(income);
        }
        return incomeEnum;
    }

    public QLoveUserHouseEnum getHouseEnum() {
        if (ObjectUtils.isEmpty(house)) {
            houseEnum = QLoveUserHouseEnum.kUnknown;
        } else {
            houseEnum = QLoveUserHouseEnum.valueOf(house);
        }
        return houseEnum;
    }

    public QLoveUserCarEnum getCarEnum() {
        if (ObjectUtils.isEmpty(car)) {
            carEnum = QLoveUserCarEnum.kUnknown;
        } else {
            carEnum = QLoveUserCarEnum.valueOf(car);
        }
        return carEnum;
    }

    public QLoveUserMarriageEnum getMarriageEnum() {
        if (ObjectUtils.isEmpty(marriage)) {
            marriageEnum = QLoveUserMarriageEnum.kUnknown;
        } else {
            marriageEnum = QLoveUserMarriageEnum.valueOf(marriage);
        }
        return marriageEnum;
    }

    public QLoveUserPremaritalCohabitationEnum getPremaritalCohabitationEnum() {
        if (ObjectUtils.isEmpty(premaritalCohabitation)) {
            premaritalCohabitationEnum = QLoveUserPremaritalCohabitationEnum.kUnknown;
        } else {
            premaritalCohabitationEnum = QLoveUserPremaritalCohabitationEnum.valueOf(premaritalCohabitation);
        }
        return premaritalCohabitationEnum;
    }

    public QLoveUserLivingWithParentConceptAfterMarriageEnum getLwpamConceptEnum() {
        if (ObjectUtils.isEmpty(lwpamConcept)) {
            lwpamConceptEnum = QLoveUserLivingWithParentConceptAfterMarriageEnum.kUnknown;
        } else {
            lwpamConceptEnum = QLoveUserLivingWithParentConceptAfterMarriageEnum.valueOf(lwpamConcept);
        }
        return lwpamConceptEnum;
    }

    /**
     * Uses the same education enum as edu, so own and expected levels share one scale; an empty
     * value, which the field note treats as no limit, maps to kUnknown.
     */
    public QLoveUserEduLevelEnum getExpectMinEduEnum() {
        if (ObjectUtils.isEmpty(expectMinEdu)) {
            expectMinEduEnum = QLoveUserEduLevelEnum.kUnknown;
        } else {
            expectMinEduEnum = QLoveUserEduLevelEnum.valueOf(expectMinEdu);
        }
        return expectMinEduEnum;
    }

    /**
     * Parsed on the same income enum as income, with empty, meaning no limit, mapped to kUnknown.
     */
    public QLoveUserIncomeLevelEnum getExpectMinIncomeEnum() {
        if (ObjectUtils.isEmpty(expectMinIncome)) {
            expectMinIncomeEnum = QLoveUserIncomeLevelEnum.kUnknown;
        } else {
            expectMinIncomeEnum = QLoveUserIncomeLevelEnum.valueOf(expectMinIncome);
        }
        return expectMinIncomeEnum;
    }

    /**
     * Returns "" when no location is set, otherwise whatever Location.getArea returns.
     */
    public String getArea() {
        if (location == null) {
            return "";
        }
        return location.getArea();
    }

    public boolean infoIsPerfect() {
        return infoIsPerfect;
    }

    public boolean expectIsPerfect() {
        return expectIsPerfect;
    }

}
