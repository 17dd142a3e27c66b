/*
 * Builds one tab view per pager position for a SmartTabLayout. It inflates a data-bound tab layout
 * each time and sets its label from the titles array given at construction.
 */
package com.minoto.biz.personal.ui.guardian.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutViewGuardianTabBinding;

public class PersonalGuardianTabProvider implements SmartTabLayout.TabProvider {

    private String[] tabs;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds only the binding from the most recent createTabView call, and each call replaces it.
     */
    private QlovePersonalLayoutViewGuardianTabBinding mTabBinding;

    public PersonalGuardianTabProvider(Context context, String[] tabs) {
        mLayoutInflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        mTabBinding = QlovePersonalLayoutViewGuardianTabBinding.inflate(mLayoutInflater, container, false);
        // A null array or an out-of-range position still returns a freshly inflated tab that keeps
        // the layout's own text, so the tab strip always gets a view.
        if (tabs == null || position < 0 || tabs.length <= position) return mTabBinding.getRoot();
        String title = tabs[position];
        mTabBinding.tvTab.setText(title);
        return mTabBinding.getRoot();
    }
}
