/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method stands for one POST
 * endpoint, given as a path relative to the base URL of whichever Retrofit instance builds the
 * implementation. Most methods send one model object as the request body, and that instance's
 * converter turns the reply into the paired response model. The multipart methods instead send a
 * file part plus a form part named "json" carrying a RequestBody the caller has already built. No
 * state is kept here, and the interface itself fixes no call order.
 */
package com.pelnevo.service;

import com.pelnevo.service.kotlin.GetAllGoodsCategoryResponse;
import com.pelnevo.service.kotlin.GetGoodsByRecommendCategoryRequest;
import com.pelnevo.service.kotlin.GetGoodsByRecommendCategoryResponse;
import com.pelnevo.service.kotlin.GetGoodsBySearchNameRequest;
import com.pelnevo.service.kotlin.GetGoodsBySearchNameResponse;
import com.pelnevo.service.kotlin.GetGoodsRecommendCategoryResponse;
import com.pelnevo.service.kotlin.GetOrderBalanceDeliveryFeeResponse;
import com.pelnevo.service.kotlin.GetOrderCategoryTypeRequest;
import com.pelnevo.service.kotlin.GetOrderCategoryTypeResponse;
import com.pelnevo.service.kotlin.LoginBySmsRequest;
import com.pelnevo.service.kotlin.LoginBySmsResponse;
import com.pelnevo.service.model.ActivateRongUserPanelRequestModel;
import com.pelnevo.service.model.AddBuyersHouseInfoRequestModel;
import com.pelnevo.service.model.AddBuyersHouseInfoResponseModel;
import com.pelnevo.service.model.AddGoodsCarRequestModel;
import com.pelnevo.service.model.AddGoodsCarResponseModel;
import com.pelnevo.service.model.AddHouseAgentRequestModel;
import com.pelnevo.service.model.AddHouseAgentResponseModel;
import com.pelnevo.service.model.AddHouseResourcesMessageRequestModel;
import com.pelnevo.service.model.AddInvitationCodeFamilyRequestModel;
import com.pelnevo.service.model.AddRemainProjectRequestModel;
import com.pelnevo.service.model.AddRongUserPanelRequestModel;
import com.pelnevo.service.model.AddRongUserRequestModel;
import com.pelnevo.service.model.AddSellsHouseInfoRequestModel;
import com.pelnevo.service.model.AddSellsHouseInfoResponseModel;
import com.pelnevo.service.model.AddSuggestionSatisfactionRequestModel;
import com.pelnevo.service.model.AddSuggestionSatisfactionResponseModel;
import com.pelnevo.service.model.AddUsedGoodsResponseModel;
import com.pelnevo.service.model.AddUserAddressRequestModel;
import com.pelnevo.service.model.AddUserAddressResponseModel;
import com.pelnevo.service.model.AddUserCommunityAuthResponseModel;
import com.pelnevo.service.model.AddUserRepairResponseModel;
import com.pelnevo.service.model.AddUserSuggestionResponseModel;
import com.pelnevo.service.model.AddUserToBuyGoodsRequestModel;
import com.pelnevo.service.model.AddUserVillageRequestModel;
import com.pelnevo.service.model.AddUserVillageResponseModel;
import com.pelnevo.service.model.DeleteRongUserPanelRequestModel;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetAdvertRequestModel;
import com.pelnevo.service.model.GetAdvertResponseModel;
import com.pelnevo.service.model.GetAliPayInfoResponseModel;
import com.pelnevo.service.model.GetCityByProvincetRequestModel;
import com.pelnevo.service.model.GetCityByProvincetResponseModel;
import com.pelnevo.service.model.GetCommunityNoticeDetailRequestModel;
import com.pelnevo.service.model.GetCommunityNoticeDetailResponseModel;
import com.pelnevo.service.model.GetCommunityNoticeRequestModel;
import com.pelnevo.service.model.GetCommunityNoticeResponseModel;
import com.pelnevo.service.model.GetCommunityPaymentDescRequestModel;
import com.pelnevo.service.model.GetCommunityPaymentDescResponseModel;
import com.pelnevo.service.model.GetCommunityServiceRequestModel;
import com.pelnevo.service.model.GetCommunityServiceResponseModel;
import com.pelnevo.service.model.GetForgetPwdCodeRequestModel;
import com.pelnevo.service.model.GetForgetPwdCodeResponseModel;
import com.pelnevo.service.model.GetGoodsByCategoryRequestModel;
import com.pelnevo.service.model.GetGoodsByCategoryResponseModel;
import com.pelnevo.service.model.GetGoodsCarListRequestModel;
import com.pelnevo.service.model.GetGoodsCarListResponseModel;
import com.pelnevo.service.model.GetGoodsCategoryRequestModel;
import com.pelnevo.service.model.GetGoodsCategoryResponseModel;
import com.pelnevo.service.model.GetGoodsDetailRequestModel;
import com.pelnevo.service.model.GetGoodsDetailResponseModel;
import com.pelnevo.service.model.GetGoodsGrouponSettingRequestModel;
import com.pelnevo.service.model.GetGoodsGrouponSettingResponseModel;
import com.pelnevo.service.model.GetGoodsOrderDetailRequestModel;
import com.pelnevo.service.model.GetGoodsOrderDetailResponseModel;
import com.pelnevo.service.model.GetGoodsOrderRequestModel;
import com.pelnevo.service.model.GetGoodsOrderResponseModel;
import com.pelnevo.service.model.GetHouseResourcesMessageResponseModel;
import com.pelnevo.service.model.GetMessageInfoRequestModel;
import com.pelnevo.service.model.GetMessageInfoResponseModel;
import com.pelnevo.service.model.GetPayInfoRequestModel;
import com.pelnevo.service.model.GetPropertyCarFreeResponseModel;
import com.pelnevo.service.model.GetPropertyPaymentFreeResponseModel;
import com.pelnevo.service.model.GetProvincetRequestModel;
import com.pelnevo.service.model.GetProvincetResponseModel;
import com.pelnevo.service.model.GetRegionByCityRequestModel;
import com.pelnevo.service.model.GetRegionByCityResponseModel;
import com.pelnevo.service.model.GetRegistValidateCodeRequestModel;
import com.pelnevo.service.model.GetRegistValidateCodeResponseModel;
import com.pelnevo.service.model.GetRemainProjectResponseModel;
import com.pelnevo.service.model.GetRepairServiceRequestModel;
import com.pelnevo.service.model.GetRepairServiceResponseModel;
import com.pelnevo.service.model.GetRongUserByGroupIdRequestModel;
import com.pelnevo.service.model.GetRongUserByGroupIdResponseModel;
import com.pelnevo.service.model.GetRongUserGroupResponseModel;
import com.pelnevo.service.model.GetRongUserPanelByIdRequestModel;
import com.pelnevo.service.model.GetRongUserPanelByIdResponseModel;
import com.pelnevo.service.model.GetRongUserPanelOtherResponseModel;
import com.pelnevo.service.model.GetRuleDescriptionRequestModel;
import com.pelnevo.service.model.GetRuleDescriptionResponseModel;
import com.pelnevo.service.model.GetUsedMarketGoodsRequestModel;
import com.pelnevo.service.model.GetUsedMarketGoodsResponseModel;
import com.pelnevo.service.model.GetUserCommunityRequestModel;
import com.pelnevo.service.model.GetUserCommunityResponseModel;
import com.pelnevo.service.model.GetUserCommuntityAddressResponseModel;
import com.pelnevo.service.model.GetUserInfoRequestModel;
import com.pelnevo.service.model.GetUserInfoResponseModel;
import com.pelnevo.service.model.GetUserRepairRequestModel;
import com.pelnevo.service.model.GetUserRepairResponseModel;
import com.pelnevo.service.model.GetUserSuggestionDetailRequestModel;
import com.pelnevo.service.model.GetUserSuggestionDetailResponseModel;
import com.pelnevo.service.model.GetUserSuggestionRequestModel;
import com.pelnevo.service.model.GetUserSuggestionResponseModel;
import com.pelnevo.service.model.GetUserToBuyGoodsResponseModel;
import com.pelnevo.service.model.GetVillageBuildingResponseModel;
import com.pelnevo.service.model.GetVillageByRegionRequestModel;
import com.pelnevo.service.model.GetVillageByRegionResponseModel;
import com.pelnevo.service.model.GetVillageRoomByBuildIdRequestModel;
import com.pelnevo.service.model.GetVillageRoomByBuildIdResponseModel;
import com.pelnevo.service.model.GetWechatPayInfoResponseModel;
import com.pelnevo.service.model.HaveNewMessageResponseModel;
import com.pelnevo.service.model.HaveNewNoticeResponseModel;
import com.pelnevo.service.model.InvitationFamilyResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.pelnevo.service.model.RefreshTokenRequestModel;
import com.pelnevo.service.model.RefreshTokenResponseModel;
import com.pelnevo.service.model.RegistUserRequestModel;
import com.pelnevo.service.model.RegistUserResponseModel;
import com.pelnevo.service.model.RemoveGoodsCarRequestModel;
import com.pelnevo.service.model.RemoveGoodsCarResponseModel;
import com.pelnevo.service.model.RemoveMarketGoodsRequestModel;
import com.pelnevo.service.model.RemoveRemainRequestModel;
import com.pelnevo.service.model.RemoveUserToBuyGoodsRequestModel;
import com.pelnevo.service.model.SaveOrderRequestModel;
import com.pelnevo.service.model.SaveOrderResponseModel;
import com.pelnevo.service.model.SetNoticeReadRequestModel;
import com.pelnevo.service.model.SetReceivePropertyMessageRequestModel;
import com.pelnevo.service.model.SetReceivePropertyMessageResponseModel;
import com.pelnevo.service.model.SetReceiveSystemMessageRequestModel;
import com.pelnevo.service.model.SetReceiveSystemMessageResponseModel;
import com.pelnevo.service.model.SwitchUserCommunityRequestModel;
import com.pelnevo.service.model.SwitchUserCommunityResponseModel;
import com.pelnevo.service.model.UpdateGoodsCarNumberRequestModel;
import com.pelnevo.service.model.UpdateGoodsCarNumberResponseModel;
import com.pelnevo.service.model.UpdateRemainRemindRequestModel;
import com.pelnevo.service.model.UpdateUserAddressDefaultRequestModel;
import com.pelnevo.service.model.UpdateUserAddressDefaultResponseModel;
import com.pelnevo.service.model.UpdateUserInfoRequestModel;
import com.pelnevo.service.model.UpdateUserInfoResponseModel;
import com.pelnevo.service.model.UpdateUserPwdRequestModel;
import com.pelnevo.service.model.UpdateUserPwdResponseModel;
import com.pelnevo.service.model.UploadHeadPicResponseModel;
import com.pelnevo.service.model.UserLoginRequestModel;
import com.pelnevo.service.model.UserLoginResponseModel;
import com.pelnevo.service.model.ValidateUserInvitationCodeRequestModel;
import com.pelnevo.service.model.VersionCheckRequestModel;
import com.pelnevo.service.model.VersionCheckResponseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each method returns a Call that has not run; nothing goes over the network until execute(),
 * which blocks, or enqueue(), which calls back. A Call runs only once, so a retry needs clone(). A
 * non-2xx reply does not throw: Response.isSuccessful() is false, body() is null and the text is
 * in errorBody(). Transport failures throw IOException from execute() or reach onFailure. The
 * paths have no leading slash, so they are appended to the base URL's path, which must end in '/'.
 * A leading slash would drop any path segments in the base URL. Parameters named heads or headers
 * are request bodies, not HTTP headers.
 */
