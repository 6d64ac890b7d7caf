/*
 * Keeps the logged-in user's profile, community rows and house rows in local DAO tables, and
 * answers login and community questions by querying those tables. Most checks start from getUser,
 * which reads the single user row that has a non-null token, so every answer follows what the
 * database holds at that moment. The two user-info requests empty the community and house tables,
 * rebuild them from the response, then save the user and post OnUserInfoModifyEvent on EventBus.
 * The static goTo helpers chain login, add-community and verification screens and report through
 * OnCacheCallBack. doLogin caches the login callback in MGlobalCacheManager before starting
 * CCLoginActivity.
 */
package com.pelnevo.modules.registerlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.AppUtil;
import com.brivavan.CCCommunityAddFragment;
import com.brivavan.CCLoginActivity;
import com.brivavan.util.CCSingleSelectForRecyclerIndexViewManager;
import com.pelnevo.base.BaseApplication;
import com.pelnevo.database.dao.CommunityModelDao;
import com.pelnevo.database.dao.HouseModelDao;
import com.pelnevo.database.dao.UserModelDao;
import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.database.model.HouseModel;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengCommitFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.CommunityAddress;
import com.pelnevo.service.model.GetUserInfoRequestModel;
import com.pelnevo.service.model.GetUserInfoResponseModel;
import com.pelnevo.service.model.MyCommunityList;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MLogUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 存储登录用户的信息
 */
public class MUserManager {
    public static final String TAG = "MUserManager";

    /**
     * Private so that the instance created by SingleTon is the only one.
     */
    private MUserManager() {
    }

    /**
     * 获取实例
     */
    public static MUserManager getInstance() {
        // Holder idiom: the JVM initialises SingleTon on the first call, which creates the
        // instance lazily, once, and under the class-initialisation lock.
        return SingleTon.instance;
    }

    private static class SingleTon {
        public static MUserManager instance = new MUserManager();
    }

    /**
     * Returns the temporary current community id from the user row, narrowed from Long to int. The
     * result is -1 when nobody is logged in or the id is unset, because the fallback lookup also
     * resolves that same id.
     */
    public int getTmpCurrentCommunityId() {
        if (getUser() != null && getUser().getTmpCurrentCommunityId() != null){
            return getUser().getTmpCurrentCommunityId().intValue();
        }
        CommunityModel communityModel = getTmpCurrentCommunityModel();
        if (communityModel != null) {
            return (int) communityModel.getCommunityId();
        }
        return -1;
    }

    /**
     * When a user row exists, its stored name is returned as is, even if it is null. With no
     * logged-in user the result is null.
     */
    public String getTmpCurrentCommunityName() {
        if (getUser() != null){
            return getUser().getTmpCurrentCommunityName();
        }
        CommunityModel communityModel = getTmpCurrentCommunityModel();
        if (communityModel != null) {
            return communityModel.getCommunityName();
        }
        return null;
    }

    /**
     * 返回登陆服务器返回的令牌
     */
    public String getToken() {
        // Returns an empty string rather than null when no user row has a token.
        if (getUser() == null) {
            return "";
        }
        return getUser().getToken();
    }

    /*--------------------------------------本类补充api---------------------------------------------------*/

    /**
     * 删除本地数据，然后发送退出登录的通知
     */
    public void doLogout() {
        // Tables are cleared before the event is posted, so subscribers that re-query on the event
        // already see the logged-out state.
        getInstance().clearDatabase();
        EventBus.getDefault().post(new OnUserLoginOrLogoutEvent(false));
    }

    /**
     * 请调用 {@link #doLogout()}
     * 清理数据库缓存中的用户信息
     */
    public void clearDatabase() {
        // Deletes every user, community and house row, whatever the account. Afterwards getUser
        // returns null and isNotLogin is true.
        getUserModelDao().deleteAll();
        getCommunityModelDao().deleteAll();
        getHouseModelDao().deleteAll();
    }

    public void updateOrInsertUserInfo(UserModel userModel, String RCToken) {
        // insertOrReplace overwrites any row with the same key. The event is posted after the
        // write, so subscribers that read the database see the new values.
        getUserModelDao().insertOrReplace(userModel);
        EventBus.getDefault().post(new OnUserInfoModifyEvent(userModel));
        userModel.getUserServerId();
    }

    public void updateOrInsertCommunityInfo(CommunityModel communityModel) {
        getCommunityModelDao().insertOrReplace(communityModel);
    }

