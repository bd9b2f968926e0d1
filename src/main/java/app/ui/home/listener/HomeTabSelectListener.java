package app.ui.home.listener;

import cn.albelia.tt.bunnysave.ui.home.HomeFragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab listener for the home fragment. Only a selection reacts, by passing the tab position on to the goods
 * type dialog.
 */
public final class HomeTabSelectListener implements OnTabSelectListener {
    public final HomeFragment fragment;

    @Override
    public void onTabReselect(int position) {
    }

    public HomeTabSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        // The tab position is passed through unchanged, so tab order must match the dialog's type
        // order.
        this.fragment.getMGoodsTypeDialog().selectGoodsType(position);
    }
}
