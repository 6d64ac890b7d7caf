// Stand-in of the app's backend server: the endpoints the app calls and the in-memory state behind them.
package com.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rows are JsonObjects in wire form; keys starting with '_' are the server's own (owner, community,
 * password ...) and never leave it.
 */
class Api {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String KEY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    final String mBase;
    final Map<String, List<JsonObject>> mTables = new HashMap<>();
    final Map<String, Integer> mIds = new HashMap<>();
    final Map<String, JsonObject> mTokens = new HashMap<>();
    final Map<String, String> mCodes = new HashMap<>();
    final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    final Map<Integer, String> mRules = new HashMap<>();
    final Random mRandom = new Random();
    JsonObject mVersion = new JsonObject();
    private JsonObject mUser;
    private String mMsg;

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mStatus;

        Fail(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    Api(String base) {
        mBase = base;
    }

    synchronized JsonObject call(String path, JsonObject req, String file) {
        mMsg = "";
        JsonElement de = req.get("data");
        JsonObject d = de != null && de.isJsonObject() ? de.getAsJsonObject() : new JsonObject();
        mUser = mTokens.get(s(req, "token"));
        try {
            JsonObject data = handle(path, d, file);
            return data == null ? null : o("status", 0, "message", mMsg, "data", pub(data));
        } catch (Fail f) {
            return o("status", f.mStatus, "message", f.getMessage(), "data", new JsonObject());
        }
    }

    private JsonObject handle(String path, JsonObject d, String file) {
        switch (path) {
            // ---- account ----
            case "versionCheck", "versionManagerCheck":
                return mVersion.deepCopy();
            case "getRegistValidateCode", "getCaiCangRegistValidateCode": {
                String p = phone(d);
                if (userBy(p) != null) throw fail("该手机号已注册");
                return sendCode(p);
            }
            case "getLoginValidateCode":
                return sendCode(phone(d));
            case "getForgetPwdCode", "getCaiCangForgetPwdCode": {
                String p = phone(d);
                if (userBy(p) == null) throw fail("该手机号未注册");
                return sendCode(p);
            }
            case "registUser": {
                String p = phone(d);
                if (userBy(p) != null) throw fail("该手机号已注册");
                if (s(d, "pwd1").isEmpty()) throw fail("请填写密码");
                if (!s(d, "pwd1").equals(s(d, "pwd2"))) throw fail("两次输入的密码不一致");
                checkCode(p, d);
                newUser(p, encrypt(s(d, "pwd1")));
                mMsg = "注册成功";
                return new JsonObject();
            }
            case "userLogin": {
                JsonObject u = userBy(phone(d));
                if (u == null) throw fail("该手机号未注册");
                if (s(u, "_pwd").isEmpty() || !s(u, "_pwd").equals(s(d, "password"))) throw fail("密码错误");
                mMsg = "登录成功";
                return o("token", login(u), "isAuth", isAuth(u));
            }
            case "userValidateCodeLogin": {
                String p = phone(d);
                checkCode(p, d);
                JsonObject u = userBy(p);
                if (u == null) u = newUser(p, "");
                mMsg = "登录成功";
                return o("token", login(u), "isAuth", isAuth(u));
            }
            case "updateUserPwd": {
                JsonObject u = userBy(phone(d));
                if (u == null) throw fail("该手机号未注册");
                if (s(d, "pwd1").isEmpty()) throw fail("请填写新密码");
                if (!s(d, "pwd1").equals(s(d, "pwd2"))) throw fail("两次输入的密码不一致");
                checkCode(s(u, "mobileNo"), d);
                u.addProperty("_pwd", s(d, "pwd1"));
                mMsg = "密码修改成功";
                return new JsonObject();
            }
            case "getUserInfo":
                return userInfo(me());
            case "updateUserInfo": {
                JsonObject u = me();
                if (d.has("nickName")) u.addProperty("nickName", s(d, "nickName"));
                if (d.has("userName")) u.addProperty("userName", s(d, "userName"));
                mMsg = "修改成功";
                return new JsonObject();
            }
            case "uploadHeadPic": {
                JsonObject u = me();
                if (file == null) throw fail("请选择头像图片");
                u.addProperty("headPic", file);
                mMsg = "上传成功";
                return o("headPicPath", file);
            }
            case "invitationFamily": {
                JsonObject m = curOrFail();
                if (n(m, "isAuth") != 1) throw fail("请先认证小区");
                return o("invitationCodeMessage", "我已入住" + s(m, "communityName") + "，邀请你一起加入。家庭邀请码："
                        + s(me(), "_family"));
            }
            case "addInvitationCodeFamily": {
                JsonObject u = me(), from = null;
                for (JsonObject x : t("user"))
                    if (x != u && s(x, "_family").equalsIgnoreCase(s(d, "invitationCode").trim())) from = x;
                JsonObject fm = from == null ? null : cur(from);
                if (fm == null || n(fm, "isAuth") != 1) throw fail("邀请码错误");
                JsonObject m = join(u, row("community", n(fm, "communityId")), false);
                m.addProperty("isAuth", 1);
                for (JsonElement a : fm.getAsJsonArray("communityAddressList"))
                    address(m, s(a.getAsJsonObject(), "communityAddress"), 1);
                mMsg = "认证成功";
                return new JsonObject();
            }
            case "validateUserInvitationCode": {
                JsonObject c = null;
                for (JsonObject x : t("community"))
                    if (s(x, "_authCode").equalsIgnoreCase(s(d, "invitationCode").trim())) c = x;
                if (c == null) throw fail("认证码错误");
                join(me(), c, false).addProperty("isAuth", 1);
                mMsg = "认证成功";
                return new JsonObject();
            }
            case "setReceiveSystemMessage":
                me().addProperty("receiveSystemMessage", n(d, "receiveSystemMessage"));
                mMsg = "设置成功";
                return o("receiveSystemMessage", n(d, "receiveSystemMessage"));
            case "setReceivePropertyMessage":
                me().addProperty("ReceivePropertyMessage", n(d, "ReceivePropertyMessage"));
                mMsg = "设置成功";
                return o("ReceivePropertyMessage", n(d, "ReceivePropertyMessage"));

            // ---- community, house address, authentication ----
            case "getAllCity":
                return o("cityList", t("city"));
            case "getVillageByCity":
                return o("villageList", where("community", "_cityId", n(d, "cityId")));
            case "addUserVillage": {
                JsonObject c = row("community", n(d, "communityVillageId"));
                if (c == null) throw fail("小区不存在");
                JsonObject m = join(me(), c, true);
                mMsg = "添加成功";
                return o("userCommunityId", n(m, "id"));
            }
            case "switchUserCommunity": {
                JsonObject m = member(me(), n(d, "communityId"));
                flag(me(), "isTmpCurrentCommunity", n(m, "communityId"));
                mMsg = "切换成功";
                return o("isAuth", n(m, "isAuth"));
            }
            case "updateUserAddressDefault": {
                JsonObject m = member(me(), n(d, "communityId"));
                flag(me(), "isDefaultCommunity", n(m, "communityId"));
                mMsg = "设置成功";
                return new JsonObject();
            }
            case "getVillageBuilding":
                return o("buildingList", where("building", "_cid", n(curOrFail(), "communityId")));
            case "getVillageRoomByBuildId":
                return o("roomList", where("room", "_bid", n(d, "buildId")));
            case "addUserCommunityAuth": {
                JsonObject m = member(me(), n(d, "userCommunityId"));
                if (n(d, "authType") == 1 && file == null) throw fail("请上传证件照片");
                String addr = s(d, "buildingNo") + s(d, "roomAddress");
                if (!addr.isEmpty()) address(m, addr, 1);
                m.addProperty("isAuth", 1);
                JsonObject a = d.deepCopy();
                a.addProperty("_uid", n(me(), "id"));
                a.addProperty("authPicture", file == null ? "" : file);
                add("auth", a);
                mMsg = "提交成功";
                return new JsonObject();
            }
            case "addUserAddress": {
                JsonObject m = curOrFail();
                if (s(d, "userAddress").trim().isEmpty()) throw fail("请填写地址");
                address(m, s(d, "userAddress").trim(), n(m, "isAuth") == 1 ? 1 : 0);
                mMsg = "添加成功";
                return new JsonObject();
            }
            case "getUserCommuntityAddress": {
                JsonObject u = me(), m = cur(u);
                List<JsonObject> list = new ArrayList<>();
                if (m != null) for (JsonElement e : m.getAsJsonArray("communityAddressList")) {
                    JsonObject a = e.getAsJsonObject();
                    list.add(o("id", n(a, "communityAddressId"), "userName", s(u, s(u, "userName").isEmpty() ? "nickName" : "userName"),
                            "userPhone", s(u, "mobileNo"), "userAddress", s(m, "communityName") + s(a, "communityAddress")));
                }
                return o("addressList", list);
            }
            case "getOrderBalanceDeliveryFee": {
                JsonObject c = row("community", n(curOrFail(), "communityId"));
                return o("communityId", n(c, "id"), "lowLimitMoney", dbl(c, "lowLimitMoney"), "benefitMoney", dbl(c, "benefitMoney"),
                        "doorBusterAddress", s(c, "doorBusterAddress"));
            }
            case "getCommunityPaymentDesc": {
                JsonObject c = row("community", n(d, "communityId"));
                if (c == null) c = row("community", n(curOrFail(), "communityId"));
                return o("villagePaymentDesc", s(c, "villagePaymentDesc"));
            }

            // ---- home content, notices, messages ----
            case "getRuleDescription":
                return o("description", mRules.getOrDefault((int) n(d, "ruleType"), ""));
            case "getAdvert":
                return o("advertList", where("advert", "advertType", n(d, "advertType")));
            case "getCommunityNotice": {
                JsonObject c = row("community", n(curOrFail(), "communityId"));
                return o("description", s(c, "noticeDescription"), "propertyPhone", s(c, "propertyPhone"),
                        "communityNoticeList", newest(where("notice", "_cid", n(c, "id"))));
            }
            case "getCommunityNoticeDetail":
            case "setNoticeRead": {
                JsonObject no = row("notice", n(d, "noticeId"));
                if (no == null) throw fail("公告不存在");
                if (path.equals("getCommunityNoticeDetail")) return no;
                JsonArray by = no.getAsJsonArray("_readBy");
                if (!by.contains(new JsonPrimitive(n(me(), "id")))) by.add(n(me(), "id"));
                return new JsonObject();
            }
            case "haveNewNotice": {
                int count = 0;
                JsonObject m = mUser == null ? null : cur(mUser);
                if (m != null) for (JsonObject no : where("notice", "_cid", n(m, "communityId")))
                    if (!no.getAsJsonArray("_readBy").contains(new JsonPrimitive(n(mUser, "id")))) count++;
                return o("newNotice", count > 0 ? 1 : 0, "noticeNumber", count);
            }
            case "haveNewMessage": {
                int unread = 0;
                if (mUser != null) for (JsonObject m : mine("message")) if (!m.get("_read").getAsBoolean()) unread = 1;
                return o("newMessage", unread);
            }
            case "getMessageInfo":
                return page(d, newest(mine("message")), "messageList");
            case "setMessagerRead":
                for (JsonObject m : mine("message")) m.addProperty("_read", true);
                return new JsonObject();

            // ---- shop ----
            case "getGoodsRecommendCategory":
                return o("recommendCategoryList", t("recommend"));
            case "getGoodsByRecommendCategory": {
                JsonObject r = row("recommend", n(d, "recommendCategoryId"));
                if (r == null) throw fail("分类不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : r.getAsJsonArray("_goods")) list.add(row("goods", id.getAsInt()));
                return o("goodsList", list);
            }
            case "getAllGoodsCategory": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : where("category", "parentId", 0)) {
                    JsonObject one = c.deepCopy();
                    one.add("categoryModels", el(where("category", "parentId", n(c, "id"))));
                    list.add(one);
                }
                return o("categoryList", list);
            }
            case "getGoodsBySearchName": {
                String text = s(d, "searchName").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : t("goods"))
                    if ((s(d, "parentCategoryId").isEmpty() || n(g, "_parent") == n(d, "parentCategoryId"))
                            && (s(d, "categoryId").isEmpty() || n(g, "_cat") == n(d, "categoryId"))
                            && (s(g, "goodsName").contains(text) || s(g, "goodsSubName").contains(text))) list.add(g);
                return page(d, list, "goodsList");
            }
            case "getGoodsDetail":
                return goods(n(d, "goodsId"), n(d, "grouponId"));
            case "getGoodsGrouponSetting":
            case "updateGoodsGrouponSetting": {
                JsonObject u = me(), m = cur(u);
                if (path.startsWith("update")) {
                    u.addProperty("_groupon", n(d, "goodsGrouponStatus"));
                    mMsg = "设置成功";
                }
                return o("communityId", m == null ? 0 : n(m, "communityId"), "goodsGrouponStatus", n(u, "_groupon"),
                        "description", mRules.get(2));
            }
            case "addGoodsCar": {
                JsonObject u = me(), g = goods(n(d, "goodsId"), n(d, "grouponId")), line = null;
                if (n(g, "goodsSellOut") == 1) throw fail("商品已抢光");
                long count = Math.max(1, n(d, "goodsNumber"));
                for (JsonObject l : mine("cart"))
                    if (n(l, "goodsId") == n(g, "id") && n(l, "grouponId") == n(g, "grouponId")) line = l;
                if (line == null) {
                    line = add("cart", o("_uid", n(u, "id"), "goodsId", n(g, "id"), "grouponId", n(g, "grouponId"),
                            "goodsNumber", count, "createdDate", now()));
                } else {
                    line.addProperty("goodsNumber", n(line, "goodsNumber") + count);
                }
                mMsg = "已加入购物车";
                return o("goodsCarId", n(line, "id"));
            }
            case "getGoodsCarList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject l : newest(mine("cart"))) list.add(cartLine(l));
                return page(d, list, "goodsCarList");
            }
            case "updateGoodsCarNumber": {
                JsonObject l = mineRow("cart", n(d, "goodsCarId"), "购物车中没有该商品");
                if (n(d, "goodsNumber") < 1) throw fail("商品数量不能少于1件");
                l.addProperty("goodsNumber", n(d, "goodsNumber"));
                return o("goodsNumber", n(l, "goodsNumber"), "totalPrice", dbl(cartLine(l), "totalPrice"));
            }
            case "removeGoodsCar":
                t("cart").remove(mineRow("cart", n(d, "goodsCarId"), "购物车中没有该商品"));
                mMsg = "删除成功";
                return new JsonObject();
            case "saveOrder":
                return saveOrder(d);
            case "getOrderCategoryType":
                return o("orderCategoryTypeList", List.of(o("orderStatus", 0, "orderStatusName", "全部"),
                        o("orderStatus", 1, "orderStatusName", "待付款"), o("orderStatus", 2, "orderStatusName", "待发货"),
                        o("orderStatus", 3, "orderStatusName", "已完成")));
            case "getGoodsOrder": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : newest(mine("order")))
                    if (n(d, "orderStatus") == 0 || n(r, "orderCategoryStatus") == n(d, "orderStatus")) list.add(r);
                return page(d, list, "goodsOrderList");
            }
            case "getGoodsOrderDetail":
                return o("goodsOrder", mineRow("order", n(d, "orderId"), "订单不存在"));
            case "getAliPayInfo", "getWechatPayInfo":
                return payInfo(d, path.equals("getAliPayInfo"));
            case "getUserToBuyGoods":
                return page(d, newest(mine("tobuy")), "userToBuyGoodsList");
            case "addUserToBuyGoods": {
                if (s(d, "buyGoodsName").trim().isEmpty()) throw fail("请填写想买的商品");
                JsonObject m = cur(me());
                add("tobuy", o("_uid", n(me(), "id"), "buyGoodsName", s(d, "buyGoodsName").trim(), "createdDate", now(),
                        "userCommunityId", m == null ? 0 : n(m, "communityId"), "userCommunityName", m == null ? "" : s(m, "communityName")));
                mMsg = "添加成功";
                return new JsonObject();
            }
            case "removeUserToBuyGoods":
                t("tobuy").remove(mineRow("tobuy", n(d, "buyGoodsId"), "记录不存在"));
                mMsg = "删除成功";
                return new JsonObject();

            // ---- property services ----
            case "getPropertyPaymentFree":
                return page(d, bills("propertyBill"), "propertyPaymentList");
            case "getPropertyCarFree":
                return page(d, bills("carBill"), "propertyCarList");
            case "getRepairService":
                return page(d, where("repairItem", "_type", n(d, "repairType")), "repairList");
            case "addUserRepair": {
                JsonObject m = curOrFail();
                if (s(d, "repairType").trim().isEmpty()) throw fail("请选择报修类型");
                add("repair", o("_uid", n(me(), "id"), "_cid", n(m, "communityId"), "repairType", s(d, "repairType"),
                        "repairContent", s(d, "repairContent"), "userAddress", s(d, "userAddress"),
                        "repairPicture", file == null ? "" : file, "repairDate", now(), "handleType", 0));
                mMsg = "提交成功";
                return o("userCommunityId", n(m, "id"));
            }
            case "getUserRepair":
                return page(d, newest(mine("repair")), "repairList");
            case "getServiceProject":
                return page(d, where("service", "_type", n(d, "serviceType")), "communityServiceList");
            case "addUserSuggestion":
                return addSuggestion(d, file);
            case "getUserSuggestion": {
                JsonObject m = curOrFail();
                List<JsonObject> list = new ArrayList<>();
                if (n(d, "getType") == 0) list.addAll(mine("suggestion"));
                else for (JsonObject r : where("suggestion", "_cid", n(m, "communityId")))
                    if (n(r, "_uid") != n(me(), "id") && n(r, "visiblityType") == 0) {
                        JsonObject c = r.deepCopy();
                        c.addProperty("showRedDot", 0);
                        list.add(c);
                    }
                return page(d, newest(list), "suggestionList");
            }
            case "getUserSuggestionDetail": {
                JsonObject r = row("suggestion", n(d, "userSuggestionId"));
                boolean mine = r != null && n(r, "_uid") == n(me(), "id");
                if (r == null || !mine && n(r, "visiblityType") != 0) throw fail("记录不存在");
                if (mine) r.addProperty("showRedDot", 0);
                return o("replySuggestionId", n(r, "id"), "suggestionContent", s(r, "content"),
                        "replySuggestionContent", s(r, "replySuggestionContent"), "transactStatus", n(r, "transactStatus"),
                        "transactDate", s(r, "transactDate"), "isSatisfaction", n(r, "isSatisfaction"),
                        "satisfactionScore", n(r, "satisfactionScore"));
            }
            case "addSuggestionSatisfaction": {
                JsonObject r = mineRow("suggestion", n(d, "replySuggestionId"), "记录不存在");
                if (n(r, "isSatisfaction") == 1) throw fail("您已经评价过了");
                r.addProperty("isSatisfaction", 1);
                r.addProperty("satisfactionScore", n(d, "satisfactionScore"));
                mMsg = "评价成功";
                return new JsonObject();
            }
            case "getRemainProject": {
                List<JsonObject> list = mine("todo");
                list.sort((a, b) -> Long.compare(n(a, "timeMillis"), n(b, "timeMillis")));
                return page(d, list, "remainProjectList");
            }
            case "addRemainProject": {
                if (s(d, "label").trim().isEmpty()) throw fail("请填写待办内容");
                LocalDateTime at;
                try {
                    String date = s(d, "date").trim();
                    at = LocalDateTime.parse(date.length() == 16 ? date + ":00" : date, TIME);
                } catch (RuntimeException e) {
                    throw fail("提醒时间格式不正确");
                }
                add("todo", o("_uid", n(me(), "id"), "label", s(d, "label").trim(), "date", at.format(TIME),
                        "timeMillis", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), "isRemind", n(d, "isRemind")));
                mMsg = "添加成功";
                return new JsonObject();
            }
            case "removeRemainProject":
                t("todo").remove(mineRow("todo", n(d, "projectId"), "待办不存在"));
                mMsg = "删除成功";
                return new JsonObject();
            case "updateRemainRemind":
                mineRow("todo", n(d, "remainId"), "待办不存在").addProperty("isRemind", 1);
                return new JsonObject();

            // ---- second-hand market, house sale ----
            case "getUsedMarketGoods": {
                JsonObject m = curOrFail();
                List<JsonObject> list = new ArrayList<>();
                if (n(d, "userType") == 1) list.addAll(mine("market"));
                else for (JsonObject r : where("market", "_cid", n(m, "communityId")))
                    if (n(r, "_uid") != n(me(), "id")) list.add(r);
                return page(d, newest(list), "usedGoodsList");
            }
            case "removeMarketGoods":
                t("market").remove(mineRow("market", n(d, "marketGoodsId"), "商品不存在"));
                mMsg = "删除成功";
                return new JsonObject();
            case "addUsedGoods": {
                JsonObject m = curOrFail();
                if (s(d, "goodsContent").trim().isEmpty()) throw fail("请填写商品描述");
                add("market", o("_uid", n(me(), "id"), "_cid", n(m, "communityId"), "publishUserId", String.valueOf(n(me(), "id")),
                        "goodsContent", s(d, "goodsContent"), "phoneNo", s(d, "phoneNo"), "goodsPicture", file == null ? "" : file,
                        "goodsPrice", dbl(d, "goodsPrice"), "purchaseType", n(d, "purchaseType"), "goodsStatus", n(d, "purchaseType") == 0 ? 2 : 0,
                        "periodDate", s(d, "periodDate"), "publishDate", now(), "goodsProperty", s(d, "goodsProperty")));
                mMsg = "发布成功";
                return new JsonObject();
            }
            case "addBuyersHouseInfo", "addSellsHouseInfo", "addHouseAgent": {
                JsonObject r = d.deepCopy();
                r.addProperty("_uid", n(me(), "id"));
                r.addProperty("createdDate", now());
                add(path.equals("addHouseAgent") ? "houseAgent" : path.equals("addBuyersHouseInfo") ? "houseBuy" : "houseSell", r);
                mMsg = "提交成功";
                return new JsonObject();
            }
            case "addHouseResourcesMessage": {
                JsonObject m = cur(me());
                add("houseResources", o("_uid", n(me(), "id"), "houseName", s(d, "houseName"), "houseAddress", s(d, "houseAddress"),
                        "intentionArea", dbl(d, "intentionArea"), "housePhone", s(d, "housePhone"),
                        "userCommunityName", m == null ? "" : s(m, "communityName"), "createdName", now()));
                mMsg = "提交成功";
                return new JsonObject();
            }
            case "getHouseResourcesMessage":
                return page(d, newest(mine("houseResources")), "houseResourcesMessageList");
            default:
                return null;
        }
    }

    // ---- accounts ----

    /** The app's password encoding: each char's code and a space, digits to KEY[d+8], spaces to '&'. */
    static String encrypt(String str) {
        StringBuilder sb = new StringBuilder();
        for (char ch : str.toCharArray()) {
            for (char c : String.valueOf((int) ch).toCharArray()) sb.append(KEY.charAt(c - '0' + 8));
            sb.append('&');
        }
        return sb.toString();
    }

    private static String phone(JsonObject d) {
        String p = s(d, "phone").trim();
        if (p.isEmpty()) throw fail("请输入手机号");
        if (!p.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return p;
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        mMsg = "验证码已发送";
        return new JsonObject();
    }

    private void checkCode(String phone, JsonObject d) {
        if (!s(d, "validateCode").trim().equals(mCodes.get(phone))) throw fail("验证码错误");
    }

    JsonObject newUser(String phone, String pwd) {
        JsonObject u = add("user", o("mobileNo", phone, "_pwd", pwd, "userName", "", "nickName", "用户" + phone.substring(7),
                "headPic", "", "rongToken", "rong" + phone, "receiveSystemMessage", 0, "ReceivePropertyMessage", 0,
                "_groupon", 0, "_communities", new JsonArray()));
        u.addProperty("_family", "JT" + (1000 + n(u, "id")));
        add("message", o("_uid", n(u, "id"), "messageType", 0, "messageContent", "欢迎加入！在这里可以团购生鲜、缴纳物业费、在线报修。",
                "messageDate", now(), "_read", false));
        return u;
    }

    String login(JsonObject u) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, u);
        return token;
    }

    JsonObject userBy(String phone) {
        for (JsonObject u : t("user")) if (s(u, "mobileNo").equals(phone)) return u;
        return null;
    }

    private JsonObject me() {
        if (mUser == null) throw new Fail(2, "您还没有登录");
        return mUser;
    }

    JsonObject userInfo(JsonObject u) {
        JsonObject def = null, cur = cur(u);
        for (JsonElement e : u.getAsJsonArray("_communities"))
            if (n(e.getAsJsonObject(), "isDefaultCommunity") == 1) def = e.getAsJsonObject();
        return o("id", n(u, "id"), "userName", s(u, "userName"), "nickName", s(u, "nickName"), "headPic", s(u, "headPic"),
                "mobileNo", s(u, "mobileNo"), "rongToken", s(u, "rongToken"),
                "defaultCommunityId", def == null ? 0 : n(def, "communityId"), "defaultCommunityName", def == null ? "" : s(def, "communityName"),
                "tmpCurrentCommunityId", cur == null ? 0 : n(cur, "communityId"), "tmpCurrentCommunityName", cur == null ? "" : s(cur, "communityName"),
                "userCommunityList", u.getAsJsonArray("_communities"));
    }

    // ---- memberships (user communities) ----

    /** The current community of the user, else the default one, else null. */
    static JsonObject cur(JsonObject u) {
        JsonObject def = null;
        for (JsonElement e : u.getAsJsonArray("_communities")) {
            if (n(e.getAsJsonObject(), "isTmpCurrentCommunity") == 1) return e.getAsJsonObject();
            if (n(e.getAsJsonObject(), "isDefaultCommunity") == 1) def = e.getAsJsonObject();
        }
        return def;
    }

    private JsonObject curOrFail() {
        JsonObject m = cur(me());
        if (m == null) throw fail("您还没有添加小区");
        return m;
    }

    private static int isAuth(JsonObject u) {
        JsonObject m = cur(u);
        return m == null ? 0 : (int) n(m, "isAuth");
    }

    private static JsonObject member(JsonObject u, long communityId) {
        for (JsonElement e : u.getAsJsonArray("_communities"))
            if (n(e.getAsJsonObject(), "communityId") == communityId) return e.getAsJsonObject();
        throw fail("您还没有添加该小区");
    }

    private static void flag(JsonObject u, String key, long communityId) {
        for (JsonElement e : u.getAsJsonArray("_communities"))
            e.getAsJsonObject().addProperty(key, n(e.getAsJsonObject(), "communityId") == communityId ? 1 : 0);
    }

    /** Adds the community to the user (once) and makes it current; default too when asked or when none is. */
    JsonObject join(JsonObject u, JsonObject c, boolean makeDefault) {
        JsonArray list = u.getAsJsonArray("_communities");
        JsonObject m = null;
        boolean hasDefault = false;
        for (JsonElement e : list) {
            if (n(e.getAsJsonObject(), "communityId") == n(c, "id")) m = e.getAsJsonObject();
            hasDefault |= n(e.getAsJsonObject(), "isDefaultCommunity") == 1;
        }
        if (m == null) {
            m = o("id", nextId("userCommunity"), "communityId", n(c, "id"), "communityName", s(c, "villageName"), "isAuth", 0,
                    "isDefaultCommunity", 0, "isTmpCurrentCommunity", 0, "communityAddressList", new JsonArray());
            list.add(m);
        }
        flag(u, "isTmpCurrentCommunity", n(c, "id"));
        if (makeDefault || !hasDefault) flag(u, "isDefaultCommunity", n(c, "id"));
        return m;
    }

    /** Adds a house address to a membership unless it is there; ids are unique over all users. */
    void address(JsonObject m, String text, int authStatus) {
        for (JsonElement e : m.getAsJsonArray("communityAddressList")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "communityAddress").equals(text)) {
                a.addProperty("authStatus", Math.max(authStatus, n(a, "authStatus")));
                return;
            }
        }
        m.getAsJsonArray("communityAddressList").add(o("communityAddressId", nextId("address"), "communityAddress", text,
                "authStatus", authStatus));
    }

    // ---- shop ----

    private JsonObject goods(long goodsId, long grouponId) {
        JsonObject g = row("goods", goodsId);
        if (g == null || grouponId != 0 && n(g, "grouponId") != grouponId) throw fail("商品不存在");
        return g;
    }

    JsonObject cartLine(JsonObject l) {
        JsonObject g = row("goods", n(l, "goodsId"));
        double price = n(g, "isNewUserSale") == 1 ? dbl(g, "goodsNewUserPrice") : dbl(g, "goodsPrice");
        double total = round(price * n(l, "goodsNumber"));
        return o("id", n(l, "id"), "goodsId", n(g, "id"), "grouponId", n(g, "grouponId"), "goodsName", s(g, "goodsName"),
                "goodsSubName", s(g, "goodsSubName"), "goodsPic", s(g, "goodsPicture"), "goodsPrice", dbl(g, "goodsPrice"),
                "goodsNewUserPrice", dbl(g, "goodsNewUserPrice"), "isNewUserSale", n(g, "isNewUserSale"),
                "goodsNumber", n(l, "goodsNumber"), "goodsSellOut", n(g, "goodsSellOut"), "createdDate", s(l, "createdDate"),
                "endTime", s(g, "grouponEndDate"), "grouponEndDate", s(g, "grouponEndDate"), "deliveryDate", n(g, "deliveryDate"),
                "subTotal", total, "totalPrice", total);
    }

    private JsonObject saveOrder(JsonObject d) {
        JsonObject u = me(), om = d.has("orderModel") ? d.getAsJsonObject("orderModel") : new JsonObject();
        JsonArray gm = d.has("goodsModel") ? d.getAsJsonArray("goodsModel") : new JsonArray();
        if (gm.size() == 0) throw fail("请选择要购买的商品");
        if (s(om, "consignee").trim().isEmpty()) throw fail("请填写收货人姓名");
        if (s(om, "consignPhone").trim().isEmpty()) throw fail("请填写收货人电话");
        long type = om.has("deliveryType") ? n(om, "deliveryType") : 2;
        if (type == 1 && s(om, "consignAddress").trim().isEmpty()) throw fail("请输入本小区的收货地址");
        JsonObject c = row("community", n(curOrFail(), "communityId"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : gm) {
            JsonObject l = mineRow("cart", n(e.getAsJsonObject(), "goodsCarId"), "购物车商品已失效，请刷新购物车");
            if (n(row("goods", n(l, "goodsId")), "goodsSellOut") == 1) throw fail(s(row("goods", n(l, "goodsId")), "goodsName") + "已抢光");
            if (!lines.contains(l)) lines.add(l);
        }
        JsonArray goodsList = new JsonArray();
        double total = 0;
        long count = 0, delivery = 0;
        for (JsonObject l : lines) {
            JsonObject line = cartLine(l);
            line.addProperty("id", nextId("orderLine"));
            total += dbl(line, "subTotal");
            count += n(line, "goodsNumber");
            delivery = Math.max(delivery, n(line, "deliveryDate"));
            goodsList.add(line);
        }
        double fee = type == 1 && total < dbl(c, "lowLimitMoney") ? dbl(c, "benefitMoney") : 0;
        int id = nextId("order");
        JsonObject order = o("id", id, "_uid", n(u, "id"), "orderCode", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + (10000 + id),
                "createdDate", now(), "goodsNumber", count, "totalAmount", round(total), "deliveryFee", fee, "payAmount", round(total + fee),
                "deliveryType", type, "consignee", s(om, "consignee").trim(), "consignPhone", s(om, "consignPhone").trim(),
                "consignAddress", s(om, "consignAddress").trim(), "remark", s(om, "remark"), "payType", n(om, "payType"),
                "payStatus", 0, "orderStatus", 0, "orderCategoryStatus", 1, "imageUrl", s(goodsList.get(0).getAsJsonObject(), "goodsPic"),
                "deliveryDate", delivery, "goodsList", goodsList);
        t("order").add(order);
        t("cart").removeAll(lines);
        mMsg = "下单成功";
        return o("orderId", id);
    }

    /** Pay info for shop orders (0), property bills (1) or car bills (2); nothing is marked paid. */
    private JsonObject payInfo(JsonObject d, boolean ali) {
        String table = new String[]{"order", "propertyBill", "carBill"}[(int) Math.min(2, Math.max(0, n(d, "orderType")))];
        double amount = 0;
        for (String id : s(d, "orderIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject r;
            try {
                r = mineRow(table, Long.parseLong(id.trim()), "订单不存在");
            } catch (NumberFormatException e) {
                throw fail("订单不存在");
            }
            if (n(r, "payStatus") != 0) throw fail("订单已支付");
            amount += dbl(r, table.equals("order") ? "payAmount" : "totalAmount");
        }
        if (amount == 0) throw fail("请选择要支付的订单");
        String trade = "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId("trade");
        String nonce = Long.toHexString(mRandom.nextLong());
        add("payment", o("_uid", n(me(), "id"), "outTradeNo", trade, "orderIds", s(d, "orderIds"), "orderType", n(d, "orderType"),
                "amount", round(amount), "channel", ali ? "alipay" : "wechat"));
        // The sign here is a random hex number drawn apart from the other fields, not an RSA2
        // signature over them, so unlike an order string signed by a real Alipay backend, the
        // Alipay SDK cannot verify it.
        if (ali) return o("payInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + trade
                + "&total_amount=" + round(amount) + "&subject=订单支付&sign_type=RSA2&sign=" + nonce);
        // The app and partner ids are fixed, and prepayid is built from the local trade number
        // rather than got from WeChat Pay. The sign is a second random number, unrelated to
        // nonceStr or the other fields. Unlike a real backend's reply, this one cannot start a
        // WeChat payment.
        return o("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayid", "wx" + trade, "packageValue", "Sign=WXPay",
                "nonceStr", nonce, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Long.toHexString(mRandom.nextLong()),
                "outTradeNo", trade, "orderIds", s(d, "orderIds"));
    }

    // ---- property ----

    /** The bills of the user's verified houses in the current community, made on first sight of each house. */
    private List<JsonObject> bills(String table) {
        JsonObject u = me(), m = curOrFail();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("communityAddressList")) {
            JsonObject a = e.getAsJsonObject();
            if (n(a, "authStatus") != 1) continue;
            List<JsonObject> had = where(table, "_addr", n(a, "communityAddressId"));
            long aid = n(a, "communityAddressId");
            for (int i = had.isEmpty() ? 0 : 3; i < 3; i++) {
                String month = YearMonth.now().minusMonths(i).toString();
                double area = 60 + aid * 7 % 80;
                had.add(add(table, table.equals("carBill")
                        ? o("_uid", n(u, "id"), "_addr", aid, "payYearMonth", month, "communityAddress", s(m, "communityName"),
                        "address", s(a, "communityAddress"), "carNumber", "浙A" + (10000 + aid), "carCode", "C" + aid,
                        "totalAmount", 150.0, "payStatus", 0, "userCommunityId", n(m, "id"), "userCommunityName", s(m, "communityName"))
                        : o("_uid", n(u, "id"), "_addr", aid, "payYearMonth", month, "communityAddress", s(m, "communityName"),
                        "address", s(a, "communityAddress"), "intentionArea", area, "propertyCode", "P" + aid,
                        "totalAmount", round(area * 2.2), "payStatus", 0, "userCommunityId", n(m, "id"), "userCommunityName", s(m, "communityName"))));
            }
            list.addAll(had);
        }
        return list;
    }

    private JsonObject addSuggestion(JsonObject d, String file) {
        JsonObject u = me(), m = curOrFail();
        if (s(d, "content").trim().isEmpty()) throw fail("请填写内容");
        long anonymous = n(d, "isAnonymous");
        add("suggestion", o("_uid", n(u, "id"), "_cid", n(m, "communityId"), "content", s(d, "content").trim(),
                "suggestionType", n(d, "suggestionType"), "visiblityType", anonymous == 1 ? 1 : n(d, "visiblityType"),
                "isAnonymous", anonymous, "suggestionPicUrl", file == null ? "" : file, "fromUserId", n(u, "id"),
                "fromUserName", anonymous == 1 ? "匿名" : s(u, "nickName"), "toUserId", 0, "toUserName", "物业服务中心",
                "transactStatus", 1, "transactDate", now(), "showRedDot", 1, "isSatisfaction", 0, "satisfactionScore", 0,
                "replySuggestionContent", "您的" + (n(d, "suggestionType") == 0 ? "投诉" : "建议") + "已收到，物业将尽快处理，感谢您的反馈。"));
        mMsg = "提交成功";
        return new JsonObject();
    }

    // ---- tables ----

    List<JsonObject> t(String table) {
        return mTables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    int nextId(String table) {
        return mIds.merge(table, 1, Integer::sum);
    }

    JsonObject add(String table, JsonObject r) {
        JsonObject row = o("id", nextId(table));
        for (Map.Entry<String, JsonElement> e : r.entrySet()) row.add(e.getKey(), e.getValue());
        t(table).add(row);
        return row;
    }

    JsonObject row(String table, long id) {
        for (JsonObject r : t(table)) if (n(r, "id") == id) return r;
        return null;
    }

    List<JsonObject> where(String table, String key, long value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : t(table)) if (n(r, key) == value) list.add(r);
        return list;
    }

    /** Rows of a table owned by the user with this phone (all rows when phone is null). */
    synchronized List<JsonObject> rows(String table, String phone) {
        if (phone == null) return new ArrayList<>(t(table));
        JsonObject u = userBy(phone);
        return u == null ? new ArrayList<>() : where(table, "_uid", n(u, "id"));
    }

    private List<JsonObject> mine(String table) {
        return where(table, "_uid", n(me(), "id"));
    }

    private JsonObject mineRow(String table, long id, String missing) {
        JsonObject r = row(table, id);
        if (r == null || n(r, "_uid") != n(me(), "id")) throw fail(missing);
        return r;
    }

    String store(String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String name = "f" + nextId("file") + (dot < 0 ? "" : fileName.substring(dot).toLowerCase());
        mFiles.put(name, bytes);
        return mBase + "files/" + name;
    }

    /** One page: currentPage is 1-based; pageSize 0 or less means 20; big sizes only bound the slice. */
    private static JsonObject page(JsonObject d, List<JsonObject> all, String key) {
        long size = n(d, "pageSize") > 0 ? n(d, "pageSize") : 20, current = Math.max(1, n(d, "currentPage"));
        long from = Math.min(all.size(), (current - 1) * size), to = Math.min(all.size(), from + size);
        return o("currentPage", current, "totalPage", (all.size() + size - 1) / size, key, all.subList((int) from, (int) to));
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    // ---- JSON helpers ----

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }

    /** A copy without the server's own ('_') keys. */
    static JsonElement pub(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) r.add(en.getKey(), pub(en.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(pub(x));
            return r;
        }
        return e;
    }

    static String s(JsonObject d, String k) {
        JsonElement e = d.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static long n(JsonObject d, String k) {
        try {
            return (long) dbl(d, k);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(JsonObject d, String k) {
        JsonElement e = d.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException x) {
            return 0;
        }
    }
}
