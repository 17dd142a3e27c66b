/*
 * Builds each SmartTabLayout tab from a view binding, labels it from the titles array by position
 * and resets its badge to zero.
 */
package com.minoto.qlove.app.love.home.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.qlove.app.love.databinding.QloveAppMessageTabMyMessageBinding;

public class MarkTabAppProvider implements SmartTabLayout.TabProvider{


    private LayoutInflater layoutInflater;
    private String[] titles;

    public MarkTabAppProvider(Context context, String[] titles) {
        this.layoutInflater = LayoutInflater.from(context);
        this.titles = titles;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
        QloveAppMessageTabMyMessageBinding binding = QloveAppMessageTabMyMessageBinding.inflate(layoutInflater, container, false);

        String name = "";
        // With no titles, or a position outside the array, the label stays empty instead of
        // throwing.
        if (titles != null && position >= 0 && position < titles.length) {
            name = titles[position];
        }
        binding.tvName.setText(name);
        // The badge starts at 0; MessageFragment later finds it by R.id.redDot and sets the count.
        binding.redDot.setUnreadCount(0);
        return binding.getRoot();
    }

}
