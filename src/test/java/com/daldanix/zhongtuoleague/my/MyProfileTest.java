/*
 * Robolectric tests drive the my tab and the profile screens against TestServer: the hub's user
 * fields and its seven entries, avatar upload, nickname editing, real-name verification with two
 * ID photos, the authorisation certificate and the address list. Most tests sign a phone in with
 * TestServer.signedIn, open a screen with My.open or through StartApp, and follow each tap to the
 * next screen with My.next. Image picks are simulated by handing a result intent back to the
 * shadowed activity. photo copies a PNG from LeagueServer's resources into a temp file, so what
 * the server later serves can be compared byte for byte.
 */
package com.daldanix.zhongtuoleague.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.StartApp;
import com.daldanix.zhongtuoleague.TestServer;
import com.daldanix.zhongtuoleague.Ui;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.AddAddressActivity;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.exchange_certificate.ExchangeCertificateActivity;
import com.daldanix.zhongtuoleague.my.message.MessageActivity;
import com.daldanix.zhongtuoleague.my.myInfo.CertificateActivity;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.myInfo.MyInfoActivity;
import com.daldanix.zhongtuoleague.my.myInfo.SetNickNameActiivity;
import com.daldanix.zhongtuoleague.my.myInfo.address.MyAddressActivity;
import com.daldanix.zhongtuoleague.my.service_center.ServiceCenterActivity;
import com.daldanix.zhongtuoleague.my.set.SetActivity;
import com.daldanix.zhongtuoleague.my.share.ShareActivity;
import com.daldanix.zhongtuoleague.my.wallet.WalletActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import leagueserver.LeagueServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub and the profile: avatar, nickname, real-name, certificate, addresses. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Before
    public void grant() {
        // Grants camera and storage permissions to the application before every test, for the
        // tests that pick images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theHubShowsTheUserAndOpensItsSevenEntries() {
        Activity main = My.mainOnMyTab();
        assertEquals("演示盟主", Ui.text(main, R.id.fragment_my_name_tv));
        assertEquals("联盟码：ZT100001", Ui.text(main, R.id.fragment_my_code_tv));
        assertEquals("已实名", Ui.text(main, R.id.fragment_my_auth_tv));
        // entries and screens are parallel lists: tapping entries[i] must start screens.get(i), so
        // index 2, the settings icon, must start SetActivity.
        int[] entries = {R.id.fragment_my_info_layout, R.id.fragment_my_message_iv, R.id.fragment_my_set_iv,
                R.id.fragment_my_wallet_layout, R.id.fragment_my_exchange_certificate_layout,
                R.id.fragment_my_share_layout, R.id.fragment_my_service_center_layout};
        List<Class<?>> screens = Arrays.asList(MyInfoActivity.class, MessageActivity.class, SetActivity.class,
                WalletActivity.class, ExchangeCertificateActivity.class, ShareActivity.class, ServiceCenterActivity.class);
        for (int i = 0; i < entries.length; i++) {
            Ui.tap(main, entries[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // activity that its own tap started.
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPickedAvatarIsUploadedAndServedUnderTheUrlTheProfileLoads() throws Exception {
        TestServer.signedIn(My.PHONE);
        MyInfoActivity info = My.open(MyInfoActivity.class, null);
        Ui.tap(info, R.id.activity_my_info_head_iv);
        // Choosing the album option in the dialog starts a picker for a result, which the next
        // line takes from the shadow.
        My.tapDialog("相册");
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        File photo = photo();
        // The picker's answer is one LocalMedia whose path and compress path both point at the
        // temp photo, wrapped with PictureSelector.putIntentResult.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // Lets the upload and the profile refresh finish before the avatar URL is read from
        // UserInfoManager.
        StartApp.settle();
        String avatar = UserInfoManager.getUserInfoBean().getAvatar();
        // The first upload is expected to be served as up-1.jpg; the failure message shows the
        // actual URL.
        assertTrue(avatar, avatar.endsWith("/img/up-1.jpg"));
        // Downloads the avatar from its URL and compares it byte for byte with the picked file.
        try (InputStream served = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(served));
        }
    }

    @Test
    public void aNewNicknameIsShownOnTheProfileAndTheHub() {
        Activity main = My.mainOnMyTab();
        Ui.tap(main, R.id.fragment_my_info_layout);
        MyInfoActivity info = My.next(main, MyInfoActivity.class);
        Ui.tap(info, R.id.activity_my_info_nickName_layout);
        SetNickNameActiivity nick = My.next(info, SetNickNameActiivity.class);
        assertEquals("演示盟主", Ui.text(nick, R.id.activity_set_nick_name_et));
        Ui.type(nick, R.id.activity_set_nick_name_et, "新盟主");
        Ui.tap(nick, R.id.activity_set_nick_name_save_tv);
        assertTrue(My.dialog().contains("昵称修改成功"));
        // Idle time lets the success message run its course; the nickname screen must then be
        // finishing.
        Ui.idle(2100);
        assertTrue(nick.isFinishing());
        // Back on the profile the new name must show; switching the main tabs to 0 and back to 3
        // makes the hub show it as well.
        My.back(info);
        assertEquals("新盟主", Ui.text(info, R.id.activity_my_info_nickName_tv));
        Ui.tab(main, 0);
        Ui.tab(main, 3);
        assertEquals("新盟主", Ui.text(main, R.id.fragment_my_name_tv));
        // the server keeps it: a new start shows it too
        assertEquals("新盟主", Ui.text(StartApp.launch(), R.id.fragment_my_name_tv));
    }

    @Test
    public void theNicknameKeptIsTheOneSavedEvenIfTheFieldIsEditedDuringTheMessage() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("nickname", "演示盟主");
        SetNickNameActiivity nick = My.open(SetNickNameActiivity.class, extras);
        Ui.type(nick, R.id.activity_set_nick_name_et, "新盟主");
        Ui.tap(nick, R.id.activity_set_nick_name_save_tv);
        // The field is changed after Save was tapped, while the success message is up; the stored
        // nickname must still be the value that was sent.
        Ui.type(nick, R.id.activity_set_nick_name_et, "新盟主二");
        Ui.idle(2100);
        assertTrue(nick.isFinishing());
        assertEquals("新盟主", UserInfoManager.getUserInfoBean().getNickname());
    }

    @Test
    public void realNameWithTwoIdPhotosMakesTheUserAuthenticated() throws Exception {
        // A second phone is signed in whose profile starts without real-name status.
        TestServer.signedIn("13700137000");
        StartApp.launch();
        MyInfoActivity info = My.open(MyInfoActivity.class, null);
        assertEquals("未实名", Ui.text(info, R.id.activity_my_info_auth_tv));
        Ui.tap(info, R.id.activity_my_info_layout_certification_layout);
        CertificationActivity auth = My.next(info, CertificationActivity.class);
        // Both ID-photo slots are filled the same way: tap the slot, choose the album in the
        // dialog, answer the picker with a file URI of a fresh photo, then settle.
        for (int side : new int[]{R.id.activity_certification_iv1, R.id.activity_certification_iv2}) {
            Ui.tap(auth, side);
            // ShadowDialog.getLatestDialog returns the chooser that the slot tap just opened.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.albumTv).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
            shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
            StartApp.settle();
        }
        Ui.type(auth, R.id.activity_certification_name_et, "王小五");
        Ui.type(auth, R.id.activity_certification_idCard_et, "440101199303033456");
        Ui.tap(auth, R.id.activity_certification_now_iv);
        Ui.idle(2100);
        assertTrue(auth.isFinishing());
        // The profile must show the authenticated label as soon as the real-name screen has
        // finished.
        My.back(info);
        assertEquals("已实名", Ui.text(info, R.id.activity_my_info_auth_tv));
        // the server's profile says so after a new start
        StartApp.launch();
        assertEquals(1, UserInfoManager.getUserInfoBean().getAuth());
        assertEquals("王小五", UserInfoManager.getUserInfoBean().getRealname());
    }

    @Test
    public void theCertificateIsShownOrRefused() {
        TestServer.signedIn(My.PHONE);
        StartApp.launch();
        MyInfoActivity info = My.open(MyInfoActivity.class, null);
        Ui.tap(info, R.id.activity_my_info_certificate_layout);
        CertificateActivity certificate = My.next(info, CertificateActivity.class);
        android.widget.ImageView image = certificate.findViewById(R.id.activity_certificate_iv);
        // TestServer.await polls until the certificate image has a drawable, because the image
        // arrives after the screen opens.
        TestServer.await(() -> image.getDrawable() != null);
        // The certificate request must have reached the server's empowercertificate endpoint.
        assertTrue(TestServer.get().lastForm("empowercertificate") != null);

        // A phone without a certificate: the profile hides the entry, and opening the screen
        // directly shows a refusal dialog.
        TestServer.signedIn("13900139000");
        StartApp.launch();
        info = My.open(MyInfoActivity.class, null);
        assertEquals(View.GONE, info.findViewById(R.id.activity_my_info_certificate_layout).getVisibility());
        My.open(CertificateActivity.class, null);
        assertTrue(My.dialog().contains("您暂未获得授权证书"));
    }

    @Test
    public void addressesAreAddedWithTheRegionPickerEditedAndDeletedWithOneDefault() {
        TestServer.signedIn(My.PHONE);
        MyInfoActivity info = My.open(MyInfoActivity.class, null);
        Ui.tap(info, R.id.activity_my_info_address_layout);
        MyAddressActivity list = My.next(info, MyAddressActivity.class);
        // The list starts with one address from the server, which must still be there after the
        // add, the edit and the delete.
        assertTrue(My.texts(list).contains("张三"));
        Ui.tap(list, R.id.activity_my_address_add_iv);
        AddAddressActivity add = My.next(list, AddAddressActivity.class);
        Ui.type(add, R.id.activity_add_address_name_et, "李雷");
        Ui.type(add, R.id.activity_add_address_phone_et, "13811112222");
        Ui.type(add, R.id.activity_add_address_address_et, "中关村大街27号");
        // Opens the region picker; confirming it without turning the wheels is expected to fill in
        // the region line.
        Ui.tap(add, R.id.activity_add_address_layout1);
        My.tapDialog("确定");
        assertEquals("北京-北京市-海淀区", Ui.text(add, R.id.activity_add_address_tv));
        ((android.widget.CompoundButton) add.findViewById(R.id.activity_add_address_switchButton)).setChecked(true);
        Ui.tap(add, R.id.activity_add_address_save_iv);
        Ui.idle(2100);
        My.back(list);
        List<String> shown = My.texts(list);
        assertTrue(shown.toString(), shown.contains("李雷") && shown.contains("张三"));
        assertEquals(1, defaults(list));

        // The edit and the delete both find the new address's row in this RecyclerView by its
        // text.
        View rows = list.findViewById(R.id.activity_my_address_rv);
        My.row(rows, "李雷").findViewById(R.id.item_harvest_address_edit_layout).performClick();
        AddAddressActivity edit = My.next(list, AddAddressActivity.class);
        // The edit screen must be prefilled with the region that was saved.
        assertEquals("北京-北京市-海淀区", Ui.text(edit, R.id.activity_add_address_tv));
        Ui.type(edit, R.id.activity_add_address_address_et, "中关村大街1号");
        Ui.tap(edit, R.id.activity_add_address_save_iv);
        Ui.idle(2100);
        My.back(list);
        assertTrue(My.texts(list).toString().contains("中关村大街1号"));

        // A long press asks for deletion; after confirming, only that address is gone.
        My.row(rows, "李雷").performLongClick();
        My.tapDialog("确定");
        Ui.idle(2100);
        assertFalse(My.texts(list).contains("李雷"));
        assertTrue(My.texts(list).contains("张三"));
    }

    /**
     * Counts the rows whose default mark is visible; only rows laid out as RecyclerView children
     * are visited.
     */
    private static int defaults(MyAddressActivity list) {
        int count = 0;
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.activity_my_address_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View mark = rows.getChildAt(i).findViewById(R.id.item_my_address_default_iv);
            // A row without the mark view adds nothing to the count.
            count += mark != null && mark.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    /**
     * Package-private; each call writes a new temp PNG with the bytes of the img/avatar.png
     * resource next to LeagueServer.
     */
    static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (InputStream in = LeagueServer.class.getResourceAsStream("img/avatar.png")) {
            Files.write(file.toPath(), readAll(in));
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1; with a non-empty buffer, InputStream.read
        // returns 0 or less only at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
