/*
 * The loading dialog is created on the first showLoading and reused after that. It cannot be
 * cancelled by Back, so every showLoading needs a matching hideLoading. hideLoading does nothing
 * when the dialog was never made or is already hidden, so it can run on every reply path. The
 * title set by tbSetBarTitleText is what Launcher prints for each screen.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

/**
 * Base screen: the bar title, a loading dialog and toasts. Screens register themselves as the
 * click listener of their views and handle them in onClick.
 */
public class UI extends Activity implements View.OnClickListener {

    private ProgressDialog mLoading;

    @Override
    public void onClick(View v) {
    }

    public void tbSetBarTitleText(int resId) {
        setTitle(resId);
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
