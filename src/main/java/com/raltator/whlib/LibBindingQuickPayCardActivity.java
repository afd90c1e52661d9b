package com.raltator.whlib;

/**
 * 添加/绑定快捷支付卡页面
 */
public class LibBindingQuickPayCardActivity extends BaseActivity {
}
