package com.obranor.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 分类页的基类：带 Fragment 的页面（分类页用 getSupportFragmentManager 放分类 Fragment）。
 */
public class TopFragmentBackActivity extends FragmentActivity {
}
