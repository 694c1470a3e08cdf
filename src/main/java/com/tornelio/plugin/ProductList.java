package com.tornelio.plugin;

import java.util.ArrayList;
import java.util.List;

/** The game's products that are bought once and never consumed, lowercase. */
public class ProductList {
	public static List<String> nonConsumeList = new ArrayList<String>();

	public static void initProductList() {
		nonConsumeList.clear();
		nonConsumeList.add("your_nonconsumable_product_id");
	}
}
