package com.obranor.activity_bargain.model;

import com.bravenia.cc.entity.Sort;

/**
 * A filter option of the bargain list (category, status or order): its name and the type sent.
 */
public class BargainSortBean extends Sort {
}
