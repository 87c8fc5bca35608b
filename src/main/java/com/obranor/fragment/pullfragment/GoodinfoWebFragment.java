package com.obranor.fragment.pullfragment;

/**
 * 旧版商品详情的第二页（图文详情），与 ExchangeWebFragment 相同。
 */
public class GoodinfoWebFragment extends ExchangeWebFragment {
}