public interface MApiService {
    /**
     * 获取所有版本状态
     */
    @POST("versionCheck")
    Call<VersionCheckResponseModel> versionCheck(@Body VersionCheckRequestModel heads);

    /**
     * 获取所有版本状态(家管家)
     */
    @POST("versionManagerCheck")
    Call<VersionCheckResponseModel> versionManagerCheck(@Body VersionCheckRequestModel heads);

    /**
     * 登录
     */
    @POST("userLogin")
    Call<UserLoginResponseModel> userLogin(@Body UserLoginRequestModel heads);

    /**
     * 列表形式获取所有城市
     */
    @POST("getAllCity")
    Call<GetRegionByCityResponseModel> getAllCity(@Body GetRegionByCityRequestModel heads);

    /**
     * 注册时候的验证码获取
     */
    @POST("getRegistValidateCode")
    Call<GetRegistValidateCodeResponseModel> getRegistValidateCode(@Body GetRegistValidateCodeRequestModel requestModel);

    @POST("getLoginValidateCode")
    Call<GetRegistValidateCodeResponseModel> getRegistValidateCodeForLogin(@Body GetRegistValidateCodeRequestModel requestModel);


    /**
     * 新版菜仓验证码获取
     */
    @POST("getCaiCangRegistValidateCode")
    Call<GetRegistValidateCodeResponseModel> getCaiCangRegistValidateCode(@Body GetRegistValidateCodeRequestModel heads);


