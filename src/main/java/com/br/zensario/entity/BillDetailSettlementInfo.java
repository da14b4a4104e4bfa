package com.br.zensario.entity;

/**
 * One page of settlement bills (WebSite.BILL_DETAIL_SETTLEMENT).
 */
public class BillDetailSettlementInfo extends ListInfo<BillDetailSettlementItem> {
}
