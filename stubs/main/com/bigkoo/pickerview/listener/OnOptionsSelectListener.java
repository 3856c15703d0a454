/*
 * Stand-in for PickerView (com.bigkoo.pickerview, not served): told which option was picked.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
