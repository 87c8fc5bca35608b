package com.obranor.activity_bargain;

import com.obranor.fragment.pullfragment.SnatchWebFragment;

/**
 * The bargain detail's second page: the goods' web page.
 */
public class BargainDetailWebFragment extends SnatchWebFragment {
}
