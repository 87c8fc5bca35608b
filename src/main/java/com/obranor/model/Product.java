package com.obranor.model;

/**
 * GoodsListView 中 products 列表的元素类型；该视图只声明这个列表，没有读写它的成员。
 */
public class Product {
}
