/*
 * Callbacks the presenter uses to hand first pages, further pages with their tokens, or failures
 * to the screen.
 */
package com.obbemex.gifmaker.ui.tenor.activity.main;

import com.obbemex.gifmaker.ui.base.MvpView;

import java.util.List;

public interface TenorView extends MvpView {
    void showResults(List<Object> items, String nextToken);
    void showMoreResults(List<Object> newItems, String nextToken);
    void showError(Throwable t);
}
