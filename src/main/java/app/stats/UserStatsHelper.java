/*
 * Builds the user attributes that go with analytics events: whether the account was registered
 * within the last week, an experience level bucket, the app channel and the gender. Each attribute
 * reads the logged-in user from the core's cache, or, when no IUserCore is registered, from the
 * current account's uid. getStatParams writes all four values as strings into one static map, and
 * the other map getters all return that same map.
 */
package app.stats;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ChannelUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserStatsHelper {

    /**
     * A single map shared by all callers; every getStatParams call clears and refills it.
     */
    private static Map<String, String> statParams = new HashMap<>();

    private UserStatsHelper() {

    }

    private static UserStatsHelper instance = null;

    /**
     * Lazily creates a single instance; the helper holds no per-instance state, since its map is
     * static.
     */
    public static UserStatsHelper getInstance(){
        if(null == instance){
            instance = new UserStatsHelper();
        }
        return instance;
    }

    /**
     * 当前用户充值的key
     * @param money 充值金额
     */
    public String getRechargeKey(int money){
        // For example, a money value of 100 gives "recharge_100".
        return "recharge_" + money;
    }

    /**
     * 获取当前用户性别
     */
    public String getGenderText(){
        UserInfo userInfo = null;
        // When the user core is missing, the account info saved on the device is used to find the
        // cached user by uid instead.
        if(null != CoreNotifier.getCore(IUserCore.class)){
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        }else{
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
        }

        // A gender of 0 or a missing user gives the unknown text; any nonzero value other than
        // USER_GENDER_MALE counts as female.
        if(null != userInfo && userInfo.getGender() != 0){
            return userInfo.getGender() == UserInfo.USER_GENDER_MALE ? "男" : "女";
        }
        return "未知";
    }

    public Map<String, String> getStatParams(Context ctx){
        if(null == statParams){
            statParams = new HashMap<>();
        }

        // Clearing first removes any keys a caller added, so the map holds exactly these four
        // entries; callers that kept an earlier result see it change too.
        statParams.clear();
        // Booleans are stored as "true" or "false" text.
        statParams.put("isNewRegUser", String.valueOf(this.isNewRegUser()));

        statParams.put("experLevel", String.valueOf(this.getExperLevelSection()));

        statParams.put("appChannel", ChannelUtils2.getChannel(ctx));

        statParams.put("gender", this.getGenderText());

        return statParams;
    }

    /** The names the screens give getStatParams: the same user parameters every event carries. */
    public Map<String, String> getCommonParams(Context ctx) {
        // Returns the same shared map as getStatParams, refilled on this call.
        return getStatParams(ctx);
    }

    public Map<String, String> getUserParams(Context ctx) {
        return getStatParams(ctx);
    }

    public Map<String, String> getEventParams(Context ctx) {
        return getStatParams(ctx);
    }

    public Map<String, String> getBaseParams(Context ctx) {
        return getStatParams(ctx);
    }

    public Map<String, String> buildEventParams(Context ctx) {
        return getStatParams(ctx);
    }

    /**
     * 获取当前用户的经验等级区间
     */
    public String getExperLevelSection(){
        // Stays "0" when no user is found.
        String levelSection = "0";
        UserInfo userInfo = null;
        if(null != CoreNotifier.getCore(IUserCore.class)){
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        }else{
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
        }

        if(null != userInfo){
            int experLevel = userInfo.getExperLevel();
            // Levels fall into buckets of ten with inclusive upper ends: 10 gives "1-10", 11 gives
            // "11-20", 25 gives "21-30", and 0 or below gives "0".
            if (experLevel <= 0) {
                levelSection = "0";
            } else if (experLevel <= 10) {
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
                levelSection =  "71-80";
            } else if (experLevel <= 90) {
                levelSection =  "81-90";
            } else if (experLevel <= 100) {
                levelSection = "91-100";
            } else {
                // Every level above 100 shares this one bucket, so 150 also gives "101".
                levelSection = "101";
            }

            LogUtil.d("getUserExperLevelSection-experLevel:" + experLevel +
                    " levelSection:" + levelSection);
        }

        return levelSection;
    }

    /**
     * 是否是当前注册的新用户
     */
    public boolean isNewRegUser(){
        // With no cached user the result stays true, so an unknown user counts as newly
        // registered.
        boolean isNewRegUser = true;
        UserInfo userInfo = null;
        if(null != CoreNotifier.getCore(IUserCore.class)){
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        }else{
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
        }

        if(null != userInfo){
            long createTime = userInfo.getCreateTime();
            long curTime = System.currentTimeMillis();
            long delTime = curTime - createTime;
            // The window is 604,800,000 ms, which is seven days and still fits in an int. An
            // account created three days ago has a difference of 259,200,000 and counts as new,
            // while a create time of 0 or below never does.
            isNewRegUser = (createTime > 0 && delTime < 60 * 60 * 1000 * 24 * 7);

            LogUtil.d("isNewRegisterUser-createTime:" + createTime +
                    " delTime:" + delTime +
                " isNewRegUser:" + isNewRegUser);
        }

        return  isNewRegUser;
    }

}
