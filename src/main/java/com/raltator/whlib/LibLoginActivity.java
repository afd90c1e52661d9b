package com.raltator.whlib;

/**
 * 微博登录及授信登录页面
 */
public class LibLoginActivity extends BaseActivity {
}
