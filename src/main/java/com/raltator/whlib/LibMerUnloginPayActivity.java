package com.raltator.whlib;

/**
 * 未登录的商户支付页面
 */
public class LibMerUnloginPayActivity extends BaseActivity {
}
