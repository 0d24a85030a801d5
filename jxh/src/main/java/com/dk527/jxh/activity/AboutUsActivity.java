/*
 * Shows the app name and the installed version name, and closes when the back area is tapped. The
 * version comes from the package manager's entry for this app's own package.
 */
package com.dk527.jxh.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;

/**
 * 关于我们: 应用名称和当前安装的版本
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView nameTextView;
    private TextView versionTextView;

    /**
     * Nothing is handled here, because this screen starts no requests.
     */
    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initView();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        nameTextView = (TextView) findViewById(R.id.name_textview);
        versionTextView = (TextView) findViewById(R.id.version_textview);

        nameTextView.setText(getString(R.string.app_name));
        // If the package lookup fails, the version view keeps its layout text.
        try {
            versionTextView.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back area has this listener.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
