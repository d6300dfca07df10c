/*
 * General settings screen with two switches, for playing and for downloading over mobile network,
 * per the class note. Each switch is restored from SharePrefUtil on open and written back on every
 * toggle. No server call is made; the values live only in local preferences.
 */
package cn.telbevo.ps.ui.me.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.TitleBarView;

/**
 * 通用设置: 移动网络下播放 / 下载
 */
public class SetCurrencyActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.play_switch_ch)
    CheckBox playSwitchCh;
    @BindView(R.id.download_switch_ch)
    CheckBox downloadSwitchCh;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_set_currency;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        titleView.setTitleText("通用");
        titleView.setLeftClick(v -> onBackPressed());
        // The states are set before the listeners are attached, so restoring them does not rewrite
        // the stored values.
        playSwitchCh.setChecked(SharePrefUtil.getInstance().getStorePlaySwitch(activity));
        downloadSwitchCh.setChecked(SharePrefUtil.getInstance().getStoreDownloadSwitch(activity));
        playSwitchCh.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharePrefUtil.getInstance().saveStorePlaySwitch(isChecked));
        downloadSwitchCh.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharePrefUtil.getInstance().saveStoreDownloadSwitch(isChecked));
    }
}
