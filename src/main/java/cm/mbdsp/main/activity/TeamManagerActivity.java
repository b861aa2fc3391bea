/*
 * Shows the team management screen as a ViewPager with one blank FrameLayout page per child of
 * team_tabs. Clicking a tab moves the pager to that page. Four view holders, for my superior,
 * direct push, ordinary push and my team, add themselves into the first four pages and follow the
 * activity's lifecycle.
 */
package cm.mbdsp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cm.mbdsp.common.activity.AbsActivity;
import cm.mbdsp.common.adapter.ViewPagerAdapter;
import cm.mbdsp.main.R;
import cm.mbdsp.main.views.AbsMainViewHolder;
import cm.mbdsp.main.views.DirectPushViewHolder;
import cm.mbdsp.main.views.MySuperiorViewHolder;
import cm.mbdsp.main.views.MyTeamViewHolder;
import cm.mbdsp.main.views.OrdinaryPushViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理: four pages (my superior, direct push, ordinary push, my team) chosen by the tabs above them.
 */
public class TeamManagerActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, TeamManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manager;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.team_manager));
        final ViewPager viewPager = findViewById(R.id.viewPager);
        ViewGroup tabs = findViewById(R.id.team_tabs);
        List<FrameLayout> views = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The loop index is copied to a final local so that each click listener keeps its own
            // page number.
            final int index = i;
            views.add(new FrameLayout(mContext));
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        // The push and team pages reload their lists on each resume; the superior page loads once.
        AbsMainViewHolder[] viewHolders = {new MySuperiorViewHolder(mContext, views.get(0)), new DirectPushViewHolder(mContext, views.get(1)),
                new OrdinaryPushViewHolder(mContext, views.get(2)), new MyTeamViewHolder(mContext, views.get(3))};
        for (AbsMainViewHolder vh : viewHolders) {
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // A limit of size minus 1 (3 for four pages) keeps every page alive, so the holders' views
        // are never dropped while swiping.
        viewPager.setOffscreenPageLimit(views.size() - 1);
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }
}
