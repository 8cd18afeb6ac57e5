package com.ixdador.platform.activity.trusteeship.entity;

import com.ixdador.platform.activity.Insurance.entity.KefuBean;

/**
 * 客服/店铺信息（escrowBilling/GetShopInfo 等）的返回：与 Insurance.entity.KefuBean 是同一个信封，
 * 字段（Message、ReturnCode、Result 及 ResultBean 的 Comment、Value、Status、Msg、Qq）都在 KefuBean 里，
 * KeFuBean.ResultBean 即 KefuBean.ResultBean。
 */
public class KeFuBean extends KefuBean {
}