    /**
     * 根据城市获取小区列表
     */
    @POST("getVillageByCity")
    Call<GetVillageByRegionResponseModel> getVillageByCity(@Body GetVillageByRegionRequestModel heads);

    /**
     * 根据小区获取楼号列表
     */
    @POST("getVillageBuilding")
    Call<GetVillageBuildingResponseModel> getVillageBuilding(@Body EmptyRequestModel heads);

    /**
     * 根据楼号获取门牌号
     */
    @POST("getVillageRoomByBuildId")
    Call<GetVillageRoomByBuildIdResponseModel> getVillageRoomByBuildId(@Body GetVillageRoomByBuildIdRequestModel heads);

    /**
     * 注册
     */
    @POST("registUser")
    Call<RegistUserResponseModel> registUser(@Body RegistUserRequestModel heads);

    /**
     * 添加邀请人
     */
    @POST("addInvitationCodeFamily")
    Call<EmptyResponseModel> addInvitationCodeFamily(@Body AddInvitationCodeFamilyRequestModel heads);

    /**
     * 往邻集成账户里面添加群 和群里面的用户 家管家只有部分字段
     */
    @POST("addRongUser")
    Call<EmptyResponseModel> addRongUser(@Body AddRongUserRequestModel heads);

    /**
     * 商品分类 home没有的
     */
    @POST("getAllGoodsCategory")
    Call<GetAllGoodsCategoryResponse> getAllGoodsCategory(@Body EmptyRequestModel heads);

