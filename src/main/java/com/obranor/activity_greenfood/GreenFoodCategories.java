package com.obranor.activity_greenfood;

import java.util.List;

class GreenFoodCategories {
    // Field name matches the JSON key read by Gson
    private List<CategoryListBean> list4;

    public List<CategoryListBean> getList() {
        return list4;
    }

    public void setList(List<CategoryListBean> list) {
        this.list4 = list;
    }
}
