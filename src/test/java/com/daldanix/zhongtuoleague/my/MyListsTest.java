/*
 * Drives the 我的 tab's list screens under Robolectric against the test server: the message list
 * with paging, refresh and the tab's unread dot, the voucher pages and their exchange log, and the
 * order pages by status with detail, terminal SNs, receipt confirmation, buy-again and search.
 * Each test signs in through TestServer, or starts the real app on the tab with My.mainOnMyTab. It
 * opens a screen with My.open, follows each tap into the screen it started with My.next, and reads
 * texts only after My.shown has laid the view out on a tall screen. The page and states helpers
 * read a pager's fragment views and an order page's row states from that laid-out tree.
 */
package com.daldanix.zhongtuoleague.my;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.material_purchas.shop.ShopDetailActivity;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.my.exchange_certificate.ExchangeCertificateActivity;
import com.daldanix.zhongtuoleague.my.exchange_certificate.record.ExchangeCertificateRecordActivity;
import com.daldanix.zhongtuoleague.my.message.MessageActivity;
import com.daldanix.zhongtuoleague.my.message.MessageDetailActivity;
import com.daldanix.zhongtuoleague.my.order.MyOrderActivity;
import com.daldanix.zhongtuoleague.my.order.detail.MyOrderDatailSnActivity;
import com.daldanix.zhongtuoleague.my.order.detail.MyOrderDetailActivity;
import com.daldanix.zhongtuoleague.my.order.search.MyOrderSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, vouchers and orders. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Test
    public void messagesArePagedAndReadingOneTakesTheTabDotAway() {
        Activity main = My.mainOnMyTab();
        Ui.idle(1100);
        // The dot is child 1 of bottom-bar item 3, the 我的 tab that mainOnMyTab selected; it has to
        // be visible before any message is read, or the final GONE check would prove nothing.
        View dot = ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Ui.tap(main, R.id.fragment_my_message_iv);
        MessageActivity messages = My.next(main, MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.activity_message_rv);
        // The first page binds 10 messages; one load-more call adds a single row, so the count
        // goes from 10 to 11.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((SmartRefreshLayout) messages.findViewById(R.id.activity_message_refreshLayout)).autoLoadMore();
        Ui.idle(100);
        assertEquals(11, rows.getAdapter().getItemCount());
        // tapText lays the list out first, so the row with this title is bound and clickable; the
        // detail screen must then show the same title.
        My.tapText(rows, "欢迎加入");
        MessageDetailActivity detail = My.next(messages, MessageDetailActivity.class);
        assertEquals("欢迎加入", Ui.text(detail, R.id.activity_message_detail_title_tv));
        // Resuming the main screen, as when the user comes back to it, is the step after which the
        // dot has to be gone.
        My.back(main);
        Ui.idle(1100);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aRefreshAfterTheLastPageShowsTheMessagesWithoutTheEndRow() {
        TestServer.signedIn(My.PHONE);
        MessageActivity messages = My.open(MessageActivity.class, null);
        RecyclerView rows = messages.findViewById(R.id.activity_message_rv);
        SmartRefreshLayout refresh = messages.findViewById(R.id.activity_message_refreshLayout);
        refresh.autoLoadMore();
        Ui.idle(100);
        refresh.autoLoadMore();
        Ui.idle(100);
        // Two load-more calls give 10, then 11, then 12 items in the adapter.
        assertEquals(12, rows.getAdapter().getItemCount());
        refresh.autoRefresh();
        Ui.idle(1100);
        // A refresh reloads only the first page, so the count drops back from 12 to 10.
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void vouchersAreShownByClassAndTheExchangeLogListsTheVoucherOrders() {
        TestServer.signedIn(My.PHONE);
        ExchangeCertificateActivity vouchers = My.open(ExchangeCertificateActivity.class, null);
        // Page 0 holds the 拉卡拉电签 vouchers, one listed with an unknown SN and one with a real SN.
        List<String> first = My.shown(page(vouchers, 0));
        assertTrue(first.toString(), first.contains("SN：未知") && first.contains("SN：LKL20260005"));
        assertTrue(first.contains("拉卡拉电签"));
        ((ViewPager) vouchers.findViewById(R.id.activity_exchange_certificate_vp)).setCurrentItem(1);
        Ui.idle(100);
        // Page 1 is reached by moving the pager first; its vouchers are of the 立刷MPOS class.
        assertTrue(My.shown(page(vouchers, 1)).contains("立刷MPOS"));
        Ui.tap(vouchers, R.id.activity_exchange_certificate_record_tv);
        ExchangeCertificateRecordActivity log = My.next(vouchers, ExchangeCertificateRecordActivity.class);
        List<String> shown = My.texts(log);
        assertTrue(shown.toString(), shown.contains("订单号：ZT202600000011") && shown.contains("消耗1张"));
        // The log lists order ZT202600000011, which used one voucher, but not ZT202600000001, so
        // it is not a list of every order.
        assertFalse(shown.contains("订单号：ZT202600000001"));
    }

    @Test
    public void ordersByStatusSearchDetailSnsReceiptAndBuyAgain() {
        TestServer.signedIn(My.PHONE);
        MyOrderActivity orders = My.open(MyOrderActivity.class, null);
        // Each order row shows one summary line that starts with 共, so counting those lines on the
        // all-orders page counts orders: 3.
        assertEquals(3, My.shown(page(orders, 0)).stream().filter(t -> t.startsWith("共")).count());
        ViewPager pager = orders.findViewById(R.id.activity_my_order_vp);
        pager.setCurrentItem(1);
        Ui.idle(100);
        // states yields "[未发货]" only if page 1 has exactly one bound row and that row shows this
        // state.
        assertEquals("[未发货]", states(page(orders, 1)));

        // detail and terminal SNs of the shipped order
        pager.setCurrentItem(2);
        Ui.idle(100);
        assertEquals("[已发货]", states(page(orders, 2)));
        // The shipped order is the row with 2 items and 208.00 paid; tapping it opens its detail.
        My.tapText(page(orders, 2), "共2件商品   实付款:Ұ208.00");
        MyOrderDetailActivity detail = My.next(orders, MyOrderDetailActivity.class);
        assertEquals("ZT202600000001", Ui.text(detail, R.id.fragment_my_order_detail_order_num_tv));
        assertEquals("顺丰速运", Ui.text(detail, R.id.fragment_my_order_detail_courier_name_tv));
        assertTrue(My.texts(detail).toString().contains("朝阳区建国路1号"));
        Ui.tap(detail, R.id.fragment_my_order_detail_num_sn_layout);
        // Tapping the SN count on the detail screen starts the SN list; both terminal SNs of the
        // order must appear.
        List<String> sns = My.texts(My.next(detail, MyOrderDatailSnActivity.class));
        assertTrue(sns.toString(), sns.contains("SN：LKL20260004") && sns.contains("SN：LKL20260003"));

        // 确认收货 moves it to 已完成
        My.tapText(page(orders, 2), "确认收货");
        // Confirming in the dialog sends the receipt; the wait after it gives the page time to
        // reload before it is read again.
        My.tapDialog("确定");
        Ui.idle(2100);
        // "[]" means no row is bound on the shipped page, so the order has left it.
        assertEquals("[]", states(page(orders, 2)));
        pager.setCurrentItem(3);
        Ui.idle(100);
        // After the move, the completed page holds two rows, both 已完成.
        assertEquals("[已完成, 已完成]", states(page(orders, 3)));

        // 再次购买 opens the goods
        My.row(page(orders, 3).findViewById(R.id.fragment_my_order_rv), "共2件商品   实付款:Ұ208.00")
                .findViewById(R.id.item_my_order_type_tv).performClick();
        Ui.idle(100);
        // The buy-again button starts the goods screen; the test only checks the intent it started
        // and never opens that screen.
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // search by order number
        Ui.tap(orders, R.id.activity_my_order_search_layout);
        MyOrderSearchActivity search = My.next(orders, MyOrderSearchActivity.class);
        EditText key = search.findViewById(R.id.activity_my_order_search_et);
        // The key is part of an order number; sending it from the keyboard's send action starts
        // the search.
        key.setText("0012");
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.idle(100);
        RecyclerView found = search.findViewById(R.id.activity_my_order_search_rv);
        // Exactly one order matches the key, and its row shows 109.00.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(My.shown(found).toString().contains("109.00"));
    }

    /** The view of the index-th page of the screen's pager. */
    private static View page(Activity screen, int index) {
        // Only BaseFragment instances are counted, in the order the fragment manager lists them,
        // so index 0 is the first such fragment it holds.
        List<View> pages = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.daldanix.zhongtuoleague.beas.BaseFragment) {
                pages.add(f.getView());
            }
        }
        // Throws IndexOutOfBoundsException when fewer fragments than index + 1 are attached.
        return pages.get(index);
    }

    private static String states(View page) {
        // Lays out the page first so the list binds its rows; the loop below reads child views,
        // not the adapter's item count.
        My.shown(page);
        RecyclerView rows = page.findViewById(R.id.fragment_my_order_rv);
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Joins the state texts with ", " and no leading separator; for example, two completed
            // rows give "[已完成, 已完成]", and a list with no children gives "[]".
            states.append(states.length() == 0 ? "" : ", ")
                    .append(Ui.text(rows.getChildAt(i), R.id.item_my_order_state_tv));
        }
        return "[" + states + "]";
    }
}