    public void updateOrInsertHouseInfo(HouseModel houseModel) {
        getHouseModelDao().insertOrReplace(houseModel);
    }

    public UserModel getUser() {
        // 查询时忽略token为null的user，他的数据是脏数据
        List<UserModel> list = getUserModelDao().queryBuilder()
                .where(UserModelDao.Properties.Token.isNotNull())
                .build().list();
        // Exactly one tokened row is the logged-in user. Two or more wipe all three tables as a
        // side effect and report not logged in, so even a check like isNotLogin can clear data.
        if (list.size() == 1) {
            return list.get(0);
        } else if (list.size() > 1) {
            //有多个有有效令牌的用户，异常情况，需要删除掉全部用户信息
            clearDatabase();
            return null;
        } else {
            return null;
        }
    }

    /**
     * Resolves the user's default community id through getCommunityModel, scoped to the user's
     * account. Returns null when logged out or when no row matches.
     */
    public CommunityModel getDefaultCommunityModel() {
        UserModel userModel = getUser();
        if (userModel != null) {
            return getCommunityModel(userModel.getDefaultCommunityId());
        }
        return null;
    }

    /**
     * Same lookup as the default community, using the temporary current community id instead.
     */
    public CommunityModel getTmpCurrentCommunityModel() {
        UserModel userModel = getUser();
        if (userModel != null) {
            return getCommunityModel(userModel.getTmpCurrentCommunityId());
        }
        return null;
    }

