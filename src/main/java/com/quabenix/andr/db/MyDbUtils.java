/*
 * Stores the product ids from a bag's used, using and wants lists as ToiletryDB rows through
 * xUtils DbUtils. Each row is tagged with the name of the list it came from.
 */
package com.quabenix.andr.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quabenix.andr.bean.BagBodyBean;
import com.quabenix.andr.bean.Product;
import com.quabenix.andr.bean.UsingBean;
import com.quabenix.andr.db.bean.ToiletryDB;
import com.quabenix.andr.utils.Logs;

import java.util.List;

public class MyDbUtils {
	/**
	 * bbBean must be non-null because its getters are called directly.
	 */
	public static void createToiletryDB(Context context, BagBodyBean bbBean) {
		// Logs the first using product's id only when that list and its first product exist.
		if (bbBean.getUsing() != null && !bbBean.getUsing().isEmpty()
				&& bbBean.getUsing().get(0).getProduct() != null) {
			Logs.i("createToiletryDB==="
					+ bbBean.getUsing().get(0).getProduct().getId());
		}
		// Opens the default database for this context and reuses it for all three lists.
		DbUtils db = DbUtils.create(context);
		List<UsingBean> usedList = bbBean.getUsed();
		List<UsingBean> usingList = bbBean.getUsing();
		List<UsingBean> wantsList = bbBean.getWants();
		saveObjToDB(usedList, "used", db);
		saveObjToDB(usingList, "using", db);
		saveObjToDB(wantsList, "wants", db);
	}

	public static void saveObjToDB(List<UsingBean> list, String parentName,
			DbUtils db) {
		// A null list saves nothing. Items without a product are skipped, while a product with an
		// empty id still saves a row with only its parent name set.
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				Product product = list.get(i).getProduct();
				ToiletryDB tDb = new ToiletryDB();
				if (product != null) {
					try {
						if (!TextUtils.isEmpty(product.getId())) {
							tDb.setProductId(product.getId());
						}
						tDb.setParentName(parentName);
						db.saveBindingId(tDb);
					} catch (DbException e) {
						// A failed save is only printed, and the loop goes on with the next item.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
