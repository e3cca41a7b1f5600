/*
 * Shows an upgrade prompt built from the starting intent's appVer, appTip and appUrl extras.
 * Confirming hands that UpgradeInfo and a Handler bound to this main thread to
 * UpgradeConfirmListener; cancelling finishes the activity.
 */
package com.ralteza.initauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.taltelor.server.R;
import com.taltelor.server.UpgradeInfo;

/**
 * 升级提示：确定则下载安装新版本，取消则关闭
 */
public class TipActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		UpgradeInfo uInfo = new UpgradeInfo(intent.getStringExtra("appVer"), intent.getStringExtra("appTip"), intent.getStringExtra("appUrl"));
		View view = getLayoutInflater().inflate(R.layout.tip_main, null);
		((TextView) view.findViewById(R.id.tvInfo)).setText(uInfo.getContent());
		// The dialog is not cancelable, so Back can't dismiss it and only the two buttons close
		// it; appTip's content goes into tvInfo.
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_tip)
				.setView(view)
				.setCancelable(false)
				.setPositiveButton("确定", new UpgradeConfirmListener(this, new Handler(), uInfo))
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
