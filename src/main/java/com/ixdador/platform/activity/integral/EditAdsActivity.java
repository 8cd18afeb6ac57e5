/*
 * Form for adding or editing a delivery address. initView reads the mode and, when editing, fills
 * the form from the passed entry. Tapping the region opens a dialog that sets the four region ids
 * and the region text together. save checks the form and sends it through IntegralHttpPresenters,
 * and the reply comes back to complete or error, both of which close the loading dialog. The
 * presenter and this screen share the CompositeDisposable, which onDestroy clears.
 */
package com.ixdador.platform.activity.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.entity.AddressEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.AddressDialog;

import io.reactivex.disposables.CompositeDisposable;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增/编辑收货地址
 * type 0：新增；type 1：编辑传入的 bean（AddressEntity.ResultDTO）。
 * 保存成功后以结果码 2 返回，MyAddressAc 收到后重新加载地址列表。
 */
@ContentView(R.layout.ac_edit_ads)
public class EditAdsActivity extends BaseActivity implements ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_region)
    TextView tv_region;
    @ViewInject(R.id.et_address)
    EditText et_address;
    @ViewInject(R.id.cb_default)
    CheckBox cb_default;

    private int type;//0 新增 1 编辑
    /**
     * Stays 0 when adding; it is sent together with type, so the request carries both the mode and
     * the id.
     */
    private int receivingId;//编辑时的地址 id
    /**
     * Region ids stay 0 until they are set from the edited entry or the region dialog; save treats
     * a provinceId of 0 as no region chosen.
     */
    private int provinceId, cityId, areaId, streetId;
    /**
     * Text shown in tv_region; save also requires it to be non-empty, so a region needs both an id
     * and text.
     */
    private String region = "";//省市区街道文字
    private IntegralHttpPresenters httpPresenters;
    private CompositeDisposable compositeDisposable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        compositeDisposable = new CompositeDisposable();
        // Created before any request can be made; the presenter is given this activity, whose
        // complete and error methods handle the replies.
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        type = getIntent().getIntExtra("type", 0);
        tv_title.setText(type == 1 ? "编辑地址" : "新增地址");
        if (type == 1) {
            // If the extra is missing, the form stays empty while type stays 1 and receivingId
            // stays 0.
            AddressEntity.ResultDTO bean = (AddressEntity.ResultDTO) getIntent().getSerializableExtra("bean");
            if (bean != null) {
                setBean(bean);
            }
        }
    }

    /**
     * 编辑时回填原地址
     */
    private void setBean(AddressEntity.ResultDTO bean) {
        // Each null id becomes 0, so an entry without a province id fails the region check in save
        // until a region is picked.
        receivingId = bean.getId() == null ? 0 : bean.getId();
        provinceId = bean.getProvinceId() == null ? 0 : bean.getProvinceId();
        cityId = bean.getCityId() == null ? 0 : bean.getCityId();
        areaId = bean.getAreaId() == null ? 0 : bean.getAreaId();
        streetId = bean.getStreetId() == null ? 0 : bean.getStreetId();
        // The four names are joined with no separators, the same single-string form the dialog
        // hands back as address.
        region = Util.filterNullString(bean.getProvinceValue()) + Util.filterNullString(bean.getCityValue())
                + Util.filterNullString(bean.getAreaValue()) + Util.filterNullString(bean.getStreetValue());
        et_name.setText(bean.getName());
        et_phone.setText(bean.getPhone());
        et_address.setText(bean.getAddress());
        tv_region.setText(region);
        // Checked only when IsDefault is exactly 1.
        cb_default.setChecked(bean.getIsDefault() != null && bean.getIsDefault() == 1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_region, R.id.btn_save})
    private void mclick(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            onBackPressed();
        } else if (id == R.id.tv_region) {
            //省市区街道逐级选择
            new AddressDialog().build().setFinishListener2((province, city, area, street, address) -> {
                provinceId = province;
                cityId = city;
                areaId = area;
                streetId = street;
                region = address;
                tv_region.setText(address);
            }).show(getAppFragmentManager(), "address");
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写收货人");
            return;
        }
        // The phone must be exactly 11 characters after trimming; the characters themselves are
        // not checked to be digits.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("请填写正确的手机号");
            return;
        }
        // Both a province id and region text are required; either one missing stops the save.
        if (provinceId == 0 || TextUtils.isEmpty(region)) {
            ToastUtils.showShort("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        // The loading dialog opened here is closed by complete or error.
        Util.showDialog(getAppFragmentManager());
        // Parameters go in this order: receiving id, default flag (1 or 0), mode, the province,
        // city, area and street ids, name, phone, and detailed address.
        httpPresenters.UpdateUserReceiving(receivingId, cb_default.isChecked() ? 1 : 0, type,
                provinceId, cityId, areaId, streetId, name, phone, address);
    }

    @Override
    public void complete(String taskCode, String result) {
        Util.dismissLoading();
        try {
            // The task code is matched with contains, so any code that includes this name is
            // handled here.
            if (taskCode.contains("UpdateUserReceiving")) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (basicsBean.getReturnCode() == 1) {
                    ToastUtils.showShort(type == 1 ? "修改成功" : "添加成功");
                    // Result code 2 is set before finish so the calling screen can tell that a
                    // save succeeded.
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }
        } catch (Exception e) {
            // Parse failures are only logged, so the form stays open with its input intact.
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    @Override
    public void error(String error) {
        Util.dismissLoading();
        ToastUtils.showShort(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes pending requests but leaves the container usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
