/*
 * Settings screen that sends each tapped item to its action. The privacy and service agreement
 * items open WebActivity with a title and URL as extras. Reset password opens PassportActivity,
 * and log off calls UserConfig logoff. The toolbar's back image finishes the activity.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_toolbar)
    ToolBar mSettingToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        mSettingToolbar.setOnLeftImgClickListener(this::onBackClicked);
    }

    /**
     * One handler serves all five items; the view id picks the branch.
     */
    @OnClick({R.id.txt_setting_privacy, R.id.txt_setting_protocol, R.id.txt_setting_reset_password,
            R.id.txt_setting_clear_cache, R.id.txt_setting_logoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_setting_privacy:
                openPrivacy();
                break;
            case R.id.txt_setting_protocol:
                openProtocol();
                break;
            case R.id.txt_setting_reset_password:
                // Opens the password change screen, which itself logs off after a successful
                // change.
                Intent intent = new Intent(SettingActivity.this,
                        PassportActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_setting_clear_cache:
                break;
            case R.id.txt_setting_logoff:
                UserConfig.INSTANCE.logoff();
                break;
        }
    }

    private void openPrivacy() {
        // WebActivity reads the title and url extras only when its intent carries no data URI,
        // which this explicit intent does not.
        Intent intent = new Intent(SettingActivity.this, WebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", getResources().getString(R.string.privacy_url));
        startActivity(intent);
    }

    private void openProtocol() {
        Intent intent = new Intent(SettingActivity.this, WebActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", getResources().getString(R.string.protocol_url));
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
