/*
 * Robolectric tests of the delivery address screens, reached from the order screen that
 * MaterialsTest.order builds. One test adds an address, picks it for the order and pays, then
 * checks the order's address_id; the other edits the first address and checks both the list and
 * the stored row. save() joins the two: it submits the form, waits for it to close and returns to
 * the list.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.AddAddressActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.HarvestAddressActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.sure_order.SureOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;
import leagueserver.StateForTests;

import static com.daldanix.zhongtuoleague.Ui.count;
import static com.daldanix.zhongtuoleague.Ui.find;
import static com.daldanix.zhongtuoleague.Ui.idle;
import static com.daldanix.zhongtuoleague.Ui.row;
import static com.daldanix.zhongtuoleague.home.material_purchas.MaterialsTest.lastOrder;
import static com.daldanix.zhongtuoleague.home.material_purchas.MaterialsTest.order;
import static com.daldanix.zhongtuoleague.home.material_purchas.MaterialsTest.pay;
import static com.daldanix.zhongtuoleague.home.terminal_manage.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 收货地址 from the order: add one and pick it for the order, edit one. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    /**
     * Looked up on each call, so counts and rows reflect the list after a save.
     */
    static RecyclerView rows(HarvestAddressActivity addresses) {
        return addresses.findViewById(R.id.activity_harvest_rv);
    }

    /** Saves the form and goes back to the address list when the screen closes. */
    static void save(AddAddressActivity form, HarvestAddressActivity addresses) {
        click(form.findViewById(R.id.activity_add_address_save_iv));
        // Gives the save request two seconds of idle time, after which the form must be finishing.
        idle(2000);
        assertTrue(form.isFinishing());
        // back() returns to the address list so the caller can read it.
        back(form, addresses);
    }

    @Test
    public void anAddedAddressIsPickedAndTheOrderGoesThere() {
        SureOrderActivity order = order(0);
        HarvestAddressActivity addresses = tap(order.findViewById(R.id.activity_sure_order_address_layout1), HarvestAddressActivity.class);
        AddAddressActivity form = tap(addresses.findViewById(R.id.activity_harvest_add_iv), AddAddressActivity.class);
        ((EditText) form.findViewById(R.id.activity_add_address_name_et)).setText("李雷");
        ((EditText) form.findViewById(R.id.activity_add_address_phone_et)).setText("13512345678");
        ((EditText) form.findViewById(R.id.activity_add_address_address_et)).setText("中关村大街1号");
        // Opens the area picker dialog; confirming it untouched sets the default region checked on
        // the next line.
        click(form.findViewById(R.id.activity_add_address_layout1));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("北京-北京市-海淀区", ((TextView) form.findViewById(R.id.activity_add_address_tv)).getText().toString());
        save(form, addresses);

        // The saved address joins the existing one, so it is row 1.
        assertEquals(2, count(rows(addresses)));
        click(row(rows(addresses), 1));
        back(addresses, order);
        String shown = texts(order.findViewById(R.id.activity_sure_order_address_layout1));
        // Texts from Screens.texts end with |, so name and phone, then region and street, each
        // appear as one piece.
        assertTrue(shown, shown.contains("李雷 13512345678|北京北京市海淀区中关村大街1号|"));
        pay(order, -1);
        // The new address got id 2 on the server, and the paid order must point at it.
        assertEquals(2, lastOrder().get("address_id").getAsInt());
    }

    @Test
    public void anEditedAddressShowsItsNewStreet() {
        SureOrderActivity order = order(0);
        HarvestAddressActivity addresses = tap(order.findViewById(R.id.activity_sure_order_address_layout1), HarvestAddressActivity.class);
        // The edit button of row 0 opens the same form in edit mode, filled with the stored
        // address.
        AddAddressActivity form = tap(row(rows(addresses), 0).findViewById(R.id.item_harvest_address_edit_layout), AddAddressActivity.class);
        assertEquals("修改收货地址", ((TextView) form.findViewById(R.id.activity_add_address_title_tv)).getText().toString());
        assertEquals("张三", ((EditText) form.findViewById(R.id.activity_add_address_name_et)).getText().toString());
        EditText street = form.findViewById(R.id.activity_add_address_address_et);
        street.setText("建国路2号");
        save(form, addresses);

        assertTrue(texts(row(rows(addresses), 0)).contains("北京北京市朝阳区建国路2号|"));
        // The new street is saved to the address row with id 1.
        assertEquals("建国路2号", StateForTests.row("addresses", "id", 1).get("address").getAsString());
    }
}
