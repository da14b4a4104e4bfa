package com.br.zensario.entity;

/**
 * One page of profit bills (WebSite.BILL_DETAIL_PROFIT).
 */
public class BillDetailProfitInfo extends ListInfo<BillDetailProfitItem> {
}
