// Stand-in for SmartTabLayout's utils-v4 (com.ogaclejapan.smarttablayout, not served): the pages of
// a fragment pager, each a title and the fragment class to create.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {

    public static final class Item {
        final CharSequence title;
        final Class<? extends Fragment> clazz;

        Item(CharSequence title, Class<? extends Fragment> clazz) {
            this.title = title;
            this.clazz = clazz;
        }
    }

    final Context context;

    FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            items.add(new Item(title, clazz));
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
