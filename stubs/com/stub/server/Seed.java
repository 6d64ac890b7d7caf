// Stand-in of the app's backend server: the seed data it starts with, made in code.
package com.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import static com.stub.server.Api.o;

/**
 * Fills a fresh Api with its starting data: the published version, cities, communities with
 * buildings, rooms and notices, goods categories and goods, recommendations, adverts, rule texts,
 * repair and home-service items, and one verified user with a market post and a suggestion. Later
 * rows refer to earlier ones by the ids that add hands out in insertion order, so the order of
 * steps matters; for example, sub-categories take ids 5 to 12 after the four top-level ones, which
 * is what each goods row's third field and its derived _parent of (category - 3) / 2 rely on.
 * Picture links point under the base img/ path, and notice and advert pages are stored as HTML in
 * mFiles and linked under files/.
 */
final class Seed {
    private Seed() {
    }

    static void seed(Api a) {
        String b = a.mBase;
        a.mVersion = o("version", 1, "apkName", "app-release.apk", "link", b + "files/app-release.apk", "forceUpdate", 0);

        for (String city : new String[]{"杭州", "上海", "南京"}) a.add("city", o("cityname", city));
        Object[][] villages = {
                {1, "翠苑一区", "0571-88810001", "翠苑一区北门便民服务站", 39.0, 5.0},
                {1, "文鼎苑", "0571-88810002", "文鼎苑3幢架空层自提点", 49.0, 6.0},
                {2, "阳光花园", "021-66610003", "阳光花园东门快递驿站", 59.0, 8.0},
                {3, "金陵小区", "025-55510004", "金陵小区物业服务中心", 39.0, 5.0}};
        for (Object[] v : villages) {
            JsonObject c = a.add("community", o("_cityId", v[0], "villageName", v[1], "propertyPhone", v[2],
                    "noticeDescription", "物业服务热线", "doorBusterAddress", v[3], "lowLimitMoney", v[4], "benefitMoney", v[5],
                    "villagePaymentDesc", v[1] + "物业费按月生成账单，可使用支付宝或微信在线缴纳；停车费按车位计收。如有疑问请致电物业：" + v[2]));
            c.addProperty("_authCode", "RZ" + (8000 + c.get("id").getAsInt()));
            for (int i = 1; i <= 3; i++) {
                JsonObject building = a.add("building", o("_cid", c.get("id"), "buildingNo", i + "幢"));
                for (String room : new String[]{"1单元101", "1单元102", "1单元201", "1单元202", "2单元101", "2单元102"})
                    a.add("room", o("_bid", building.get("id"), "roomAddress", room));
            }
            for (int i = 0; i < 2; i++) {
                JsonObject no = a.add("notice", o("_cid", c.get("id"), "_readBy", new JsonArray(),
                        "noticeTitle", i == 0 ? "关于小区停水检修的通知" : "端午节社区活动通知",
                        "noticeSubTitle", i == 0 ? "本周六8:00-12:00停水，请提前储水" : "包粽子、猜灯谜，欢迎业主参加",
                        "noticeContent", i == 0 ? "因二次供水设备检修，本周六上午8:00至12:00全小区停水，请各位业主提前做好储水准备。"
                                : "端午节当天上午9点在小区中心广场举办包粽子、猜灯谜活动，欢迎业主带家人参加。",
                        "noticePic", img(b, "notice" + i), "noticePicArray", List.of(img(b, "notice" + i)),
                        "pushDate", LocalDate.now().minusDays(3L - i * 3L).toString()));
                no.addProperty("noticeContentUrl", page(a, "notice" + no.get("id").getAsInt() + ".html",
                        no.get("noticeTitle").getAsString(), no.get("noticeContent").getAsString()));
            }
        }

        String[][] categories = {{"新鲜水果", "苹果梨", "柑橘橙柚"}, {"时令蔬菜", "叶菜类", "根茎类"}, {"肉禽蛋品", "猪肉", "禽蛋"},
                {"粮油副食", "大米面粉", "食用油"}};
        for (String[] c : categories) a.add("category", o("parentId", 0, "categoryName", c[0], "categoryPic", img(b, c[0])));
        for (int p = 0; p < categories.length; p++)
            for (int i = 1; i < 3; i++) a.add("category", o("parentId", p + 1, "categoryName", categories[p][i], "categoryPic", img(b, categories[p][i])));

        // name, sub name, sub-category id, price, units, market price, new-user price (0 = none), sold out, promotion, producer
        Object[][] goods = {
                {"烟台红富士苹果", "脆甜多汁 果径80mm以上", 5, 29.9, "5斤/箱", "39.9", 0.0, 0, 1, "山东烟台"},
                {"砀山酥梨", "皮薄汁多 清甜爽口", 5, 19.9, "3斤/袋", "25.8", 0.0, 0, 0, "安徽砀山"},
                {"赣南脐橙", "当季鲜果 现摘现发", 6, 39.9, "5斤/箱", "49.9", 9.9, 0, 0, "江西赣州"},
                {"本地小青菜", "当天采摘 新鲜直达", 7, 3.5, "500g/份", "4.5", 0.0, 0, 0, "杭州萧山"},
                {"黄心土豆", "粉糯香甜", 8, 5.9, "2斤/袋", "7.9", 0.0, 0, 0, "内蒙古"},
                {"黑猪五花肉", "肥瘦相间 冷鲜直供", 9, 32.8, "500g/份", "39.8", 0.0, 0, 1, "浙江金华"},
                {"农家土鸡蛋", "散养土鸡 每日新鲜", 10, 19.8, "30枚/盒", "26.0", 0.0, 1, 0, "浙江安吉"},
                {"五常大米", "稻花香 当季新米", 11, 59.0, "5kg/袋", "69.0", 0.0, 0, 0, "黑龙江五常"},
                {"压榨花生油", "物理压榨 一级品质", 12, 79.0, "5L/桶", "99.0", 0.0, 0, 1, "山东临沂"}};
        long delivery = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String end = LocalDateTime.now().plusDays(3).withNano(0).format(Api.TIME);
        for (Object[] g : goods) {
            int id = a.mIds.getOrDefault("goods", 0) + 1;
            String pic = img(b, "goods" + id);
            a.add("goods", o("goodsId", id, "grouponId", 1000 + id, "_cat", g[2], "_parent", ((int) g[2] - 3) / 2,
                    "goodsName", g[0], "goodsSubName", g[1], "goodsPicture", pic,
                    "goodsPictureList", List.of(o("id", id * 10 + 1, "picName", g[0], "picPath", pic),
                            o("id", id * 10 + 2, "picName", g[0], "picPath", img(b, "goods" + id + "b"))),
                    "goodsPrice", g[3], "goodsUnits", g[4], "goodsMarketPrice", g[5], "isNewUserSale", (double) g[6] > 0 ? 1 : 0,
                    "goodsNewUserPrice", g[6], "goodsSellOut", g[7], "isCommunitySale", g[8], "deliveryDate", delivery,
                    "goodsCode", "G" + (10000 + id), "goodsProducer", g[9], "goodsStore", "冷藏保存",
                    "goodsDesc", g[0] + "，" + g[1] + "。产地" + g[9] + "，产地直采，次日送达小区自提点。",
                    "grouponDescription", "满20份成团，成团后次日配送到小区", "grouponEndDate", end,
                    "sellNumber", (id * 37 % 200) + "(份)", "minGoodsNum", "1(份)", "gouponGoodsNum", "20(份)"));
        }
        Object[][] recommends = {{"今日特价", List.of(1, 4, 6, 9)}, {"新人专享", List.of(3)}, {"当季鲜果", List.of(1, 2, 3)}};
        for (Object[] r : recommends)
            a.add("recommend", o("recommendCategoryName", r[0], "recommendCategoryPic", img(b, (String) r[0]), "_goods", r[1]));

        Object[][] adverts = {{0, "新鲜水果 限时团购", "产地直采，次日送达"}, {0, "社区生活服务上线", "物业缴费、报修、家政一站办理"},
                {1, "闲置好物 邻里交换", "发布闲置，邻里互助"}, {2, "房屋租售 信息发布", "业主直租直售"}};
        for (Object[] ad : adverts) {
            JsonObject r = a.add("advert", o("advertType", ad[0], "advertTitle", ad[1]));
            r.addProperty("advertPic", img(b, "advert" + r.get("id").getAsInt()));
            r.addProperty("advertTargetPath", page(a, "advert" + r.get("id").getAsInt() + ".html", (String) ad[1], (String) ad[2]));
        }

        String[] rules = {"相关法律法规", "房产租售说明", "团购设置说明", "用户使用协议", "信息说明", "认证说明", "用户使用协议", "隐私政策"};
        String[] texts = {"《物业管理条例》规定，业主应当按照约定缴纳物业服务费用，物业服务企业应当按照合同提供服务。",
                "房源信息由业主自行发布，请在交易前核实房屋产权，谨防诈骗。",
                "开启团购后，您所在小区的团购商品会推送给您；关闭后将不再推送团购消息。",
                "欢迎使用本应用。注册即表示您同意遵守本协议，并对账号下的行为负责。",
                "添加小区后可浏览小区商品、公告与服务；完成小区认证后可使用缴费、报修等功能。",
                "小区认证可通过上传房产证件、物业发放的认证码、家人邀请码等方式完成，认证后可使用全部物业服务。",
                "欢迎使用本应用。下单即表示您同意按页面价格付款，并在约定时间到自提点取货。",
                "我们仅为提供服务收集必要的信息（手机号、小区及地址），不会向第三方出售您的个人信息。"};
        for (int i = 0; i < rules.length; i++) a.mRules.put(i, "<h3>" + rules[i] + "</h3><p>" + texts[i] + "</p>");

        Object[][] repairs = {{0, "更换水龙头", "人工费30元/个，材料另计", ""}, {0, "疏通下水道", "人工费50元起", ""},
                {0, "更换灯具", "人工费20元/盏", ""}, {1, "物业维修中心", "", "0571-88820001"}, {1, "水电维修师傅", "", "0571-88820002"}};
        for (Object[] r : repairs) a.add("repairItem", o("_type", r[0], "projectName", r[1], "projectPriceSubject", r[2], "projectPhone", r[3]));
        Object[][] services = {{0, "日常保洁", "35元/小时"}, {0, "深度保洁", "8元/平米"}, {0, "家电清洗", "80元/台"},
                {1, "小学数学辅导", "100元/小时"}, {1, "初中英语辅导", "120元/小时"}};
        for (Object[] s : services) a.add("service", o("_type", s[0], "projectName", s[1], "projectPriceSubject", s[2]));

        // A neighbour in 翠苑一区, verified, with a post in the market and a public suggestion.
        JsonObject u = a.newUser("13800000001", Api.encrypt("123456"));
        u.addProperty("nickName", "张阿姨");
        u.addProperty("userName", "张桂芳");
        JsonObject m = a.join(u, a.row("community", 1), true);
        m.addProperty("isAuth", 1);
        a.address(m, "1幢1单元101", 1);
        a.add("market", o("_uid", u.get("id"), "_cid", 1, "publishUserId", u.get("id").getAsString(), "goodsContent", "九成新儿童自行车，孩子长大了用不上",
                "phoneNo", "13800000001", "goodsPicture", img(b, "bike"), "goodsPrice", 120.0, "purchaseType", 1, "goodsStatus", 0,
                "periodDate", LocalDateTime.now().plusDays(30).format(Api.TIME).substring(0, 16), "publishDate", Api.now(), "goodsProperty", "0,"));
        a.add("suggestion", o("_uid", u.get("id"), "_cid", 1, "content", "建议在3幢旁边增加电动车充电桩", "suggestionType", 1,
                "visiblityType", 0, "isAnonymous", 0, "suggestionPicUrl", "", "fromUserId", u.get("id"), "fromUserName", "张阿姨",
                "toUserId", 0, "toUserName", "物业服务中心", "transactStatus", 1, "transactDate", Api.now(), "showRedDot", 0,
                "isSatisfaction", 1, "satisfactionScore", 3, "replySuggestionContent", "已安排在3幢北侧增设充电桩，预计下月投入使用。"));
    }

    private static String img(String base, String name) {
        return base + "img/" + Math.abs(name.hashCode()) + ".png";
    }

    private static String page(Api a, String name, String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>";
        a.mFiles.put(name, html.getBytes(StandardCharsets.UTF_8));
        return a.mBase + "files/" + name;
    }
}