    public CommunityModel getCommunityModel(Long communityId) {
        // An unset id short-circuits before any query runs.
        if (communityId == null) {
            return null;
        }
        UserModel userModel = getUser();
        if (userModel != null) {
            // Filters on both the community id and the logged-in account, so rows stored under
            // another account are never returned. If several rows match, the first in query order
            // wins.
            List<CommunityModel> list = getCommunityModelDao().queryBuilder()
                    .where(CommunityModelDao.Properties.CommunityId.eq(communityId),
                            CommunityModelDao.Properties.Account.eq(userModel.getAccount()))
                    .build().list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 对外的推荐写法
     * 仅查询登录且有账户（request得到过）的情况下起作用
     */
    public boolean isLoginAndCurrentCommunityVerified() {
        // True only when logged in, with a non-empty community list, and with a current community
        // row whose isAuth is exactly 1. Example: isAuth 0 fails here and passes the unverified
        // check instead. A missing current row makes both checks false.
        CommunityModel communityModel = getTmpCurrentCommunityModel();
        if (isLoginAndHasMoreThanOneCommunity()
                && communityModel != null && communityModel.getIsAuth() == 1) {
            return true;
        }
        return false;
    }

    public boolean isLoginAndCurrentCommunityUnVerified() {
        // Any isAuth other than 1 counts as unverified, but the current community row must exist.
        CommunityModel communityModel = getTmpCurrentCommunityModel();
        if (isLoginAndHasMoreThanOneCommunity()
                && communityModel != null && communityModel.getIsAuth() != 1) {
            return true;
        }
        return false;
    }

    public boolean isLoginAndHasNoCommunity() {
        // Logged in, with an empty community list from getCommunityModels.
        return isLoginAndNotCareCommunity() && getCommunityModels().size() == 0;
    }

    public boolean isLoginAndHasMoreThanOneCommunity() {
        // The test is size() > 0, so a single community is enough to return true.
        return isLoginAndNotCareCommunity() && getCommunityModels().size() > 0;
    }

    public boolean isLoginAndNotCareCommunity() {
        // Only login state is checked here; communities are ignored.
        return !isNotLogin();
    }

    public boolean isNotLogin() {
        // Depends entirely on getUser, including its wipe when several tokened rows exist.
        return null == getUser();
    }

    public List<CommunityModel> getCommunityModels() {
        // Starts as an empty list, so logged-out callers get an empty list rather than null.
        List<CommunityModel> list = new ArrayList<>();
        UserModel userModel = getUser();
        if (userModel != null) {
            // Resetting clears the entity's cached relation list, so the following get loads it
            // again from the rebuilt tables instead of returning a list read earlier.
            userModel.resetCommunityModelList();
            list = userModel.getCommunityModelList();
        }
        return list;
    }

    public List<HouseModel> getHouseModels(long communityId) {
        // Returns an empty list when logged out. Otherwise returns only rows that match both the
        // community id and the current account.
        if (getUser() == null) {
            return new ArrayList<>();
        }
        return getHouseModelDao().queryBuilder()
                .where(HouseModelDao.Properties.CommunityId.eq(communityId),
                        HouseModelDao.Properties.Account.eq(getUser().getAccount()))
                .list();
    }

    /**
     * Only when logged in with at least one community. Prefers the user's own address, then the
     * first non-empty address among the current community's houses, and otherwise returns the user
     * field as it was. Example: user address "" and houses ["", "Block 3"] gives "Block 3". Logged
     * out, or no community, returns "".
     */
    public String getShouHuoAddress() {
        if (isLoginAndHasMoreThanOneCommunity()) {
            UserModel userModel = getUser();
            if (userModel != null) {
                String address = userModel.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    return address;
                }
                if (TextUtils.isEmpty(address)) {
                    CommunityModel communityModel = getTmpCurrentCommunityModel();
                    if (communityModel != null) {
                        List<HouseModel> houseModelList = communityModel.getHouseModelList();
                        for (HouseModel houseModel : houseModelList) {
                            if (!TextUtils.isEmpty(houseModel.getCommunityAddress())) {
                                return houseModel.getCommunityAddress();
                            }
                        }
                    }
                }
                return address;
            }
        }
        return "";
    }

    /**
     * Tries nameCH, then nickName, then account, moving on only when the previous value is null or
     * empty. The result can still be empty if all three are. Logged out returns "".
     */
    public String getShouHuoRenName() {
        if (isLoginAndHasMoreThanOneCommunity()) {
            UserModel userModel = getUser();
            if (userModel != null) {
                String name = userModel.getNameCH();
                if (TextUtils.isEmpty(name)) {
                    name = userModel.getNickName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = userModel.getAccount();
                }
                return name;
            }
        }
        return "";
    }

    /**
     * Each call fetches the DAO from the application's session; none is held in a field.
     */
    public CommunityModelDao getCommunityModelDao() {
        return BaseApplication.getInstance().getDaoSession().getCommunityModelDao();
    }

    public UserModelDao getUserModelDao() {
        return BaseApplication.getInstance().getDaoSession().getUserModelDao();
    }

    public HouseModelDao getHouseModelDao() {
        return BaseApplication.getInstance().getDaoSession().getHouseModelDao();
    }

    /**
     * Posted after every user-row write and carries the model that was written.
     */
    public static class OnUserInfoModifyEvent {
        public UserModel userModel;

        public OnUserInfoModifyEvent(UserModel userModel) {
            this.userModel = userModel;
        }
    }

    /**
     * doLogout posts this with false. The private no-arg constructor also leaves the flag false.
     */
    public static class OnUserLoginOrLogoutEvent {
        private boolean isLoginSuccessNow = false;

        private OnUserLoginOrLogoutEvent() {

        }

        public OnUserLoginOrLogoutEvent(boolean isLoginSuccessNow) {
            this.isLoginSuccessNow = isLoginSuccessNow;
        }

        public boolean isLoginSuccessNow() {
            return isLoginSuccessNow;
        }
    }

    /**
     * doLogin stores implementations under the CACHE_LOGIN_MODULE / CACHE_CALLBACK keys of
     * MGlobalCacheManager before it opens the login screen.
     */
    public interface OnLoginCallBack extends Serializable {

        /**
         * 已经登录或者登录成功
         * 注意要刷新界面的话，自己监听{@link MUserManager.OnUserLoginOrLogoutEvent}
         */
        void onLoginSuccess();

        /**
         * Also called directly by doLogin, with a message, when its context is invalid.
         */
        void onLoginFailure(String error);
    }

    public void doRequestUserCommunityAddressDetailInfo(Activity activity) {
        // Variant without a caller callback. On success the local tables are still rebuilt.
        doRequestUserCommunityAddressDetailInfo(activity, null);
    }

    /**
     * 仅在 activity 有效、已登录且网络可用时请求用户信息并更新本地数据库
     */
    public void doRequestUserCommunityAddressDetailInfo(final Activity activity, final OnRetrofitCallbackListener<GetUserInfoResponseModel> callBack) {
        // All three guards must pass. Otherwise the method returns without sending anything and
        // neither callback method is ever called, so a caller waiting on callBack gets no answer.
        if (MCheckerUtil.isContextValid(activity) && isLoginAndNotCareCommunity() && MNetworkUtil.isNetworkAvailable()) {
            GetUserInfoRequestModel requestModel = new GetUserInfoRequestModel();
            // The listener is built with the application instance as its context, whereas
            // requestUserInfo passes the activity.
            MApiManager.getService().getUserInfo(requestModel).enqueue(new OnRetrofitCallbackListener<GetUserInfoResponseModel>(BaseApplication.getInstance()) {
                @Override
                public void onSuccess(GetUserInfoResponseModel response) {
                    if (response != null && response.data != null) {
                        MLogUtil.w(TAG, "获取用户信息成功");
                        UserModel userModel = MUserManager.getInstance().getUser();
                        // With no logged-in user, a new row is created keyed by the mobile number.
                        // No token is assigned to it in this method.
                        if (userModel == null) {
                            userModel = new UserModel();
                            userModel.setAccount(response.data.mobileNo);
                        }
                        userModel.setUserServerId((int) response.data.id);
                        userModel.setNameCH(response.data.userName);
                        userModel.setNickName(response.data.nickName);
                        userModel.setAvatarUrl(response.data.headPic);
                        userModel.setMobilePhone(response.data.mobileNo);
                        userModel.setDefaultCommunityId(response.data.defaultCommunityId);
                        userModel.setDefaultCommunityName(response.data.defaultCommunityName);
                        userModel.setTmpCurrentCommunityId(response.data.tmpCurrentCommunityId);
                        userModel.setTmpCurrentCommunityName(response.data.tmpCurrentCommunityName);
                        // Both tables are emptied for every account before the rebuild, so
                        // communities or houses missing from the response disappear locally.
                        MUserManager.getInstance().getCommunityModelDao().deleteAll();
                        MUserManager.getInstance().getHouseModelDao().deleteAll();
                        if (response.data.userCommunityList != null) {
                            for (MyCommunityList myCommunityList : response.data.userCommunityList) {
                                CommunityModel communityModel = new CommunityModel();
                                communityModel.setUserModel(userModel);
                                communityModel.setCommunityId(myCommunityList.communityId);
                                communityModel.setCommunityName(myCommunityList.communityName);
                                communityModel.setIsAuth(myCommunityList.isAuth);
                                communityModel.setIsDefaultCommunity(myCommunityList.isDefaultCommunity);
                                communityModel.setIsTmpCurrentCommunity(myCommunityList.isTmpCurrentCommunity);
                                // Each house takes the user's account so the account filter in
                                // getHouseModels matches it. Houses are written before their
                                // community row, and the user row is written last.
                                for (CommunityAddress communityAddress : myCommunityList.communityAddressList) {
                                    HouseModel houseModel = new HouseModel();
                                    houseModel.setCommunityModel(communityModel);
                                    houseModel.setAccount(userModel.getAccount());
                                    houseModel.setCommunityAddress(communityAddress.communityAddress);
                                    houseModel.setCommunityAddressId(communityAddress.communityAddressId);
                                    houseModel.setAuthStatus(communityAddress.authStatus);
                                    updateOrInsertHouseInfo(houseModel);
                                }
                                updateOrInsertCommunityInfo(communityModel);
                            }
                        }
                        // Saving the user also posts OnUserInfoModifyEvent.
                        MUserManager.getInstance().updateOrInsertUserInfo(userModel, response.data.rongToken);
                    }
                    // The caller's onSuccess runs even when the response or its data is null. In
                    // that case the database is left untouched.
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int errorCode, String error) {
                    // A failure leaves the local tables exactly as they were and is forwarded
                    // before it is logged.
                    if (callBack != null) {
                        callBack.onFailure(errorCode, error);
                    }
                    MLogUtil.e(TAG, "获取用户信息失败:" + errorCode + " : " + error);
                }
            });
        }
    }

    /**
     * Parses the response and rebuilds the tables the same way as
     * doRequestUserCommunityAddressDetailInfo, but without the activity, login or network guards.
     * The request is always sent, and the activity is the listener's context.
     */
    public void requestUserInfo(final Activity activity, final OnRetrofitCallbackListener<GetUserInfoResponseModel> callBack) {
        GetUserInfoRequestModel requestModel = new GetUserInfoRequestModel();
        // When logged in, the request keeps the token it was created with. When logged out, the
        // token is set to an empty string before sending.
        if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
            //登录了
        } else {
            //没登录，不带令牌请求
            requestModel.token = "";
        }
        MApiManager.getService().getUserInfo(requestModel).enqueue(new OnRetrofitCallbackListener<GetUserInfoResponseModel>(activity) {
            @Override
            public void onSuccess(GetUserInfoResponseModel response) {
                if (response != null && response.data != null) {
                    MLogUtil.w(TAG, "获取用户信息成功");
                    //第一步，更新用户信息
                    UserModel userModel = MUserManager.getInstance().getUser();
                    // A logged-out response still creates and saves a user row from the mobile
                    // number, along with rebuilt community and house rows.
                    if (userModel == null) {
                        //在未登录的情况下获取了用户信息，没啥意义
                        userModel = new UserModel();
                        userModel.setAccount(response.data.mobileNo);
                    }
                    userModel.setUserServerId((int) response.data.id);
                    userModel.setNameCH(response.data.userName);
                    userModel.setNickName(response.data.nickName);
                    userModel.setAvatarUrl(response.data.headPic);
                    userModel.setMobilePhone(response.data.mobileNo);
                    userModel.setDefaultCommunityId(response.data.defaultCommunityId);
                    userModel.setDefaultCommunityName(response.data.defaultCommunityName);
                    userModel.setTmpCurrentCommunityId(response.data.tmpCurrentCommunityId);
                    userModel.setTmpCurrentCommunityName(response.data.tmpCurrentCommunityName);
                    // This clears the community and house rows of every account, not only the
                    // current one, before the response's lists are inserted.
                    MUserManager.getInstance().getCommunityModelDao().deleteAll();
                    MUserManager.getInstance().getHouseModelDao().deleteAll();
                    if (response.data.userCommunityList != null) {
                        for (MyCommunityList myCommunityList : response.data.userCommunityList) {
                            CommunityModel communityModel = new CommunityModel();
                            communityModel.setUserModel(userModel);
                            communityModel.setCommunityId(myCommunityList.communityId);
                            communityModel.setCommunityName(myCommunityList.communityName);
                            communityModel.setIsAuth(myCommunityList.isAuth);
                            communityModel.setIsDefaultCommunity(myCommunityList.isDefaultCommunity);
                            communityModel.setIsTmpCurrentCommunity(myCommunityList.isTmpCurrentCommunity);
                            for (CommunityAddress communityAddress : myCommunityList.communityAddressList) {
                                HouseModel houseModel = new HouseModel();
                                houseModel.setCommunityModel(communityModel);
                                houseModel.setAccount(userModel.getAccount());
                                houseModel.setCommunityAddress(communityAddress.communityAddress);
                                houseModel.setCommunityAddressId(communityAddress.communityAddressId);
                                houseModel.setAuthStatus(communityAddress.authStatus);
                                updateOrInsertHouseInfo(houseModel);
                            }
                            updateOrInsertCommunityInfo(communityModel);
                        }
                    }
                    MUserManager.getInstance().updateOrInsertUserInfo(userModel, response.data.rongToken);
                }
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, error);
                }
                MLogUtil.e(TAG, "获取用户信息失败:" + errorCode + " : " + error);
            }
        });

    }

    /**
     * 首先判断登录否，如果登陆且没有社区则跳转添加小区界面
     * 最终回调返回成功时，社区已经被选中了当前社区
     */
    public static void goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(Activity activity, final MGlobalCacheManager.OnCacheCallBack<String> onCacheCallBack) {
        // Login is ensured first. The community count is read only after that step reports
        // success, so a user who has just logged in is checked against the current tables.
        goToAndMustLoginAndNotCareCommunity(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String cachedData) {
                // No community: the add-community screen opens, and its outcome is forwarded as
                // onSuccess(null) or onFailure(null). Example: a logged-in user with zero
                // communities who picks one gets onSuccess.
                if (MUserManager.getInstance().isLoginAndHasNoCommunity()) {
                    //未添加小区
                    MToastUtil.show("请添加您居住的社区");
                    CCCommunityAddFragment.goTo(activity, new MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData>() {
                        @Override
                        public void onSuccess(CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData) {
                            onCacheCallBack.onSuccess(null);
                        }

                        @Override
                        public void onFailure(CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData) {
                            onCacheCallBack.onFailure(null);
                        }
                    });
                } else if (MUserManager.getInstance().isLoginAndHasMoreThanOneCommunity()) {
                    //已经添加小区，不知道是否认证
                    onCacheCallBack.onSuccess(null);
                } else {
                    //未登陆
                    onCacheCallBack.onFailure(null);
                }
            }

            @Override
            public void onFailure(String dataNullAtThisCase) {
                //未登陆
                onCacheCallBack.onFailure(null);
            }
        });
    }

    /**
     * 首先判断登录否，如果登陆且没有社区则跳转添加小区界面，然后继续判断是否认证，
     * 再未认证则跳转到认证界面，最终回调返回成功时，社区已经被选中了当前社区且已经验证
     */
    public static void goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(Activity activity, final MGlobalCacheManager.OnCacheCallBack<String> onCacheCallBack) {
        // Builds on the previous helper, so when its onSuccess fires the user is logged in and has
        // at least one community.
        goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String cachedData) {
                // An unverified current community opens one of two verification screens, chosen by
                // AppUtil.isJiDuoJiaYuan(). Failure is reported at once, without waiting for that
                // screen's result.
                if (MUserManager.getInstance().isLoginAndCurrentCommunityUnVerified()) {
                    //已经添加小区，但是未认证
                    if (AppUtil.isJiDuoJiaYuan()) {
                        MToastUtil.show("请认证当前小区住户身份后方可使用");
                        XiaoQuRenZhengFragment.goTo(activity, MUserManager.getInstance().getTmpCurrentCommunityId());
                    } else {
                        XiaoQuRenZhengCommitFragment.goTo(activity, MUserManager.getInstance().getTmpCurrentCommunityId(), 5, null);
                    }
                    onCacheCallBack.onFailure(null);
                } else if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
                    //已经添加小区，且已经认证
                    onCacheCallBack.onSuccess(null);
                } else {
                    //未登录时在上一步已经处理了
                    onCacheCallBack.onFailure(null);
                }
            }

            @Override
            public void onFailure(String dataNullAtThisCase) {
                //未登录时在上一步已经处理了
                onCacheCallBack.onFailure(null);
            }
        });
    }

    /**
     * 去login后回到activity则立即回调此方法，如果非登陆则直接回调此方法
     */
    public static void goToAndMustLoginAndNotCareCommunity(Activity activity, final MGlobalCacheManager.OnCacheCallBack<String> onCacheCallBack) {
        // An invalid activity fails immediately, before any login check.
        if (MCheckerUtil.isContextValid(activity) == false) {
            MLogUtil.e(TAG, " activity 无效");
            onCacheCallBack.onFailure(null);
            return;
        }
        if (MUserManager.getInstance().isNotLogin()) {
            //未登录
            MToastUtil.show("此功能只有注册认证用户可以使用");
            // A logged-out user is sent to doLogin and the result comes back through the cached
            // OnLoginCallBack. An already logged-in user gets onSuccess synchronously on the next
            // branch.
            MUserManager.getInstance().doLogin(activity, new OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    onCacheCallBack.onSuccess(null);
                }

                @Override
                public void onLoginFailure(String error) {
                    onCacheCallBack.onFailure(null);
                }
            });
        } else {
            onCacheCallBack.onSuccess(null);
        }

    }

    /*--------------------------------------特殊明细api---------------------------------------------------*/

    /**
     * 用户主动点击登录
     */
    public void doLogin(Context context, OnLoginCallBack callBack) {
        // Passes a null uri, so the login intent carries no data.
        doLogin(context, null, callBack);
    }

    /**
     * 用户主动点击登录，回调缓存起来后打开登录界面
     */
    public void doLogin(Context context, Uri uri, OnLoginCallBack onLoginCallBack) {
        // An invalid context fails the callback with a message and opens no screen.
        if (MCheckerUtil.isContextValid(context) == false) {
            if (onLoginCallBack != null) {
                onLoginCallBack.onLoginFailure("context is finish...");
            }
            return;
        }
        if (onLoginCallBack != null) {
            // The callback is cached before startActivity, so it is in place when the login screen
            // starts. A null callback is simply not cached.
            MGlobalCacheManager.getInstance().put("CACHE_LOGIN_MODULE", "CACHE_CALLBACK", onLoginCallBack);
        }
        Intent intent = new Intent(context, CCLoginActivity.class);
        // The optional uri is attached as the intent's data.
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }
}
