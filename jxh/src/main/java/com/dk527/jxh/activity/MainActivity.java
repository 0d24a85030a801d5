/*
 * Hosts four tab pages in a view pager and keeps the bottom tab bar in step with the selected
 * page, while also checking for an app update at startup. onCreate binds the tab views and builds
 * the fragment list, whose order fixes page indices 0 to 3. It then asks SyncHelper for version
 * data, and the reply comes back through onHandleReceive. On Android M and above the update waits
 * for write-storage permission, whose outcome reaches the annotated permission callbacks, and item
 * carries the version data across that wait. An "exit" action in a new intent sends the user to
 * the login screen.
 */
package com.dk527.jxh.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.adapter.CommentFragmentAdapter;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.VersionUpdateItem;
import com.dk527.jxh.fragment.InformationFragment;
import com.dk527.jxh.fragment.LoanFragment;
import com.dk527.jxh.fragment.MoreFragment;
import com.dk527.jxh.fragment.RepaymentFragment;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.view.IosDialog;
import com.dk527.jxh.view.NoScrollViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import util.UpdateAppUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the permission request and by the PermissionYes and PermissionNo annotations, so
     * AndPermission can route the result to the two annotated methods at the end of the class.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORGE = 10001;
    private LinearLayout loanLayout;
    private LinearLayout repaymentLayout;
    private LinearLayout informationLayout;
    private LinearLayout mineLayout;
    private ImageView loanImageView;
    private ImageView repaymentImageView;
    private ImageView informationImageView;
    private ImageView mineImageView;
    private TextView loanTextView;
    private TextView repaymentTextView;
    private TextView informationTextView;
    private TextView mineTextView;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private Fragment loanFragment;
    private Fragment repaymentFragment;
    private Fragment informationFragment;
    private Fragment moreFragment;
    private IosDialog loginDialog;
    /**
     * Set when the version check succeeds and read again in getPermissionYes, because the
     * permission result arrives after the message has already been handled.
     */
    private VersionUpdateItem item;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the successful version check is handled; any other message code passes through with
        // no effect.
        switch (msg.what) {
            case HandlerConstant.CHECK_VERSION_UPDATE_SUCCEED:
                item = (VersionUpdateItem) msg.obj;
                // Below API 23 the storage permission is granted at install time, so the update
                // starts at once; otherwise it is deferred until the permission callback runs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    updateApk(item);
                } else {
                    AndPermission.with(this)
                            .requestCode(REQUEST_WRITE_EXTERNAL_STORGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                                }
                            })
                            .callback(this)
                            .start();
                }
                break;
        }
    }

    /**
     * Hands the server's version name, download address and force flag to UpdateAppUtils. The
     * parameter must be non-null because all three getters are called on it.
     */
    private void updateApk(VersionUpdateItem item) {
        UpdateAppUtils.from(this)
                .checkBy(1001)
                .serverVersionName(item.getCode())
                .apkPath(item.getAddress())
                .isForce(item.isForce())
                .update();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initView must run before initFragment, which attaches the listener
        // and adapter to viewPager, and before any page change calls changeSelect on the tab
        // views.
        setContentView(R.layout.activity_main);
        initData();
        initView();
        initFragment();
        // The check is asynchronous and its result returns as a handler message, so the UI is
        // already built when onHandleReceive runs.
        checkUpdate();
    }

    private void checkUpdate() {
        SyncHelper.checkVersionUpdate(handler);
    }

    private void initData() {

    }

    private void initView() {
        loanLayout = findViewById(R.id.loan_layout);
        repaymentLayout = findViewById(R.id.repayment_layout);
        informationLayout = findViewById(R.id.information_layout);
        mineLayout = findViewById(R.id.mine_layout);

        loanImageView = findViewById(R.id.loan_imageview);
        repaymentImageView = findViewById(R.id.repayment_imageview);
        informationImageView = findViewById(R.id.information_imageview);
        mineImageView = findViewById(R.id.mine_imageview);

        loanTextView = findViewById(R.id.loan_textview);
        repaymentTextView = findViewById(R.id.repayment_textview);
        informationTextView = findViewById(R.id.information_textview);
        mineTextView = findViewById(R.id.mine_textview);

        viewPager = findViewById(R.id.viewpager);

        loanLayout.setOnClickListener(this);
        repaymentLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        loanFragment = new LoanFragment();
        repaymentFragment = new RepaymentFragment();
        informationFragment = new InformationFragment();
        moreFragment = new MoreFragment();

        // The insertion order defines the page indices: 0 loan, 1 repayment, 2 information, 3
        // more. Both changeSelect and onClick rely on this mapping.
        fragmentList.add(loanFragment);
        fragmentList.add(repaymentFragment);
        fragmentList.add(informationFragment);
        fragmentList.add(moreFragment);
        // Selecting a page, whether by a tab click or by the pager itself, is the one place where
        // the tab bar is restyled.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new CommentFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
    }

    /**
     * Resets all four tabs to their inactive icon and grey text, then highlights only the tab at
     * position. For position 2, the information icon switches to its down drawable and its text to
     * main_color. A position outside 0 to 3 leaves every tab inactive.
     */
    private void changeSelect(int position) {
        loanImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_loan_up));
        repaymentImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_repayment_up));
        informationImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_information_up));
        mineImageView.setImageDrawable(getResources().getDrawable(R.drawable.more));

        loanTextView.setTextColor(Color.parseColor("#aaaaaa"));
        repaymentTextView.setTextColor(Color.parseColor("#aaaaaa"));
        informationTextView.setTextColor(Color.parseColor("#aaaaaa"));
        mineTextView.setTextColor(Color.parseColor("#aaaaaa"));

        if (position == 0) {
            loanImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_loan_down));
            loanTextView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        } else if (position == 1) {
            repaymentImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_repayment_down));
            repaymentTextView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        } else if (position == 2) {
            informationImageView.setImageDrawable(getResources().getDrawable(R.drawable.tab_information_down));
            informationTextView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        } else if (position == 3) {
            mineImageView.setImageDrawable(getResources().getDrawable(R.drawable.more_blue));
            mineTextView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check avoids calling equals on a missing action; any action other than "exit"
        // is ignored.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("exit")) {
                // The login screen is launched and this activity then finishes, so the tab host
                // leaves the back stack.
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab layout maps to the page index fixed in initFragment. The guard skips
        // setCurrentItem when that page is already showing, and a real change reaches changeSelect
        // through onPageSelected.
        switch (v.getId()) {
            case R.id.information_layout:
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.repayment_layout:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.loan_layout:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.mine_layout:
                if (viewPager.getCurrentItem() != 3) {
                    viewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }

    private void showLoginDialog() {
        // The dialog is built on the first call and kept in loginDialog; later calls show that
        // same instance.
        if (loginDialog == null) {
            loginDialog = new IosDialog.DialogBuilder(MainActivity.this).setText("账号未登录，是否登录？").setAsureText("确认").setCancelText("取消").addListener(new IosDialog.OnButtonClickListener() {
                @Override
                public void onAsureClick() {
                    // Confirm opens the login screen and then dismisses; cancel only dismisses, so
                    // the dialog stays available for reuse.
                    turnToLoginActivity();
                    loginDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    loginDialog.dismiss();
                }
            }).create();
        } else {
            loginDialog.show();
        }
    }

    @PermissionYes(REQUEST_WRITE_EXTERNAL_STORGE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // hasPermission checks the actual grant state again. If it holds, the deferred update runs
        // with the stored item; otherwise the user is pointed to the system settings.
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            updateApk(item);
        } else {
            AndPermission.defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORGE).show();
        }
    }

    @PermissionNo(REQUEST_WRITE_EXTERNAL_STORGE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Only a denial marked as permanent opens the settings dialog; an ordinary denial leaves
        // the update unstarted.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORGE).show();
        }
    }
}
