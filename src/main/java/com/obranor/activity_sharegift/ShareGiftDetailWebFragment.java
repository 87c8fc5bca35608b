package com.obranor.activity_sharegift;

import com.obranor.fragment.pullfragment.SnatchWebFragment;

/**
 * The red-packet detail's second page: the offer's web page.
 */
public class ShareGiftDetailWebFragment extends SnatchWebFragment {
}