    /**
     * 用户修改密码
     */
    @POST("updateUserPwd")
    Call<UpdateUserPwdResponseModel> updateUserPwd(@Body UpdateUserPwdRequestModel heads);

    /**
     * 获取推荐分类
     */
    @POST("getGoodsRecommendCategory")
    Call<GetGoodsRecommendCategoryResponse> getGoodsRecommendCategory(@Body EmptyRequestModel headers);

    /**
     * 获取温馨提示
     */
    @POST("getRuleDescription")
    Call<GetRuleDescriptionResponseModel> getRuleDescription(@Body GetRuleDescriptionRequestModel headers);

    /**
     * 获取小区广告
     */
    @POST("getAdvert")
    Call<GetAdvertResponseModel> getAdvert(@Body GetAdvertRequestModel headers);

    /**
     * 获取消息列表
     */
    @POST("getMessageInfo")
    Call<GetMessageInfoResponseModel> getMessageInfo(@Body GetMessageInfoRequestModel headers);

    /**
     * 获取小区业主通知
     */
    @POST("getCommunityNotice")
    Call<GetCommunityNoticeResponseModel> getCommunityNotice(@Body GetCommunityNoticeRequestModel headers);

    /**
     * 获取小区业主通知详情-getCommunityNoticeDetail
     */
    @POST("getCommunityNoticeDetail")
    Call<GetCommunityNoticeDetailResponseModel> getCommunityNoticeDetail(@Body GetCommunityNoticeDetailRequestModel headers);

    /**
     * 获取报修申请详情
     */
    @POST("getUserRepair")
    Call<GetUserRepairResponseModel> getUserRepair(@Body GetUserRepairRequestModel headers);

    /**
     * 获取物业费用
     */
    @POST("getCommunityPaymentDesc")
    Call<GetCommunityPaymentDescResponseModel> getCommunityPaymentDesc(@Body GetCommunityPaymentDescRequestModel headers);

