/*
 * Order record holding its id, code, status codes, amounts, delivery date and the GoodEntity lines
 * it contains. goodsList starts empty, and the string fields start empty rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回订单列表
 */
public class GoodOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int goodsNumber;
    public int payType;
    public int orderStatus;
    public String orderrCategoryStatusName = "";

    public String orderCode="";
    public String createdDate="";
    public String imageUrl="";

    public double totalAmount;
    public double payAmount;
    public int orderCategoryStatus; //1:用户已下单，2:审核中，3:拼团中，4拼团成功,60:无法配送,5待配送，6:已配送，7:配送中
    public int payStatus;  //0:未支付，1:已支付，2:拼团失败，3:已过期（只有拼团订单才会进入3状态）
    public long deliveryDate;
    public List<GoodEntity>goodsList=new ArrayList<>();

    public boolean isChecked = false;   //是否选中
}
