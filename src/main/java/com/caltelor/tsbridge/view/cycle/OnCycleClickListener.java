package com.caltelor.tsbridge.view.cycle;

/**
 * Click on a carousel page: the bean's jumpurl and its data index.
 */
public interface OnCycleClickListener {

    void onCycleClickListener(String url, int position);
}
