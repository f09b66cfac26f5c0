/*
 * Shows a sticky tab strip over a ViewPager as a single module row, with one page per entry in the
 * module's tab list. Each bind rebuilds the titles and page fragments from the list. It creates
 * the pager adapter once per holder on the top activity's fragment manager, then pushes the new
 * data into it and refreshes the strip. Because getItemPosition returns POSITION_NONE, every data
 * push makes the pager drop and rebuild all its pages.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.evnonex.forum.R;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.qfui.tablelayout.QFSlidingTabLayout;

import lib.base.util.ActivityUtil;
import lib.app.common.ui.tab.TabDecoration;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowSpecialTopicTabAdapter extends QfModuleAdapter<List<ModuleDataEntity.DataEntity.ExtEntity.Tabs>, RecyclerView.ViewHolder> {
    private Context context;

    private TabDecoration tabDecor;

    private LayoutInflater inflater;

    /**
     * Shared with the caller and changed here: an empty list gets a default tab appended during
     * bind.
     */
    private List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;
    public InfoFlowSpecialTopicTabAdapter(Context context, List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> specialTopicTabs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tabs = specialTopicTabs;
    }
    @Override
    public int getItemViewType(int position) {
        // A fixed view type for the only row.
        return 999888777;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new sticky helper on each call keeps this row pinned while the list scrolls.
        return new StickyLayoutHelper();
    }

    @Override
    public List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> getModuleData() {
        return tabs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_info_flow_special_topic_tab, parent, false));
    }

    @Override
    public void onQfBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int layoutPosition, int dataPosition) {
        final TabViewHolder showHolder = (TabViewHolder)holder;
        List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragments.clear();
        // When tabs is null, both lists stay empty, the pager adapter is still created, and
        // getCount reports 0 pages.
        if (tabs != null) {
            // An empty list gets one default tab with id 0 and a fixed name. It is added to the
            // shared list itself, so later binds find size 1 and skip this step.
            if (tabs.size() == 0) {
                //为0时候给个默认值
                ModuleDataEntity.DataEntity.ExtEntity.Tabs allTab = new ModuleDataEntity.DataEntity.ExtEntity.Tabs();
                allTab.setTab_id(0);
                allTab.setTab_name("全部");
                tabs.add(allTab);
            }
            for (int i = 0; i < tabs.size(); i++) {
                // Blank names fall back to a fixed prefix plus the index; an unnamed third tab
                // gets the prefix followed by 2. Titles and fragments are added in the same loop,
                // so the two lists always have equal length, which getPageTitle relies on.
                if (TextUtils.isEmpty(tabs.get(i).getTab_name())){
                    titleList.add("专题" + i);
                } else {
                    titleList.add(tabs.get(i).getTab_name());
                }
                 tabs.get(i).getTab_id();
                // Every page is a plain empty Fragment, created anew on each bind.
                fragments.add(new Fragment());
            }


            // A single tab hides the strip and leaves only the pager.
            if (tabs.size() == 1) {
                showHolder.getTabLayout().setVisibility(View.GONE);
            } else {
                showHolder.getTabLayout().setVisibility(View.VISIBLE);
            }
            showHolder.getViewPager().setVisibility(View.VISIBLE);
        }
        // The pager adapter is created only on a holder's first bind. The top activity must be a
        // FragmentActivity, or the cast throws. An offscreen limit of 20 keeps up to 20 pages on
        // either side of the current one alive.
        if (showHolder.getPagerAdapter() == null) {
            showHolder.setPagerAdapter(new MyPagerAdapter(((FragmentActivity) ActivityUtil.getTopActivity()).getSupportFragmentManager(), titleList));
            showHolder.getViewPager().setOffscreenPageLimit(20);
            showHolder.getViewPager().setAdapter(showHolder.getPagerAdapter());
            showHolder.getTabLayout().setViewPager(showHolder.getViewPager());
        }
        // The strip is refreshed after the pager adapter already holds the new titles and
        // fragments.
        showHolder.getPagerAdapter().setData(titleList, fragments);
        showHolder.getTabLayout().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up the strip and pager once; pagerAdapter stays null until the first bind sets it.
     */
    public class TabViewHolder extends BaseView {
        private QFSlidingTabLayout tabLayout;
        private ViewPager viewPager; // 专题的viewPager
        private MyPagerAdapter pagerAdapter;
        public TabViewHolder(View itemView) {
            super(itemView);
            tabLayout = (QFSlidingTabLayout) getView(R.id.tabLayout);
            viewPager = (ViewPager) getView(R.id.viewpager_topic_extra);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        public QFSlidingTabLayout getTabLayout() {
            return tabLayout;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public MyPagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        /**
         * Returns the adapter it was given, so the assignment can be chained.
         */
        public MyPagerAdapter setPagerAdapter(MyPagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
            return pagerAdapter;
        }
    }

    /**
     * Inner pager adapter whose titles and fragments setData replaces together.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;


        public MyPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        public void setData(List<String> titles, List<Fragment> fragments) {
            this.titles = titles;
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts fragments, not titles; before the first setData there are none, so the count
            // is 0.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed on each
            // notifyDataSetChanged, so the fresh fragments from each bind replace the old ones.
            return POSITION_NONE;
        }
    }
}
