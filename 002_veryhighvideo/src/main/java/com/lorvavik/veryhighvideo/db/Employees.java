/*
 * Defines the authority string for a content provider and a content URI built from it plus the
 * everypaly table name. Both classes have private constructors and only static members.
 */
package com.lorvavik.veryhighvideo.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Employees {
	
//	content://com.lorvavik.veryhighvideo.db.EmployProvide/everypaly
	
	 public static final String AUTHORITY = "com.lorvavik.veryhighvideo.db.EmployProvide";
	 private Employees() {
	 }
	 
	 /**
	  * Through BaseColumns it inherits _ID, whose value "_id" is the same name as the table's
	  * autoincrement column.
	  */
	 public static final class Employee implements BaseColumns {
		 private Employee() {
		 }
		 public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+Constants.TABLE_NAME);
	 }
}