    /**
     * 获取报修详情
     */
    @POST("getRepairService")
    Call<GetRepairServiceResponseModel> getRepairService(@Body GetRepairServiceRequestModel headers);

    /**
     * 获取商品分类 - getGoodsCategory
     */
    @POST("getGoodsCategory")
    Call<GetGoodsCategoryResponseModel> getGoodsCategory(@Body GetGoodsCategoryRequestModel headers);

    /**
     * 根据分类ID获取商品 - getGoodsByCategory
     */
    @POST("getGoodsByCategory")
    Call<GetGoodsByCategoryResponseModel> getGoodsByCategory(@Body GetGoodsByCategoryRequestModel headers);

    /**
     * 获取商品详情
     */
    @POST("getGoodsDetail")
    Call<GetGoodsDetailResponseModel> getGoodsDetail(@Body GetGoodsDetailRequestModel headers);

    /**
     * 获取商品拼团设定
     */
    @POST("getGoodsGrouponSetting")
    Call<GetGoodsGrouponSettingResponseModel> getGoodsGrouponSetting(@Body GetGoodsGrouponSettingRequestModel headers);

    /**
     * 更新商品拼团设定
     */
    @POST("updateGoodsGrouponSetting")
    Call<GetGoodsGrouponSettingResponseModel> updateGoodsGrouponSetting(@Body GetGoodsGrouponSettingRequestModel headers);

    /**
     * 获取拼团订单详情
     */
    @POST("getGoodsOrderDetail")
    Call<GetGoodsOrderDetailResponseModel> getGoodsOrderDetail(@Body GetGoodsOrderDetailRequestModel headers);

    /**
     * 获取商品订单列表
     */
    @POST("getGoodsOrder")
    Call<GetGoodsOrderResponseModel> getGoodsOrder(@Body GetGoodsOrderRequestModel headers);

    /**
     * 设置消息已读
     */
    @POST("setMessagerRead")
    Call<EmptyResponseModel> setMessagerRead(@Body EmptyRequestModel headers);

    /**
     * 设置通知已读
     */
    @POST("setNoticeRead")
    Call<EmptyResponseModel> setNoticeRead(@Body SetNoticeReadRequestModel headers);

    /**
     * 获取家庭成员
     */
    @POST("invitationFamily")
    Call<InvitationFamilyResponseModel> invitationFamily(@Body EmptyRequestModel headers);

    /**
     * 用户更新信息-updateUserInfo
     */
    @POST("updateUserInfo")
    Call<UpdateUserInfoResponseModel> updateUserInfo(@Body UpdateUserInfoRequestModel headers);

    /**
     * 查看是否有新的消息
     */
    @POST("haveNewMessage")
    Call<HaveNewMessageResponseModel> haveNewMessage(@Body EmptyRequestModel headers);

    /**
     * 查看是否有新的通知
     */
    @POST("haveNewNotice")
    Call<HaveNewNoticeResponseModel> haveNewNotice(@Body EmptyRequestModel headers);


    /**
     * 获取物业告知书 用MultiPageRequestModel就能满足
     */
    @POST("getPropertyCarFree")
    Call<GetPropertyCarFreeResponseModel> getPropertyCarFree(@Body MultiPageRequestModel headers);

    /**
     * 获取物业费用被免 用MultiPageRequestModel就能满足
     */
    @POST("getPropertyPaymentFree")
    Call<GetPropertyPaymentFreeResponseModel> getPropertyPaymentFree(@Body MultiPageRequestModel headers);

    /**
     * 获取优惠券信息
     */
    @POST("getUserToBuyGoods")
    Call<GetUserToBuyGoodsResponseModel> getUserToBuyGoods(@Body MultiPageRequestModel headers);

    /**
     * 删除优惠券
     */
    @POST("removeUserToBuyGoods")
    Call<EmptyResponseModel> removeUserToBuyGoods(@Body RemoveUserToBuyGoodsRequestModel headers);

    /**
     * 添加用户优惠券
     */
    @POST("addUserToBuyGoods")
    Call<EmptyResponseModel> addUserToBuyGoods(@Body AddUserToBuyGoodsRequestModel headers);

