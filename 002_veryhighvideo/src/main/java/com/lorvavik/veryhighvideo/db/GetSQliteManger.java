/*
 * Lazily creates one DataBaseManger, stores it in Constants.Constant.dataBase, and returns that
 * same instance on every later call, ignoring later contexts.
 */
package com.lorvavik.veryhighvideo.db;

import android.content.Context;

public class GetSQliteManger {

	public static DataBaseManger getDataBaseManger(Context context) {
		if (Constants.Constant.dataBase != null) {
			return Constants.Constant.dataBase;
		} else {
			Constants.Constant.dataBase = new DataBaseManger(context);
			return Constants.Constant.dataBase;
		}

	}

}
