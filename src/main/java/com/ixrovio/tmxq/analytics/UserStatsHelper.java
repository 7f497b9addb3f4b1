/*
 * Builds analytics values for the logged-in user, each read fresh from the cached login user on
 * the user core: a gender label, an experience-level bucket, a new-user flag and a recharge event
 * key. buildEventParams puts the first three and the app channel into one shared static map. It
 * clears and refills that map on each call, so every caller gets back the same map instance.
 */
package com.ixrovio.tmxq.analytics;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.ChannelUtils;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserStatsHelper {
    private static UserStatsHelper instance = null;
    /**
     * Shared across calls. buildEventParams returns this very map, so a caller that keeps it will
     * see its contents replaced by the next call.
     */
    private static Map<String, String> params = new HashMap<>();

    private UserStatsHelper() {}

    public static UserStatsHelper getInstance() {
        if (instance == null) {
            instance = new UserStatsHelper();
        }
        return instance;
    }

    /**
     * 获取当前用户性别
     */
    public String getGenderText() {
        UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // A null user or gender 0 gives the unknown label. USER_GENDER_MALE gives the male label.
        // Any other value gives the female label.
        return userInfo == null || userInfo.getGender() == 0 ? "未知" : userInfo.getGender() == UserInfo.USER_GENDER_MALE ? "男" : "女";
    }

    /**
     * 获取充值埋点
     *
     * @param amount 金额
     */
    public String getRechargeKey(int amount) {
        // For example, an amount of 30 gives recharge_30.
        return "recharge_" + amount;
    }

    public Map<String, String> buildEventParams(Context context) {
        if (params == null)
            params = new HashMap<>();
        // Clearing drops the previous call's entries before the four keys are written again.
        params.clear();
        // 是否是新用户
        params.put("isNewRegUser", String.valueOf(isNewRegisterUser()));
        // 用户经验等级
        params.put("experLevel", String.valueOf(getExperLevelSection()));
        // 渠道号
        params.put("appChannel", ChannelUtils.getChannel(context));
        // 性别
        params.put("gender", getGenderText());
        return params;
    }

    /**
     * 获取用户经验等级
     */
    public String getExperLevelSection() {
        UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Stays 0 when there is no cached user, or when the level is 0 or below.
        String levelSection = "0";
        if (userInfo != null) {
            // 获取用户等级
            int experLevel = userInfo.getExperLevel();
            // Ten-wide buckets checked by upper bound. Level 35 fails every check up to 30 and
            // matches at 40, giving 31-40. Anything above 100 becomes 101.
            if (experLevel > 0) {
                if (experLevel <= 10) {
                    levelSection = "1-10";
                } else if (experLevel <= 20) {
                    levelSection = "11-20";
                } else if (experLevel <= 30) {
                    levelSection = "21-30";
                } else if (experLevel <= 40) {
                    levelSection = "31-40";
                } else if (experLevel <= 50) {
                    levelSection = "41-50";
                } else if (experLevel <= 60) {
                    levelSection = "51-60";
                } else if (experLevel <= 70) {
                    levelSection = "61-70";
                } else if (experLevel <= 80) {
                    levelSection = "71-80";
                } else if (experLevel <= 90) {
                    levelSection = "81-90";
                } else if (experLevel <= 100) {
                    levelSection = "91-100";
                } else {
                    levelSection = "101";
                }
            }
            LogUtil.d("getUserExperLevelSection-experLevel:" + experLevel + " levelSection:" + levelSection);
        }
        return levelSection;
    }

    /**
     * 是否是新注册用户
     */
    public boolean isNewRegisterUser() {
        UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // With no cached user the result stays true.
        boolean isNewRegUser = true;
        if (userInfo != null) {
            long userRegTime = userInfo.getCreateTime();
            long diffTime = System.currentTimeMillis() - userRegTime;
            // 一周
            long sevenDayTime = 3600 * 24 * 7 * 1000;
            // A createTime of 0 or less counts as not new. Otherwise createTime is treated as
            // milliseconds: a user registered 3 days ago gives a diffTime of about 259,200,000,
            // below the limit, so the result is true.
            if (userRegTime > 0 && diffTime < sevenDayTime) {
                isNewRegUser = true;
            } else {
                isNewRegUser = false;
            }
            LogUtil.d("isNewRegisterUser-createTime:" + userRegTime + " delTime:" + diffTime + " isNewRegUser:" + isNewRegUser);
        }
        return isNewRegUser;
    }
}
