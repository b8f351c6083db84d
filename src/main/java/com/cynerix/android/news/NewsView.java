/*
 * Contract a news screen offers its presenter: switch between loading, content and error states,
 * and receive items to append or replace.
 */
package com.cynerix.android.news;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface NewsView<T> extends MvpView {
    void showLoading(boolean pullToRefresh);
    void showContent(boolean loadingFinished);
    void showError(String error);

    void setData(List<T> messages, boolean clear);
    void loadData(boolean pullToRefresh, boolean showLoading);
}
