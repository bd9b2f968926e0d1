/*
 * Keeps each tab's custom title and subtitle views in step with the TabLayout selection by setting
 * their selected state, which selector-based colors or drawables can react to. Tabs without a
 * custom view are skipped, and reselecting a tab changes nothing.
 */
package app.mall.listener;

import android.view.View;
import android.widget.TextView;

import cn.albelia.tt.bunnysave.R;

import com.google.android.material.tabs.TabLayout;

import org.jetbrains.annotations.NotNull;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            // Both TextViews must be in the custom view; if either is missing, setSelected is
            // called on null and throws.
            TextView tvTabSubtitle = view.findViewById(R.id.tv_tab_subtitle);
            tvTabSubtitle.setSelected(true);
            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
            tvTabTitle.setSelected(true);
        }
    }

    @Override
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tvTabSubtitle = view.findViewById(R.id.tv_tab_subtitle);
            tvTabSubtitle.setSelected(false);
            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
            tvTabTitle.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
    }
}
