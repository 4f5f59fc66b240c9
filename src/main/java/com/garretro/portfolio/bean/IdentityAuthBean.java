/*
 * Carries seven public string fields and no behavior; callers fill and read the fields directly.
 */
package com.garretro.portfolio.bean;

public class IdentityAuthBean {

    public String merchantId;
    public String orderKey;
    public String merchantOrderTime;
    public String merchantOrderId;
    public String env;
    public String bank_card_id;
    public String sign;
}
