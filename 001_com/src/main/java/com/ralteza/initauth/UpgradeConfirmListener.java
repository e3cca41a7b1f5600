/*
 * Starts an app upgrade download when the user confirms an upgrade prompt. A horizontal progress
 * dialog is built and shown, and stored in UpgradeProject's static progressDialog field, which is
 * shared state. The dialog, the handler, the context and the upgrade's APK URL are then passed to
 * UpgradeProject.startupgrade.
 */
package com.ralteza.initauth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.taltelor.server.R;
import com.taltelor.server.UpgradeInfo;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final Handler handler;
    private final UpgradeInfo uInfo;

    UpgradeConfirmListener(Context context, Handler handler, UpgradeInfo uInfo) {

        this.context = context;
        this.handler = handler;
        this.uInfo = uInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog lives in a static field, so each confirming click replaces any earlier
        // instance.
        UpgradeProject.progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.TipTheme));
        UpgradeProject.progressDialog.setTitle("  正在下载更新包，请稍候……");
        UpgradeProject.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress values passed to this dialog are on a 0–100 scale.
        UpgradeProject.progressDialog.setMax(100);
        // A touch outside the dialog will not dismiss it, but the dialog still stays cancelable by
        // other means.
        UpgradeProject.progressDialog.setCanceledOnTouchOutside(false);
        // Swallow the search key while the download dialog is shown
        UpgradeProject.progressDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, while false leaves every other key, back
                // included, to its default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        // The dialog is already visible when startupgrade receives it.
        UpgradeProject.progressDialog.show();
        UpgradeProject.startupgrade(handler, context, uInfo.getApkurl(), UpgradeProject.progressDialog);
    }
}
