/*
 * Form for creating or editing a delivery address, chosen by the "type" extra: 1 creates, any
 * other value edits the record whose fields and id arrive in the extras. initView binds the views
 * and listeners and asks for contacts and storage permission; initData writes into those views, so
 * it must run after initView. Province, city and district come from an AddressPicker fed by a JSON
 * region list. That list is read from SPUtils under "listStr" or, when that is empty, fetched and
 * cached there. The picker's area ids, the text fields and the default flag are sent by save or
 * modify, which keep the save button unclickable while a request is pending; a contacts pick can
 * fill name and phone.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.harvest_address;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.SwitchButton;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView addressTv;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText addressEt;
    private ImageView saveIv;
    private SwitchButton switchButton;
    private int type;//type=1,新增,type=2为修改
    private int id;//修改的id
    private LinearLayout return_layout;
    private RelativeLayout layout1;
    private RelativeLayout openLayout;
    /**
     * Area ids sent with save and modify. They stay empty in create mode until the picker is used;
     * in edit mode they are the int ids from the extras turned into strings, e.g. 12 becomes "12".
     */
    private String myProvince = "";
    private String myCity = "";
    private String myCounty = "";
    /**
     * Default-address flag in the form the request methods take: "1" when the switch is on, "0"
     * otherwise. It is preset from the extras when editing and kept in sync by the switch
     * listener.
     */
    private String is_default = "0";
    private String username;
    private String usernumber;
    /**
     * Holds whichever permission list the last AndPermission callback delivered: the granted list
     * from getMultiYes or the denied list from getMultiNo. It stays null until one of them runs,
     * and the contacts button passes it to hasPermission.
     */
    private List<String> deniedPermissions;
    /**
     * Request code that routes the permission result to the two methods annotated with it at the
     * end of the class.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * JSON array of province groups, taken either from the cache or from the last successful
     * region request; it is null until one of them supplies it.
     */
    private String mData;
    private EasyToast easyToast;
    private DialogToast dialogToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "addAddressActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_add_address_return_layout);
        addressTv = (TextView) bindView(R.id.activity_add_address_tv);
        layout1 = (RelativeLayout) bindView(R.id.activity_add_address_layout1);
        nameEt = (EditText) bindView(R.id.activity_add_address_name_et);
        phoneEt = (EditText) bindView(R.id.activity_add_address_phone_et);
        addressEt = (EditText) bindView(R.id.activity_add_address_address_et);
        openLayout = (RelativeLayout) bindView(R.id.activity_add_address_open_layout);
        saveIv = (ImageView) bindView(R.id.activity_add_address_save_iv);
        switchButton = (SwitchButton) bindView(R.id.activity_add_address_switchButton);
        titleTv = (TextView) bindView(R.id.activity_add_address_title_tv);
        saveIv.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // Each hint is wrapped in a 15sp span covering the whole text, from 0 to its length, so
        // the placeholder is drawn at that size whatever the field's own text size is.
        SpannableString ss = new SpannableString("请输入姓名");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("街道楼牌号等");//定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("请输入联系电话");//定义hint的值
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss2));
        // Contacts and storage are requested together when the screen opens. callback(this) sends
        // the outcome to the @PermissionYes/@PermissionNo methods carrying
        // REQUEST_CODE_PERMISSION_SINGLE, and the rationale listener shows the library's dialog
        // when an explanation is due first.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                .permission(Permission.CONTACTS,Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(AddAddressActivity.this, rationale).show();
                    }
                })
                .start();
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
            }
        });
        // easyToast shows success messages and dialogToast shows failures; neither can be
        // dismissed by tapping outside it.
        easyToast = new EasyToast(AddAddressActivity.this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
        dialogToast = new DialogToast(AddAddressActivity.this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // Callers must start this screen with a bundle. A missing "type" reads as 0 and, like any
        // value other than 1, opens edit mode.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        if (type == 1) {
            titleTv.setText("新增收货地址");
        } else {
            titleTv.setText("修改收货地址");
            username = bundle.getString("name");
            usernumber = bundle.getString("phone");
            String addr = bundle.getString("addr");
            String address = bundle.getString("address");
            // Edit mode receives the flag and the area ids as ints and stores them as strings. For
            // example, is_default 1 becomes "1" and turns the switch on below.
            is_default = String.valueOf(bundle.getInt("is_default"));
            myProvince = String.valueOf(bundle.getInt("province"));
            myCity = String.valueOf(bundle.getInt("city"));
            myCounty = String.valueOf(bundle.getInt("district"));
            id = bundle.getInt("id");
            nameEt.setText(username);
            phoneEt.setText(usernumber);
            addressTv.setText(addr);
            addressEt.setText(address);
            if (is_default.equals("1")) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
        // The cached region JSON is used when present; only an empty cache, the default "",
        // triggers the network request.
        String data = (String) SPUtils.get(AddAddressActivity.this, "listStr", "");
        if (!"" .equals(data)) {
            mData = data;
        } else {
            init();
        }
    }

    /**
     * Fetches the region tree and keeps only its group list, re-serialising it with Gson so that
     * the picker can later parse it with fastjson. The string is cached under "listStr" so later
     * openings skip the request. On failure mData is left as it was and the server message is
     * shown.
     */
    public void init() {
        Request.region_linkage(new MStringCallback() {
            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                RegionLinkageBean regionLinkageBean = JsonUtils.parse2Obj(result, RegionLinkageBean.class);
                List<RegionLinkageBean.GroupEntity> mList = regionLinkageBean.getGroup();
                /*使用Gson将java对象转换为json字符串*/
                Gson gson = new Gson();
                String data = gson.toJson(mList);
                mData = data;
                //保存接口存储信息
                SPUtils.put(AddAddressActivity.this, "listStr", data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The isFinishing guard keeps the dialog from being shown on an activity that is
                // closing.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_add_address_return_layout://返回
                // Hides the keyboard for nameEt's window before closing; hideSystemSofeKeyboard
                // also stops that field from raising the keyboard on focus.
                hideSystemSofeKeyboard(AddAddressActivity.this, nameEt);
                finish();
                break;
            case R.id.activity_add_address_layout1://省市县
                Log.d("1111", mData + "");
                // Any failure while parsing mData or building the picker is logged and shown, and the
                // region list is requested again when none has been loaded.
                try {
                    ArrayList<Province> data = new ArrayList<>();
                    // fastjson maps each group object onto the picker's Province entity, so the
                    // cached JSON needs the field names those entities read.
                    data.addAll(JSON.parseArray(mData, Province.class));
                    AddressPicker picker = new AddressPicker(this, data);
                    picker.setSelectedItem("北京", "北京市", "海淀区");
                    picker.setTitleText("选择所在地区");
                    picker.setHideCounty(false);
                    // The picked area ids replace myProvince, myCity and myCounty. The label is
                    // joined with "-", the same format HarvestAddressActivity passes as "addr"
                    // when opening the form for editing.
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            addressTv.setText(province.getName() + "-" + city.getName() + "-" + county.getName());
                            myProvince = province.getAreaId();
                            myCity = city.getAreaId();
                            myCounty = county.getAreaId();
                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    Log.d("22222", String.valueOf(e.getMessage()));
                    dialogToast.show();
                    dialogToast.setMessage("地区数据加载失败，请稍后重试");
                    if (mData == null) {
                        init();
                    }
                }

                break;
            case R.id.activity_add_address_open_layout://打开通讯录
                // Opens the system contact picker only when the stored list passes hasPermission;
                // otherwise the settings dialog is shown.
                if (AndPermission.hasPermission(AddAddressActivity.this, deniedPermissions)){
                    Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // Request code 0 is not checked on return; onActivityResult treats any
                    // RESULT_OK as a contact pick.
                    startActivityForResult(intent2, 0);
                }else {
                    AndPermission.defaultSettingDialog(AddAddressActivity.this, REQUEST_CODE_SETTING).show();
                }

                break;
            case R.id.activity_add_address_save_iv://保存
                // type picks the endpoint: 1 inserts, and anything else updates the record
                // identified by id.
                if (type == 1) {
                    save();
                } else {
                    modify();
                }
                break;
        }
    }

    /**
     * Sends the form to the update endpoint together with the record id. The button is made
     * unclickable first so repeated taps cannot send duplicate requests. It is re-enabled on
     * error, or when the timer ends after success.
     */
    private void modify() {
        saveIv.setClickable(false);
        Request.useraddress_update(nameEt.getText().toString(), phoneEt.getText().toString(), myProvince, myCity, myCounty, addressEt.getText().toString(), is_default, String.valueOf(id), new MStringCallback() {
            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // Total of 2000 ms with 1000 ms ticks. onTick does nothing, so the timer only
                // delays closing by two seconds, leaving the success message readable. Here it
                // starts even if the activity is already finishing.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        finish();
                        saveIv.setClickable(true);
                    }
                }.start();
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                    saveIv.setClickable(true);
                }
            }
        });
    }

    /**
     * Same flow as modify, but against the insert endpoint and without an id. The closing timer
     * starts only while the activity is still open, and on success the button stays unclickable
     * because the screen finishes.
     */
    private void save() {
        saveIv.setClickable(false);
        Request.useraddress_insert(nameEt.getText().toString(), phoneEt.getText().toString(), myProvince, myCity, myCounty, addressEt.getText().toString(), is_default, new MStringCallback() {
            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            easyToast.cancel();
                            finish();
                        }
                    }.start();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                    saveIv.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns 0 and is ignored.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            // The picked contact row supplies the display name and its _ID. That id then selects
            // the matching rows in the phone-number table.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{contactId}, null);
            // Each phone row overwrites the fields, so a contact with several numbers ends with
            // the last one, with spaces stripped: "123 456 789" becomes "123456789". A contact
            // with no numbers leaves both text fields unchanged.
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
                nameEt.setText(username);
                phoneEt.setText(usernumber);
                // Puts the cursor after the filled-in name.
                nameEt.setSelection(nameEt.length());
            }
            phone.close();
        }

    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 10 and below the field's input type is set to TYPE_NULL. Above that,
        // setShowSoftInputOnFocus(false) is looked up and invoked by reflection, which keeps the
        // cursor while stopping focus from raising the keyboard. Any exception is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In both branches, any keyboard showing for the field's window is then dismissed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
        // Stores the granted list in the same field the denied callback writes to; the contacts
        // button later checks it with hasPermission.
        deniedPermissions = grantedPermissions;
    }

    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
        // Only permissions the user has refused permanently bring up the settings prompt; an
        // ordinary refusal just records the list.
        if (AndPermission.hasAlwaysDeniedPermission(AddAddressActivity.this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(AddAddressActivity.this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
