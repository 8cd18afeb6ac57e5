/*
 * Reuses the StartAutoOrderActivity page with its own title and hint text.
 */
package com.ixdador.platform.activity;

/**
 * 自动接单模板保存后的设置结果页（AutoOrderActivity 以 jumpType 1 保存后打开）：
 * 列出已有模板，提示去模板管理里开启
 */
public class AutoOrderSettingActivity extends StartAutoOrderActivity {

    @Override
    protected String getPageTitle() {
        return "自动接单设置";
    }

    @Override
    protected String getHint(int enabled, int total) {
        // Example: enabled 1 and total 3 read as 共3个模板，1个生效中.
        return "模板已保存，共" + total + "个模板，" + enabled + "个生效中。在模板管理中勾选模板并开启自动接单";
    }
}
