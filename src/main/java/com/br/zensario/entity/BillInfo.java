package com.br.zensario.entity;

/**
 * One page of account bills (WebSite.Bill_URL).
 */
public class BillInfo extends ListInfo<BillListInfo> {
}
