/*
 * Robolectric tests that host the Home, Mall and Shop tab fragments, and single goods-category
 * pages, in a bare AppCompatActivity and drive them against the stub server from TestApp. Each
 * test calls host to build a fresh activity and attach the fragment at once, waits with settle
 * until the views it reads are filled, and only then asserts on adapters, tabs, banners, dialogs
 * and started intents. setUp pauses the Choreographer and runs app start-up before every test, so
 * the ad layer the pages call is ready. page and list reach through a tab's child fragments to its
 * resumed category page and that page's goods adapter.
 */
package cn.albelia.tt.bunnysave.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AppConfigManager;
import app.ad.dialog.HalfAdDialog;
import app.dialog.GoodsTypeDialog;
import app.home.shop.model.HomeShopBean;
import app.startup.AppInitializer;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.TestApp;
import cn.albelia.tt.bunnysave.model.beans.CommonService;
import cn.albelia.tt.bunnysave.model.beans.HomeShowcaseGroup;
import cn.albelia.tt.bunnysave.ui.BaseMultiAdapter;
import cn.albelia.tt.bunnysave.ui.mall.MallFragment;
import cn.albelia.tt.bunnysave.ui.mall.MallGoodsFragment;
import cn.albelia.tt.bunnysave.ui.shop.ShopFragment;
import cn.briletia.gumpert.common.base.BaseApplication;
import stub.server.StubServer;

