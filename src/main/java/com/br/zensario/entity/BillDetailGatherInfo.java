package com.br.zensario.entity;

/**
 * One page of gathering bills (WebSite.BILL_DETAIL_GATHERING).
 */
public class BillDetailGatherInfo extends ListInfo<BillDetailGatherItem> {
}
