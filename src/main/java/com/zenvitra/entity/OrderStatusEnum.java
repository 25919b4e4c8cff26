/*
 * Maps numeric order-status codes to a display name and a colour resource. It looks a status up by
 * its code, falling back to OTHER when nothing matches, and turns every status into a key and name
 * ConfigBean pair.
 */
package com.zenvitra.entity;

import com.zenvitra.baselib.R;

import java.util.ArrayList;
import java.util.List;

/** 订单状态枚举
 *
 */
public enum OrderStatusEnum {

    UNDISPATCH(1,"未指派", R.color.col_ff351d),
    UNORDER(2,"未接单", R.color.col_ff351d),
    UNSIGN(3,"未签到", com.zenvitra.tchengitem.R.color.black3),
    UNFEEDBACK(4,"未反馈", com.zenvitra.tchengitem.R.color.black3),
    COMPLETE(5,"已完成", R.color.c_909090),
    CANCLE(6,"已取消", R.color.c_b0b0b0),
    REFUND(7,"申请退款", com.zenvitra.tchengitem.R.color.maincolor),
    REFUND1(8,"退款中", R.color.col_ff351d),
    REFUND2(9,"退款成功", R.color.c_909090),
    REFUND3(10,"退款失败", R.color.col_ff351d),
    EVALUATION(11,"已评价", R.color.c_909090),
    OTHER(19,"其他", R.color.c_b0b0b0);

    private int key;
    private int colorResId;
    private String name;

    /**
     * The two-argument constructor leaves colorResId at 0. Every constant shown uses the
     * three-argument form instead.
     */
    OrderStatusEnum(int key, String name){
        this.key = key;
        this.name = name;
    }

    OrderStatusEnum(int key, String name, int colorResId){
        this.key = key;
        this.name = name;
        this.colorResId = colorResId;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getColorResId(){
        return  colorResId;
    }

    /**
     * A linear scan over values(). A code with no match, such as 0 or 12, returns OTHER rather
     * than null.
     */
    public static OrderStatusEnum getEnumType(int key){
        OrderStatusEnum[] orderStatusEnums = OrderStatusEnum.values();
        for (int i = 0;i< orderStatusEnums.length;i++){
            if (orderStatusEnums[i].getKey() == key)
                return orderStatusEnums[i];
        }
        return OTHER;
    }

    /**
     * Builds a new list in declaration order with the key as a string, so COMPLETE becomes "5"
     * paired with its name. OTHER is included as well.
     */
    public static List<ConfigBean> getList(){

        OrderStatusEnum[] orderStatusEnums = OrderStatusEnum.values();
        List<ConfigBean> list = new ArrayList<>();
        for (int i = 0;i< orderStatusEnums.length;i++) {
            list.add(new ConfigBean(String.valueOf(orderStatusEnums[i].key), orderStatusEnums[i].name));
        }
        return list;
    }



}
