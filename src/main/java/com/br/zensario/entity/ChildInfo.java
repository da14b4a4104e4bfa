package com.br.zensario.entity;

/**
 * One page of the merchants of a level (WebSite.CHILDINFOLIST_URL).
 */
public class ChildInfo extends ListInfo<User_Chhild_Info> {
}
