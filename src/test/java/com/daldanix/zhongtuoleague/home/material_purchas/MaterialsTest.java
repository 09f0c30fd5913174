/*
 * Robolectric tests of material purchase: the goods tabs, ordering from the shop detail's buy
 * sheet, and paying. order() and pay() are shared with AddressesTest. order() walks from the home
 * screen to the order screen, and pay() submits the order and picks a payment method on the pay
 * sheet. Each test then checks the orders, users, goods and vouchers rows through StateForTests.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.material_purchas.shop.ShopDetailActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.sure_order.SureOrderActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.sure_order.remarks.OrderRemarksActivity;
import com.flyco.tablayout.SlidingTabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import leagueserver.StateForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static com.daldanix.zhongtuoleague.Ui.count;
import static com.daldanix.zhongtuoleague.Ui.idle;
import static com.daldanix.zhongtuoleague.Ui.row;
import static com.daldanix.zhongtuoleague.home.terminal_manage.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 物料采购: goods by class, the shop detail and its buy sheet, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    static View tab(MaterialPurchasActivity shop, int position) {
        ViewPager pager = shop.findViewById(R.id.activity_material_purchas_vp);
        // The pager's adapter holds the fragments, so the page's view is read from the fragment at
        // that position.
        return ((MaterialPurchasAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** From 首页: 物料采购 → the first good → 立即购买, count raised plus times → 确定: the order screen. */
    static SureOrderActivity order(int plus) {
        // Every order starts from the first good of the first tab.
        MaterialPurchasActivity shop = fromHome(R.id.home_item1_layout2, MaterialPurchasActivity.class);
        RecyclerView goods = tab(shop, 0).findViewById(R.id.fragment_material_purchas_rv);
        ShopDetailActivity detail = tap(row(goods, 0).findViewById(R.id.item_material_purchas_iv), ShopDetailActivity.class);
        click(detail.findViewById(R.id.activity_shop_detail_buy_iv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each tap of the plus button raises the count by one; a plus of 0 leaves the count
        // untouched.
        for (int i = 0; i < plus; i++) {
            click(sheet.findViewById(R.id.commodity_bottom_dialog_layout2));
        }
        return tap(sheet.findViewById(R.id.commodity_bottom_dialog_sure_tv), SureOrderActivity.class);
    }

    /** 提交订单, then on the pay sheet the method at that place of 选择支付方式 (-1 keeps the first). */
    static Dialog pay(SureOrderActivity order, int method) {
        click(order.findViewById(R.id.activity_sure_order_submit_tv));
        Dialog sheet = null;
        // The pay sheet is a DialogFragment. The loop keeps the dialog of the last DialogFragment
        // among the fragments, and sheet stays null if there is none.
        for (Fragment f : order.getSupportFragmentManager().getFragments()) {
            sheet = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : sheet;
        }
        // For method 1, for example, the method chooser is opened and its row 1 tapped; -1 skips
        // this and pays with the first method.
        if (method >= 0) {
            click(sheet.findViewById(R.id.fragment_pay_detail_layout1_cLayout));
            click(row(sheet.findViewById(R.id.fragment_pay_detail_layout3_rv), method));
        }
        click(sheet.findViewById(R.id.fragment_pay_detail_layout1_pay_tv));
        return sheet;
    }

    static JsonObject lastOrder() {
        // The order just placed is the last row of orders; an empty table has no last row.
        JsonArray orders = StateForTests.rows("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void eachClassIsATabOfItsGoods() {
        MaterialPurchasActivity shop = fromHome(R.id.home_item1_layout2, MaterialPurchasActivity.class);
        SlidingTabLayout tabs = shop.findViewById(R.id.activity_material_purchas_slidingTabLayout);
        // Three goods classes come back as three tabs, the third titled 展业物料.
        assertEquals(3, tabs.getTabCount());
        assertEquals("展业物料", tabs.getTitleView(2).getText().toString());
        assertEquals(1, count(tab(shop, 0).findViewById(R.id.fragment_material_purchas_rv)));
        ((ViewPager) shop.findViewById(R.id.activity_material_purchas_vp)).setCurrentItem(2);
        // idle(0) lets the pager create and fill tab 2 before its empty view is checked.
        idle(0);
        assertEquals(View.VISIBLE, tab(shop, 2).findViewById(R.id.fragment_material_purchas_empty_view).getVisibility());
    }

    @Test
    public void anOrderWithRemarksPaidThroughAlipayStaysUnpaid() {
        // order(1) raises the count to 2, and the order screen's total for the two comes to
        // 208.00.
        SureOrderActivity order = order(1);
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三  13800138000|北京北京市朝阳区建国路1号|"));
        assertTrue(shown, shown.contains("合计：Ұ 208.00|"));
        OrderRemarksActivity remarks = tap(order.findViewById(R.id.activity_sure_order_remarks_layout), OrderRemarksActivity.class);
        ((EditText) remarks.findViewById(R.id.activity_order_remarks_et)).setText("工作日送达");
        // Confirming the remark and going back carries it to the order screen.
        click(remarks.findViewById(R.id.activity_order_remarks_sure_tv));
        back(remarks, order);
        assertEquals("工作日送达", ((TextView) order.findViewById(R.id.activity_sure_order_remarks_tv)).getText().toString());

        pay(order, -1);
        // Paying with the first method shows a failure dialog and leaves the order stored with
        // paytype_id 1 and paid 0.
        assertTrue(dialogText().contains("支付失败"));
        JsonObject placed = lastOrder();
        assertEquals("208.00", placed.get("price").getAsString());
        assertEquals("工作日送达", placed.get("remarks").getAsString());
        assertEquals(1, placed.get("paytype_id").getAsInt());
        assertEquals(0, placed.get("paid").getAsInt());
    }

    @Test
    public void balancePaysOnlyWithTheRightPayPasswordAndIsLowered() {
        SureOrderActivity order = order(0);
        pay(order, 1);
        // A wrong password is refused: the balance stays 8650.00 and the order stays unpaid.
        typePin(order, "fragment_pay_detail_layout2_pay", "111111");
        assertTrue(dialogText().contains("支付密码错误"));
        assertEquals("8650.00", StateForTests.row("users", "user_id", 1).get("balance").getAsString());
        assertEquals(0, lastOrder().get("paid").getAsInt());

        // The second try on the same order screen uses the right password. It lowers the balance
        // by 109.00, from 8650.00 to 8541.00, marks the order paid with paytype_id 2 and leaves
        // the stock of goods 1 at 49.
        pay(order, 1);
        typePin(order, "fragment_pay_detail_layout2_pay", "123456");
        assertTrue(dialogText().contains("支付成功!"));
        assertEquals("8541.00", StateForTests.row("users", "user_id", 1).get("balance").getAsString());
        assertEquals(1, lastOrder().get("paid").getAsInt());
        assertEquals(2, lastOrder().get("paytype_id").getAsInt());
        assertEquals(49, StateForTests.row("goods", "goods_id", 1).get("stock").getAsInt());
    }

    @Test
    public void aVoucherOfTheGoodsClassPays() {
        SureOrderActivity order = order(0);
        // Row 2 of the chooser is a voucher: the order is paid with paytype_id 3, voucher 1 moves
        // to status 2, and the balance stays at 8650.00.
        pay(order, 2);
        typePin(order, "fragment_pay_detail_layout2_pay", "123456");
        assertTrue(dialogText().contains("支付成功!"));
        assertEquals(3, lastOrder().get("paytype_id").getAsInt());
        assertEquals(1, lastOrder().get("paid").getAsInt());
        assertEquals(2, StateForTests.row("vouchers", "id", 1).get("status").getAsInt());
        assertEquals("8650.00", StateForTests.row("users", "user_id", 1).get("balance").getAsString());
    }
}
