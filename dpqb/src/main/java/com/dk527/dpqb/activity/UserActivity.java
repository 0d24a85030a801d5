/*
 * Screen whose only content is MineFragment, placed in the fragment_layout container.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.fragment.MineFragment;

/**
 * 个人中心: 承载 MineFragment (其返回栏关闭本页面)
 */
public class UserActivity extends BaseActivity {

    /**
     * Empty: any message sent to this screen's handler is ignored.
     */
    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // 重建时 MineFragment 由系统恢复, 不再添加
        if (savedInstanceState == null) {
            // commit schedules the add, so the fragment appears after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, new MineFragment()).commit();
        }
    }
}
