package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * The pay channels and fees of a level (Connect type 5).
 */
public class RateData {
	private ArrayList<Pt_info> pt_info;

	public ArrayList<Pt_info> getPt_info() {
		return pt_info;
	}
}
