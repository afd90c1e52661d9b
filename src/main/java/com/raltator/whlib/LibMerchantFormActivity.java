package com.raltator.whlib;

/**
 * 网银表单页面
 */
public class LibMerchantFormActivity extends BaseActivity {
}
