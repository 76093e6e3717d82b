// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): an order
// to pay, with the setters that com.dorratia.Channel calls.
package com.fzhdxiaomi.entity;

import java.util.LinkedHashMap;

public class OrderInfo extends LinkedHashMap<String, Object> {
    public void setCpOrderID(String value) {
        put("cpOrderID", value);
    }

    public void setGoodsName(String value) {
        put("goodsName", value);
    }

    public void setCount(int value) {
        put("count", value);
    }

    public void setAmount(int value) {
        put("amount", value);
    }

    public void setGoodsID(String value) {
        put("goodsID", value);
    }

    public void setGoodsDesc(String value) {
        put("goodsDesc", value);
    }

    public void setPrice(int value) {
        put("price", value);
    }

    public void setExtrasParams(String value) {
        put("extrasParams", value);
    }
}
