/*
 * Screen for entering a new delivery address and sending it to the server. At start it asks for
 * the contacts permission, and it loads the region tree, taken from the "listStr" cache or fetched
 * and then cached. Tapping the region row parses that tree into the picker, which stores the
 * chosen area ids. The contacts button fills in the name and phone from a picked contact. Saving
 * sends the fields and the default flag, posts a sticky AddressData event on success, and closes
 * the screen two seconds later.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.harvest_address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.AddressData;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.SwitchButton;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private TextView addressTv;
    private RelativeLayout layout1,layout,openLayout;
    private ImageView saveIv;
    private EditText nameEt,phoneEt,addressEt;
    /**
     * Area ids set by the picker and sent by save. They stay empty strings when no region has been
     * picked.
     */
    private String myProvince = "",myCity = "",myCounty = "";
    private SwitchButton switchButton;
    /**
     * is_default holds "1" or "0" as set by the switch. mData is the region list as a JSON array
     * string, from the cache or from init, and stays null until one of them provides it.
     */
    private String is_default = "0",mData;
    private EasyToast easyToast;
    private DialogToast dialogToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this,"newAddressActivity");
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();

        // Adds a top margin equal to the status bar height so the header is not drawn under the
        // status bar that ImmersionBar styles.
        layout = (RelativeLayout) bindView(R.id.activity_new_address_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams1.setMargins(0,statusBarHeight,0,0);

        return_layout = (LinearLayout) bindView(R.id.activity_new_address_return_layout);
        addressTv = (TextView) bindView(R.id.activity_new_address_tv);
        layout1 = (RelativeLayout) bindView(R.id.activity_new_address_layout1);
        nameEt = (EditText) bindView(R.id.activity_new_address_name_et);
        phoneEt = (EditText) bindView(R.id.activity_new_address_phone_et);
        addressEt = (EditText) bindView(R.id.activity_new_address_address_et);
        openLayout = (RelativeLayout) bindView(R.id.activity_new_address_open_layout);
        saveIv = (ImageView) bindView(R.id.activity_new_address_save_iv);
        switchButton = (SwitchButton) bindView(R.id.activity_new_address_switchButton);

        saveIv.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // The hint is wrapped in an AbsoluteSizeSpan, so it is drawn at 15 dip whatever text size
        // the field uses; the two hints below are built the same way.
        SpannableString ss = new SpannableString("请输入姓名");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("街道楼牌号等");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0,ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("请输入联系电话");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        ss2.setSpan(ass2, 0,ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss2));

        // Asks for the contacts permission with request code 100. Results go to this object's
        // @PermissionYes and @PermissionNo methods for that code, and a rationale dialog is shown
        // when the library asks for one.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                .permission(Permission.CONTACTS)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(NewAddressActivity.this, rationale).show();
                    }
                })
                .start();
        // Keeps is_default in step with the switch as the string that save sends.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    is_default = "1";
                } else {
                    is_default = "0";
                }
            }
        });
        // easyToast shows the success message and closes on an outside touch. dialogToast shows
        // server errors and can only be closed from inside the dialog.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        // An empty string means nothing is cached, so init fetches the tree. A cached tree is
        // reused as it is and not fetched again here.
        String data = (String) SPUtils.get(NewAddressActivity.this,"listStr","");
        if (!"".equals(data)) {
            mData = data;
        } else {
            init();
        }

    }

    public void init() {

        // onError shows the message, and mData stays null after a failure. Opening the picker then
        // ends in the catch block below, which requests the data again.
        Request.region_linkage(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String result, int page, int code, String msg) {
                // Keeps only the group list and writes it back out with Gson. Both mData and the
                // cache therefore hold a bare array, which onClick parses as Province objects, so
                // GroupEntity has to serialize into the field names that Province reads.
                RegionLinkageBean regionLinkageBean = JsonUtils.parse2Obj(result,RegionLinkageBean.class);
                List<RegionLinkageBean.GroupEntity> mList = regionLinkageBean.getGroup();
                Gson gson = new Gson();
                String data = gson.toJson(mList);
                mData = data;
                SPUtils.put(NewAddressActivity.this,"listStr",data);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_new_address_layout1:
                try {
                    ArrayList<Province> data = new ArrayList<>();
                    // The parse depends on mData having the Province shape; any failure here, in
                    // the parse or in building the picker, falls into the catch block.
                    data.addAll(JSON.parseArray(mData, Province.class));
                    AddressPicker picker = new AddressPicker(this, data);
                    // Opens the picker on the given province, city and district names.
                    picker.setSelectedItem("北京", "北京市", "海淀区");
                    picker.setTitleText("选择所在地区");
                    picker.setHideCounty(false);
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // The text shows the names joined with "-", while the area ids are
                            // what save sends. Because the county level is shown, all three levels
                            // are picked together.
                            addressTv.setText(province.getName() + "-" + city.getName() + "-" + county.getName());
                            myProvince = province.getAreaId();
                            myCity = city.getAreaId();
                            myCounty = county.getAreaId();
                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    Log.d("22222",String.valueOf(e.getMessage()));
                    // The data is fetched again only when nothing has loaded. Data that is present
                    // but fails to parse is left as it is.
                    if (mData == null) {
                        init();
                    }
                }
                break;
            case R.id.activity_new_address_save_iv:
                save();
                break;
            case R.id.activity_new_address_open_layout:
                // The permission is checked at tap time, so a grant made later in settings works
                // without another request. Without it, the app settings dialog opens instead of
                // the contact picker.
                if (AndPermission.hasPermission(NewAddressActivity.this, Permission.CONTACTS)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                } else {
                    AndPermission.defaultSettingDialog(NewAddressActivity.this, REQUEST_CODE_SETTING).show();
                }
                break;
            case R.id.activity_new_address_return_layout:
                // Hides the keyboard before closing so it does not stay on screen over the
                // previous activity.
                hideSystemSofeKeyboard(NewAddressActivity.this,nameEt);
                finish();
                break;
        }
    }

    private void save() {
        // The raw text of each field and the stored ids go straight into the request, so any check
        // on empty or malformed values happens on the server, and its message is shown through
        // dialogToast.
        Request.useraddress_insert(nameEt.getText().toString(), phoneEt.getText().toString(),
                myProvince, myCity, myCounty, addressEt.getText().toString(), is_default, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String result, int page, int code, String msg) {
                        // The event is sticky, so a subscriber that registers after this screen
                        // closes still receives it.
                        EventBus.getDefault().postSticky(new AddressData(1));
                        if (!isFinishing()) {
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
                        // Waits 2000 ms before closing; the ticks every 1000 ms do nothing.
                        new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                // Closes the dialog before finishing so it is not left attached to
                                // a closed window.
                                easyToast.cancel();
                                finish();
                            }
                        }.start();

                    }
                });
    }


    // 定义一个权限请求码
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    // 跳转到APP详情设置页的请求码。
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Hold the display name and the last phone number read from the picked contact.
     */
    private String username, usernumber;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any successful result is read as a contact pick, the
        // one started with request code 0.
        if(resultCode == Activity.RESULT_OK){
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            // Reads the first row of the picked contact for its display name and _ID, and uses the
            // _ID to query that contact's phone rows.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();

            username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //得到联系人ID
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor cursorPhone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);

            //所查询的手机号不一定为1 一个人可能有手机号，家庭号，公司
            //遍历所有的电话号码
            while (cursorPhone.moveToNext()) {
                // Each pass overwrites both fields, so the last number wins. For a contact with
                // "138 0000 0000" and then "010 1234", the phone field ends up as "0101234".
                usernumber = cursorPhone
                        .getString(cursorPhone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //处理电话号码中的空格
                usernumber = usernumber.replaceAll(" ", "");
                nameEt.setText(username);
                phoneEt.setText(usernumber);
                // Puts the cursor at the end of the filled-in name.
                nameEt.setSelection(nameEt.length());
            }
            cursorPhone.close();
        }
    }
    /**
     * On API 11 and above it calls setShowSoftInputOnFocus(false) by reflection, so focusing the
     * field no longer opens the keyboard, and reflection errors are only printed. Older APIs set
     * TYPE_NULL instead. In both cases it then hides any open keyboard using the field's window
     * token.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText EditText) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(EditText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EditText.setInputType(InputType.TYPE_NULL);
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(EditText.getWindowToken(), 0);
    }


    /**
     * 回调方法，如果用户允许了你的权限请求
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
    }
    /**
     * 回调方法，如果用户拒绝了你的权限请求。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(NewAddressActivity.this, deniedPermissions)) {
            // 用自定义的提示语。
            AndPermission.defaultSettingDialog(NewAddressActivity.this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