    /**
     * 获取小区项目通知
     */
    @POST("getRemainProject")
    Call<GetRemainProjectResponseModel> getRemainProject(@Body MultiPageRequestModel headers);

    /**
     * 添加小区项目通知
     */
    @POST("addRemainProject")
    Call<EmptyResponseModel> addRemainProject(@Body AddRemainProjectRequestModel headers);

    /**
     * 消除小区项目通知
     */
    @POST("removeRemainProject")
    Call<EmptyResponseModel> removeRemainProject(@Body RemoveRemainRequestModel headers);

    /**
     * 更新小区项目通知
     */
    @POST("updateRemainRemind")
    Call<EmptyResponseModel> updateRemainRemind(@Body UpdateRemainRemindRequestModel headers);

    /**
     * 获取小区服务
     */
    @POST("getServiceProject")
    Call<GetCommunityServiceResponseModel> getServiceProject(@Body GetCommunityServiceRequestModel headers);

    /**
     * 添加用户报修信息
     */
    @Multipart
    @POST("addUserRepair")
    Call<AddUserRepairResponseModel> addUserRepair(@Part MultipartBody.Part file, @Part("json") RequestBody json);

    /**
     * 添加用户意见和建议信息
     */
    @Multipart
    @POST("addUserSuggestion")
    Call<AddUserSuggestionResponseModel> addUserSuggestion(@Part MultipartBody.Part file, @Part("json") RequestBody json);

    /**
     * 获取用户意见和建议列表
     */
    @POST("getUserSuggestion")
    Call<GetUserSuggestionResponseModel> getUserSuggestion(@Body GetUserSuggestionRequestModel headers);

    /**
     * 获取用户意见和建议详情
     */
    @POST("getUserSuggestionDetail")
    Call<GetUserSuggestionDetailResponseModel> getUserSuggestionDetail(@Body GetUserSuggestionDetailRequestModel headers);

    /**
     * 提交意见和建议满意度
     */
    @POST("addSuggestionSatisfaction")
    Call<AddSuggestionSatisfactionResponseModel> addSuggestionSatisfaction(@Body AddSuggestionSatisfactionRequestModel headers);

    @Multipart
    @POST("uploadHeadPic")
    Call<UploadHeadPicResponseModel> uploadHeadPic(@Part MultipartBody.Part file, @Part("json") RequestBody json);

    /**
     * 激活融云家庭群
     */
    @POST("activateRongUserPanel")
    Call<EmptyResponseModel> activateRongUserPanel(@Body ActivateRongUserPanelRequestModel headers);

    /**
     * 添加融云家庭群
     */
    @POST("addRongUserPanel")
    Call<EmptyResponseModel> addRongUserPanel(@Body AddRongUserPanelRequestModel headers);

    /**
     * 删除融云家庭群
     */
    @POST("deleteRongUserPanel")
    Call<EmptyResponseModel> deleteRongUserPanel(@Body DeleteRongUserPanelRequestModel headers);

    /**
     * 通过id获取融云家庭群
     */
    @POST("getRongUserPanelById")
    Call<GetRongUserPanelByIdResponseModel> getRongUserPanelById(@Body GetRongUserPanelByIdRequestModel headers);

    /**
     * 通过类型获取融云群
     */
    @POST("getRongUserPanelOther")
    Call<GetRongUserPanelOtherResponseModel> getRongUserPanelOther(@Body GetRongUserPanelByIdRequestModel headers);

    /**
     * 获取联级地址（编辑用）
     */
    @POST("getUserCommuntityAddress")
    Call<GetUserCommuntityAddressResponseModel> getUserCommuntityAddress(@Body EmptyRequestModel headers);

    /**
     * 切换用户房屋信息
     */
    @POST("switchUserCommunity")
    Call<SwitchUserCommunityResponseModel> switchUserCommunity(@Body SwitchUserCommunityRequestModel headers);

    /**
     * 添加用户小区房屋信息
     */
    @POST("addUserVillage")
    Call<AddUserVillageResponseModel> addUserVillage(@Body AddUserVillageRequestModel headers);

    /**
     * 获取用户小区资料
     */
    @POST("getUserCommunity")
    Call<GetUserCommunityResponseModel> getUserCommunity(@Body GetUserCommunityRequestModel headers);

