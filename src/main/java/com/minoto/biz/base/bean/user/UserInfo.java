/*
 * Holds one user's profile as public fields with matching accessors, and is Serializable, so the
 * whole object, including the private cached enum fields, can be written out and read back. The
 * raw values are plain strings and numbers. The enum getters turn gender, role, system role,
 * anchor level and the nickname and avatar entries of authStatus into enum constants by exact
 * name, and return a default when the source is empty. Gender stays kUnknown until
 * setInitialized(true) is called, so that call must come after the fields are filled.
 */
package com.minoto.biz.base.bean.user;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveAnchorLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveAuthActionEnum;
import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.biz.base.bean.enums.QLoveUserSysRoleEnum;

import java.io.Serializable;
import java.util.Map;

public class UserInfo implements Serializable {

    /**
     * Fixed so that data serialized by one build stays readable by another while the fields stay
     * compatible; changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 6293134865140817558L;

    public boolean isHasAvatar;
    public long qid;
    public long displayId;
    /**
     * Declared as Object, so the getter returns whatever was assigned without conversion, and
     * callers must check the runtime type before using it.
     */
    public Object niceDisplayId;
    public String nickName;
    public String avatar;
    public int age;
    public String name;
    public String idNumber;
    // 认证状态，key 为认证类型，value 为认证状态
    public Map<String, String> authStatus;
    public String phone;
    public String wechat;
    public int height;
    /**
     * Must be empty or hold the exact name of a QLoveUserRoleEnum constant: getRoleEnum maps empty
     * to kNormal and passes anything else to valueOf.
     */
    public String role;
    public String sysRole;
    public int userLevel;
    public String anchorLevel;
    public long birthday;

    public String gender;
    public boolean isStudent;
    public int attrs;
    public int permission;
    public AuthExtInfo extInfo;

    /**
     * Read only by getGenderEnum, which returns kUnknown whatever gender holds while this is
     * false. A private boolean field starts as false, so a new object reports unknown gender until
     * setInitialized(true).
     */
    private boolean initialized;

    /**
     * Each of these six fields is overwritten by its getter on every call from the current raw
     * fields, so it only records the last value returned and is never read back on its own.
     */
    private QLoveUserGenderEnum genderEnum;
    private QLoveUserRoleEnum roleEnum;
    private QLoveUserSysRoleEnum sysRoleEnum;
    private QLoveAuthStatusEnum nicknameAuthStatusEnum;
    private QLoveAuthStatusEnum avatarAuthStatusEnum;
    private QLoveAnchorLevelEnum anchorLevelEnum;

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

    public Object getNiceDisplayId() {
        return niceDisplayId;
    }

    public void setNiceDisplayId(Object niceDisplayId) {
        this.niceDisplayId = niceDisplayId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public Map<String, String> getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Map<String, String> authStatus) {
        this.authStatus = authStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSysRole() {
        return sysRole;
    }

    public void setSysRole(String sysRole) {
        this.sysRole = sysRole;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAttrs() {
        return attrs;
    }

    public void setAttrs(int attrs) {
        this.attrs = attrs;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public AuthExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(AuthExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public QLoveUserGenderEnum getGenderEnum() {
        // ObjectUtils.isEmpty is true for null and for an empty string, so a null gender, an empty
        // gender and an uninitialized object all give kUnknown; only a non-empty gender on an
        // initialized object reaches valueOf.
        if (ObjectUtils.isEmpty(this.gender) || !isInitialized()) {
            genderEnum = QLoveUserGenderEnum.kUnknown;
        } else {
            // valueOf matches the constant name exactly, case included, and throws
            // IllegalArgumentException for any other text, so a display label stored in gender
            // would fail here.
            genderEnum = QLoveUserGenderEnum.valueOf(this.gender);
        }
        return genderEnum;
    }

    public QLoveUserRoleEnum getRoleEnum() {
        // Empty or null maps to kNormal; unlike getGenderEnum, this does not check the initialized
        // flag.
        if (ObjectUtils.isEmpty(role)) {
            roleEnum = QLoveUserRoleEnum.kNormal;
        } else {
            roleEnum = QLoveUserRoleEnum.valueOf(this.role);
        }
        return roleEnum;
    }

    public QLoveUserSysRoleEnum getSysRoleEnum() {
        if (ObjectUtils.isEmpty(sysRole)) {
            sysRoleEnum = QLoveUserSysRoleEnum.kNormal;
        } else {
            sysRoleEnum = QLoveUserSysRoleEnum.valueOf(this.sysRole);
        }
        return sysRoleEnum;
    }

    public QLoveAuthStatusEnum getNicknameAuthStatusEnum() {
        // isEmpty is true for a null map and for a map with no entries; both give kUnknown without
        // any lookup.
        if (ObjectUtils.isEmpty(authStatus)) {
            nicknameAuthStatusEnum = QLoveAuthStatusEnum.kUnknown;
        } else {
            // The key is the toString text of kAuthNickName, which for an enum is its constant
            // name unless the enum overrides toString. An absent key gives null, which the next
            // check turns into kUnknown.
            String nicknameStatus = authStatus.get(QLoveAuthActionEnum.kAuthNickName.toString());
            if (ObjectUtils.isEmpty(nicknameStatus)) {
                nicknameAuthStatusEnum = QLoveAuthStatusEnum.kUnknown;
            } else {
                // A status string that names no QLoveAuthStatusEnum constant makes valueOf throw.
                nicknameAuthStatusEnum = QLoveAuthStatusEnum.valueOf(nicknameStatus);
            }
        }
        return nicknameAuthStatusEnum;
    }

    public QLoveAuthStatusEnum getAvatarAuthStatusEnum() {
        if (ObjectUtils.isEmpty(authStatus)) {
            avatarAuthStatusEnum = QLoveAuthStatusEnum.kUnknown;
        } else {
            // Same lookup as the nickname status, but keyed by the text of kAuthAvatar.
            String avatarStatus = authStatus.get(QLoveAuthActionEnum.kAuthAvatar.toString());
            if (ObjectUtils.isEmpty(avatarStatus)) {
                avatarAuthStatusEnum = QLoveAuthStatusEnum.kUnknown;
            } else {
                avatarAuthStatusEnum = QLoveAuthStatusEnum.valueOf(avatarStatus);
            }
        }
        return avatarAuthStatusEnum;
    }

    public QLoveAnchorLevelEnum getAnchorLevelEnum() {
        if (ObjectUtils.isEmpty(anchorLevel)) {
            anchorLevelEnum = QLoveAnchorLevelEnum.kUnknown;
        } else {
            anchorLevelEnum = QLoveAnchorLevelEnum.valueOf(this.anchorLevel);
        }
        return anchorLevelEnum;
    }

    /**
     * Single-method callback that takes no arguments, so it signals success only and carries no
     * data.
     */
    public interface RequestUserInfoResult {
        void onRequestSuccess();
    }

}