/** The Home, Mall and Shop tabs and their goods lists against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPagesTest {
    /**
     * Shared stub server; emptyGoodsPageShowsTheEmptyState sets its goodsEmpty flag before
     * hosting, so goods requests come back with no items.
     */
    private StubServer server;
    /**
     * Replaced by each call to host, so findViewById after a second host reads only the newest
     * activity's views.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Frames come only as app time passes: unpaused, Robolectric moves the clock a frame at each
        // frame asked for, so the lists' loading spinners run the clock on by seconds and time out
        // the feed ads that the stub server is still answering.
        ShadowChoreographer.setPaused(true);
        // a start after the privacy prompt was agreed to: the ad SDK is set up
        TestApp.agreePrivacy();
        // Runs the application start-up path on the Robolectric application after privacy has been
        // agreed, since the hosted pages call into what initOnCreate prepares.
        AppInitializer.INSTANCE.initOnCreate((BaseApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeTabShowsBannersIconsTabsAndAGoodsListWithAnAdRow() throws Exception {
        // The tab hosts its category pages as child fragments; the wait needs the tab row, a
        // resumed page and more than one row in its list, so goods have arrived and not only a
        // placeholder.
        Fragment home = host(new HomeFragment());
        SlidingTabLayout tabs = activity.findViewById(R.id.showcase_tab_layout);
        settle(() -> tabs.getTabCount() > 0 && page(home) != null && list(page(home)).getData().size() > 1);
        assertEquals(1, ((BannerViewPager<?>) activity.findViewById(R.id.home_top_banner)).getData().size());
        BannerViewPager<?> center = activity.findViewById(R.id.home_center_banner);
        assertEquals(1, ((CommonService) center.getData().get(0)).getType()); // the ad slot
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_home_icon)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_indicator).getVisibility()); // 5 icons or fewer
        assertEquals(3, tabs.getTabCount());
        // the first category ("精选", no activity row): 10 goods with one ad in their middle
        List<HomeShopBean> rows = list(page(home)).getData();
        // 10 goods plus 1 ad makes 11 rows; index 5 falls right after the first five goods.
        assertEquals(11, rows.size());
        assertEquals(3, rows.get(5).getItemType());
        // a pull reloads the page and rebuilds its category pages: the old ones leave the pager
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        Fragment before = page(home);
        refresh.autoRefresh();
        // The page must differ from before and the refresh must be back to None, so the pager is
        // read after the rebuild has finished.
        settle(() -> page(home) != null && page(home) != before && refresh.getState() == RefreshState.None);
        // With ViewPager's default offscreen limit of one, page 0 and its neighbour are the only
        // attached children; any leftover old page would raise this count.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.showcase_view_pager)).getChildCount());
    }

    @Test
    public void goodsTypeGridOpensFromTheTabRowAndMovesThePagerToTheTypePicked() throws Exception {
        host(new HomeFragment());
        SlidingTabLayout tabs = activity.findViewById(R.id.showcase_tab_layout);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Waits for all three tabs and an idle refresh, so the grid opens over a finished page.
        settle(() -> tabs.getTabCount() == 3 && refresh.getState() == RefreshState.None);
        activity.findViewById(R.id.iv_goods_type).performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof GoodsTypeDialog && grid.isShowing());
        RecyclerView types = grid.findViewById(R.id.rv_goods_type);
        int[] tabRow = new int[2];
        tabs.getLocationOnScreen(tabRow);
        // The grid's list sits just below the tab row: its top margin equals the tab row's
        // on-screen top plus its height.
        assertEquals(tabRow[1] + tabs.getHeight(), ((ViewGroup.MarginLayoutParams) types.getLayoutParams()).topMargin);
        // One grid cell per tab, three in all.
        settle(() -> types.getChildCount() == 3);
        // Tapping the third type (index 2) must move the pager to page 2 and dismiss the dialog.
        types.getChildAt(2).performClick();
        ViewPager pager = activity.findViewById(R.id.showcase_view_pager);
        settle(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(grid.isShowing());
    }

    @Test
    public void leavingHomeBeforeItsBannerComesKeepsTheAppUp() throws Exception {
        Fragment home = host(new HomeFragment());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        SlidingTabLayout tabs = activity.findViewById(R.id.showcase_tab_layout);
        settle(() -> tabs.getTabCount() == 3 && refresh.getState() == RefreshState.None);
        // a pull to refresh asks for a new banner, and the user leaves before it comes
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // Removing the fragment from inside the Refreshing callback means the banner
                // request is still in flight when the view is torn down.
                if (newState == RefreshState.Refreshing) activity.getSupportFragmentManager().beginTransaction().remove(home).commit();
            }
        });
        refresh.autoRefresh();
        // Waits until the view is destroyed; the test passes if the late answer delivered during
        // the following idle throws nothing.
        assertTrue(TestApp.idleUntil(() -> home.getView() == null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // its answer or time-out
    }

    @Test
    public void homeCategoryLoadsPagesAndRoutesTaps() throws Exception {
        // Activity target for the category; tapping row 0 must open exactly this URL.
        CommonService act = new CommonService();
        act.setTarget("http://localhost:18080/h5/activity?c=pdd");
        // A single category page hosted directly with the activity service act, so its list leads
        // with an activity row.
        BaseMultiAdapter<HomeShopBean, ?> adapter = list(host(HomeShopFragment.Companion.newInstance(new HomeShowcaseGroup(3, "pdd", "拼多多", act, ""))));
        SmartRefreshLayout refresh = activity.findViewById(R.id.showcase_refresh_layout);
        settle(() -> adapter.getData().size() > 0 && refresh.getState() == RefreshState.None);
        // the activity row, then page 1: 5 goods, one ad, 5 goods; the refresh has ended
        List<HomeShopBean> rows = adapter.getData();
        assertEquals(2, rows.get(0).getItemType());
        assertEquals(3, rows.get(6).getItemType());
        // 1 activity row + 5 goods + 1 ad + 5 goods = 12 rows, which puts the ad at index 6.
        assertEquals(12, rows.size());

        RecyclerView list = activity.findViewById(R.id.rv_home_shop);
        // Row 1 is the first goods row; its tap starts an activity whose EXTRA_ORIGIN_URI is that
        // goods' target.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(rows.get(1).getGood().getTarget(), web.getStringExtra("EXTRA_ORIGIN_URI"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(act.getTarget(), shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_ORIGIN_URI"));

        // the end of the list loads page 2 after it
        refresh.autoLoadMore();
        // Waits for more than page 1's 12 rows and for the load-more to end.
        settle(() -> adapter.getData().size() > 12 && refresh.getState() == RefreshState.None);
        // Page 2 adds 11 rows after the 12 of page 1, and getPage then reads 3.
        assertEquals(23, adapter.getData().size());
        assertEquals(3, adapter.getPage());
    }

    @Test
    public void closingAnAdRowRemovesIt() throws Exception {
        // The "精选" category with no activity service, so the list holds only goods and ad rows.
        BaseMultiAdapter<HomeShopBean, ?> adapter = list(host(HomeShopFragment.Companion.newInstance(new HomeShowcaseGroup(1, "taobao", "精选", null, ""))));
        settle(() -> adapter.getData().size() > 0);
        RecyclerView list = activity.findViewById(R.id.rv_home_shop);
        // Row 5 is the ad; scrolling brings it on screen so its view holder, and its close button,
        // exist.
        list.scrollToPosition(5);
        settle(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_close).performClick();
        // 11 rows less the closed ad leaves 10, all of them goods rows.
        assertEquals(10, adapter.getData().size());
        assertTrue(adapter.getData().stream().allMatch(row -> row.getItemType() == 1));
    }

    @Test
    public void mallTabShowsItsGridsAndACategorysGoods() throws Exception {
        // Turns ads on in the app config; the last line of the test sets the config back to null.
        TestApp.adsOn();
        Fragment mall = host(new MallFragment());
        TabLayout tabs = activity.findViewById(R.id.tab_mall_shop);
        settle(() -> tabs.getTabCount() > 0);
        assertEquals(2, ((BannerViewPager<?>) activity.findViewById(R.id.mall_top_banner)).getData().size());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_home_service)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals(3, tabs.getTabCount());
        // the third category ("数码") has an activity card: second, after the ad in front of its goods
        tabs.getTabAt(2).select();
        // The third tab's page loads once it is selected; the wait holds until row 1 is the
        // activity card, not merely until goods arrive.
        settle(() -> page(mall) != null && list(page(mall)).getData().size() > 1 && list(page(mall)).getData().get(1).getGoodAd() != null);
        List<HomeShopBean> rows = list(page(mall)).getData();
        assertEquals(3, rows.get(0).getItemType());
        assertEquals("http://localhost:18080/h5/activity?c=digital", rows.get(1).getGoodAd().getTarget());
        assertEquals(3, rows.get(11).getItemType());
        // 13 rows: a leading ad, the activity card, ten goods and a second ad at index 11.
        assertEquals(13, rows.size());
        // ads are on: the tab's interstitial shows over it
        assertTrue(TestApp.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HalfAdDialog && d.isShowing())));
        // a pull on the tab reloads its config: the category pages are new ones, the old ones leave
        Fragment before = page(mall);
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        settle(() -> page(mall) != null && page(mall) != before);
        assertNotSame(before, page(mall));
        // The old page has left the tab's child fragment manager, not just been hidden.
        assertFalse(mall.getChildFragmentManager().getFragments().contains(before));
        AppConfigManager.INSTANCE.setMAppConfig(null);
    }

    @Test
    public void shopTabLoadsAndStopsRefreshing() throws Exception {
        host(new ShopFragment());
        // Waits for both data and the end of the refresh, so the state check reads the final
        // value.
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart);
        RecyclerView list = activity.findViewById(R.id.rv_shop);
        settle(() -> list.getAdapter().getItemCount() > 0 && refresh.getState() == RefreshState.None);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void emptyGoodsPageShowsTheEmptyState() throws Exception {
        server.goodsEmpty = true;
        // A default HomeShowcaseGroup; the empty answer must leave the list empty, show its empty
        // view and end the refresh.
        BaseMultiAdapter<HomeShopBean, ?> home = list(host(HomeShopFragment.Companion.newInstance(new HomeShowcaseGroup())));
        SmartRefreshLayout refresh = activity.findViewById(R.id.showcase_refresh_layout);
        settle(() -> home.hasEmptyView() && refresh.getState() == RefreshState.None);
        assertTrue(home.hasEmptyView() && home.getData().isEmpty());
        assertEquals(RefreshState.None, refresh.getState());

        // The same check for the Mall goods page, hosted in a new activity by host.
        BaseMultiAdapter<HomeShopBean, ?> mall = list(host(MallGoodsFragment.Companion.newInstance("cat_food", null)));
        settle(mall::hasEmptyView);
        assertTrue(mall.hasEmptyView() && mall.getData().isEmpty());
    }

    private Fragment host(Fragment fragment) {
        // setup drives the new activity to resumed, so commitNow can attach the fragment and
        // create its view at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The resumed goods page of a tab. */
    private static Fragment page(Fragment tab) {
        // Picks the first child fragment that is resumed and whose view holds rv_home_shop; while
        // none is, it returns null, which the wait conditions check before calling list.
        return tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null && f.getView().findViewById(R.id.rv_home_shop) != null)
                .findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static BaseMultiAdapter<HomeShopBean, ?> list(Fragment page) {
        // requireView throws when the page has no view, so callers pass only a page returned by
        // page.
        RecyclerView list = page.requireView().findViewById(R.id.rv_home_shop);
        return (BaseMultiAdapter<HomeShopBean, ?>) list.getAdapter();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // The result of idleUntil is not checked here; the assertions that follow decide the test.
        TestApp.idleUntil(done);
        // Half a second more of main-looper time lets work posted just after the condition came
        // true run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