    /**
     * 提交认证资料-addUserCommunityAuth  照片
     */
    @Multipart
    @POST("addUserCommunityAuth")
    Call<AddUserCommunityAuthResponseModel> addUserCommunityAuth(@Part MultipartBody.Part files, @Part("json") RequestBody headers);

    /**
     * 用户重置密码
     */
    @POST("getForgetPwdCode")
    Call<GetForgetPwdCodeResponseModel> getForgetPwdCode(@Body GetForgetPwdCodeRequestModel headers);

    /**
     * 新版菜仓密码重置-获取验证码
     */
    @POST("getCaiCangForgetPwdCode")
    Call<GetForgetPwdCodeResponseModel> getCaiCangForgetPwdCode(@Body GetForgetPwdCodeRequestModel headers);

    /**
     * 支付宝的支付账户信息
     */
    @POST("getAliPayInfo")
    Call<GetAliPayInfoResponseModel> getAliPayInfo(@Body GetPayInfoRequestModel headers);

    /**
     * 微信支付账户信息
     */
    @POST("getWechatPayInfo")
    Call<GetWechatPayInfoResponseModel> getWechatPayInfo(@Body GetPayInfoRequestModel headers);

    /**
     * 获取商品信息
     */
    @POST("getUsedMarketGoods")
    Call<GetUsedMarketGoodsResponseModel> getUsedMarketGoods(@Body GetUsedMarketGoodsRequestModel headers);

    /**
     * 移除商品信息
     */
    @POST("removeMarketGoods")
    Call<EmptyResponseModel> removeMarketGoods(@Body RemoveMarketGoodsRequestModel headers);

    /**
     * 用户在二手市场发布商品-addUsedGoods
     */
    @Multipart
    @POST("addUsedGoods")
    Call<AddUsedGoodsResponseModel> addUsedGoods(@Part MultipartBody.Part files, @Part("json") RequestBody headers);

    /**
     * 刷新token - refreshToken
     */
    @POST("refreshToken")
    Call<RefreshTokenResponseModel> refreshToken(@Body RefreshTokenRequestModel headers);

    /**
     * 获取购物车列表-getGoodsCarList
     */
    @POST("getGoodsCarList")
    Call<GetGoodsCarListResponseModel> getGoodsCarList(@Body GetGoodsCarListRequestModel headers);

    /**
     * 增加购物车商品-addGoodsCar
     */
    @POST("addGoodsCar")
    Call<AddGoodsCarResponseModel> addGoodsCar(@Body AddGoodsCarRequestModel headers);

    /**
     * 删除购物车商品-removeGoodsCar
     */
    @POST("removeGoodsCar")
    Call<RemoveGoodsCarResponseModel> removeGoodsCar(@Body RemoveGoodsCarRequestModel headers);

    /**
     * 批量修改购物车商品数量
     */
    @POST("updateGoodsCarNumber")
    Call<UpdateGoodsCarNumberResponseModel> updateGoodsCarNumber(@Body UpdateGoodsCarNumberRequestModel headers);

    /**
     * 添加房产代理人信息
     */
    @POST("addHouseAgent")
    Call<AddHouseAgentResponseModel> addHouseAgent(@Body AddHouseAgentRequestModel headers);

    /**
     * 添加买家房产信息
     */
    @POST("addBuyersHouseInfo")
    Call<AddBuyersHouseInfoResponseModel> addBuyersHouseInfo(@Body AddBuyersHouseInfoRequestModel headers);

    /**
     * 添加卖家房产信息
     */
    @POST("addSellsHouseInfo")
    Call<AddSellsHouseInfoResponseModel> addSellsHouseInfo(@Body AddSellsHouseInfoRequestModel headers);

    /**
     * 添加用户地址信息-addUserAddress
     */
    @POST("addUserAddress")
    Call<AddUserAddressResponseModel> addUserAddress(@Body AddUserAddressRequestModel headers);

    /**
     * 更新用户地址设为默认地址-updateUserAddressDefault
     */
    @POST("updateUserAddressDefault")
    Call<UpdateUserAddressDefaultResponseModel> updateUserAddressDefault(@Body UpdateUserAddressDefaultRequestModel headers);

    /**
     * 设置系统消息开关-setReceiveSystemMessage
     */
    @POST("setReceiveSystemMessage")
    Call<SetReceiveSystemMessageResponseModel> setReceiveSystemMessage(@Body SetReceiveSystemMessageRequestModel headers);

    /**
     * 设置消息免打扰-setReceivePropertyMessage
     */
    @POST("setReceivePropertyMessage")
    Call<SetReceivePropertyMessageResponseModel> setReceivePropertyMessage(@Body SetReceivePropertyMessageRequestModel headers);

    /**
     * 获取房源信息-getHouseResourcesMessage
     */
    @POST("getHouseResourcesMessage")
    Call<GetHouseResourcesMessageResponseModel> getHouseResourcesMessage(@Body MultiPageRequestModel headers);

    /**
     * 校验用户邀请码-validateUserInvitationCode
     */
    @POST("validateUserInvitationCode")
    Call<EmptyResponseModel> validateUserInvitationCode(@Body ValidateUserInvitationCodeRequestModel headers);

    /**
     * 添加房源信息
     */
    @POST("addHouseResourcesMessage")
    Call<EmptyResponseModel> addHouseResourcesMessage(@Body AddHouseResourcesMessageRequestModel headers);

    /**
     * 获取省份列表-getProvincet
     */
    @POST("getProvincet")
    Call<GetProvincetResponseModel> getProvincet(@Body GetProvincetRequestModel headers);

    /**
     * 手机验证码登录
     */
    @POST("userValidateCodeLogin")
    Call<LoginBySmsResponse> userLoginBySms(@Body LoginBySmsRequest headers);

    /**
     * 获取市级列表-getCityByProvincet
     */
    @POST("getCityByProvincet")
    Call<GetCityByProvincetResponseModel> getCityByProvincet(@Body GetCityByProvincetRequestModel headers);

    /**
     * 好单库获取商品分类-getOrderCategoryType
     */
    @POST("getOrderCategoryType")
    Call<GetOrderCategoryTypeResponse> getOrderCategoryType(@Body GetOrderCategoryTypeRequest headers);

    /**
     * 好单库搜索名称获取商品列表-getGoodsBySearchName
     */
    @POST("getGoodsBySearchName")
    Call<GetGoodsBySearchNameResponse> getGoodsBySearchName(@Body GetGoodsBySearchNameRequest headers);

    /**
     * 好单库通过推荐分类获取商品-getGoodsByRecommendCategory
     */
    @POST("getGoodsByRecommendCategory")
    Call<GetGoodsByRecommendCategoryResponse> getGoodsByRecommendCategory(@Body GetGoodsByRecommendCategoryRequest headers);

    /**
     * 挂单
     */
    @POST("saveOrder")
    Call<SaveOrderResponseModel> saveOrder(@Body SaveOrderRequestModel headers);

//    新版获取商品运费-getOrderBalanceDeliveryFee
    @POST("getOrderBalanceDeliveryFee")
    Call<GetOrderBalanceDeliveryFeeResponse> getOrderBalanceDeliveryFee(@Body EmptyRequestModel headers);

    /**
     * 获取融云群详情
     */
    @POST("getRongUserGroup")
    Call<GetRongUserGroupResponseModel> getRongUserGroup(@Body EmptyRequestModel heads);

    /**
     * 获取群内的成员
     */
    @POST("getRongUserByGroupId")
    Call<GetRongUserByGroupIdResponseModel> getRongUserByGroupId(@Body GetRongUserByGroupIdRequestModel heads);

    /**
     * Posts a GetUserInfoRequestModel to "getUserInfo" and converts the reply into
     * GetUserInfoResponseModel. Several lookups here send an EmptyRequestModel, but this one has
     * its own request type, so callers must fill in whatever fields that model defines. As with
     * every method in this interface, a server-side refusal arrives as a Response whose body() is
     * null. Callers should check isSuccessful() before reading the model.
     */
    @POST("getUserInfo")
    Call<GetUserInfoResponseModel> getUserInfo(@Body GetUserInfoRequestModel heads);
}
