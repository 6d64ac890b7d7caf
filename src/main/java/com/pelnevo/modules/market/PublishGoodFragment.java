/*
 * Builds the form for publishing a market item, in the variant chosen by the purchaseType
 * argument, and submits it with one picture. Each input writes into the single requestModel as the
 * user edits it. Text watchers copy phone, content and price, the date dialog sets periodDate, and
 * the check boxes add or remove comma-terminated tokens in goodsProperty, while the picture picker
 * only records filePath. The commit button first makes sure the user is logged in with a verified
 * community. addUsedGoods then validates the collected fields, uploads the file together with the
 * JSON of requestModel as one multipart request, and on success opens the list of the user's own
 * published goods.
 */
package com.pelnevo.modules.market;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUsedGoodsRequestModel;
import com.pelnevo.service.model.AddUsedGoodsResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.util.picture.MPictureFragment;
import com.renlelix.widget.titlebar.MTitleBar;
import com.renlelix.widget.wheelview.MWheelViewDateTime;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishGoodFragment extends BaseFragment
{
    private TextView mBtnCommit;
    private TextView mDateTV;
    private EditText price;
    private EditText contentDesc;
    private EditText phone;

    private CheckBox radio_ershou;
    private CheckBox radio_quanxin;
    private CheckBox radio_ziqu;
    private CheckBox radio_shangmen;
    private CheckBox radio_jiaohuan;
    private ImageView image;
    /**
     * Path of the cropped picture returned by the picker; it changes only when a pick succeeds,
     * and addUsedGoods refuses to submit while no file exists at this path.
     */
    private String filePath = "";
    private int purchaseType;//采购类型：0 求购 1 卖东西
    /**
     * One request object filled field by field by the listeners below and serialized whole at
     * submit time, so whatever a listener wrote last is what gets sent.
     */
    private AddUsedGoodsRequestModel requestModel = new AddUsedGoodsRequestModel();//请求实体

    /**
     * Created on the first submit that shows a dialog and reused for every later attempt on this
     * screen.
     */
    private MaterialDialog progressDialog = null;

    /**
     * Opens this fragment in a common host activity; purchaseType travels in the arguments bundle
     * and is read back in onCreateView.
     */
    public static void goTo(Activity activity,int purchaseType){
        Bundle bundle = new Bundle();
        bundle.putInt("purchaseType",purchaseType);
        MCommonActivity.start(activity,PublishGoodFragment.class,bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments purchaseType keeps its default of 0, so both the title and the request
        // take the 0 variant.
        if(getArguments()!=null){
            purchaseType = getArguments().getInt("purchaseType");
            // Copied into the request here because no later step sets it again.
            requestModel.data.purchaseType=purchaseType;
        }
        View view = inflater.inflate(R.layout.publish_good_fragment,container,false);
        MTitleBar titleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        titleBar.titleText.setText(purchaseType==0?"我要求购":"我要卖东西");
        mBtnCommit = (TextView) view.findViewById(R.id.mBtnCommit);
        mDateTV = (TextView) view.findViewById(R.id.mDateTV);
        price = (EditText) view.findViewById(com.brivavan.R.id.price);
        contentDesc = (EditText) view.findViewById(R.id.contentDesc);
        phone = (EditText) view.findViewById(R.id.phone);
        radio_ershou = (CheckBox) view.findViewById(R.id.radio_ershou);
        radio_quanxin = (CheckBox) view.findViewById(R.id.radio_quanxin);
        radio_ziqu = (CheckBox) view.findViewById(R.id.radio_ziqu);
        radio_shangmen = (CheckBox) view.findViewById(R.id.radio_shangmen);
        radio_jiaohuan = (CheckBox) view.findViewById(R.id.radio_jiaohuan);
        image = (ImageView) view.findViewById(R.id.image);

        //添加图片
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in crop mode at 300 by 300; only a successful result replaces
                // filePath and the preview, and a failure keeps any picture chosen earlier.
                MPictureFragment.goToMPictureFragment(mActivity, MPictureFragment.Mode.ALL_CROP, 300, 300, false, new MGlobalCacheManager.OnCacheCallBack<String>() {
                    @Override
                    public void onSuccess(String filePath) {
                        PublishGoodFragment.this.filePath = filePath;
                        image.setImageDrawable(MPictureFragment.getDrawableByFilePath(mActivity,filePath));
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
            }
        });

        //联系方式输入变化
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that a phone field holding only spaces counts as empty in the check
                // in addUsedGoods.
                requestModel.data.phoneNo = s.toString().trim();
            }
        });

        //添加内容
        contentDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed like the phone number, so content made only of whitespace fails the
                // empty check at submit.
                requestModel.data.goodsContent = s.toString().trim();
            }
        });

        //价格
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as "" or ".", sends 0, as an untouched field
                // does.
                try {
                    requestModel.data.goodsPrice = Double.parseDouble(s.toString().trim());
                }catch (Exception e){
                    requestModel.data.goodsPrice = 0;
                }
            }
        });

        //发布
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is already logged in with a verified current community submits at
                // once; anyone else goes through the login and verification flow, whose success
                // callback submits, while its failure leaves the form untouched.
                if(MUserManager.getInstance().isLoginAndCurrentCommunityVerified()){
                    addUsedGoods(true);//发布物品
                }else{
                    MUserManager.goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(mActivity,new MGlobalCacheManager.OnCacheCallBack<String>(){

                        @Override
                        public void onSuccess(String message) {
                            addUsedGoods(true);//发布物品
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                }
            }
        });

        //选择一个时间
        mDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at the current time, and its choice is formatted once, so the
                // same string is stored in periodDate and shown on the label.
                MWheelViewDateTime.showDateTimeDialog(mActivity, R.style.Default_Theme_Dialog_FromBootom, MWheelViewDateTime.getCalendar(System.currentTimeMillis()), new MWheelViewDateTime.OnWheelViewResponseListener() {
                    @Override
                    public void onResult(MWheelViewDateTime mWheelViewDateTime) {
                        requestModel.data.periodDate = MWheelViewDateTime.formatCalendar(mWheelViewDateTime.getCalendar());
                        mDateTV.setText(requestModel.data.periodDate);
                    }
                });
            }
        });

        // goodsProperty holds comma-terminated tokens; radio_ershou owns "0," and radio_quanxin
        // owns "1,", and the two exclude each other. Every change first removes the box's own
        // token so it can never appear twice; a check then unchecks the partner, whose listener
        // drops its token, and appends. Example: from "3,1," checking radio_ershou leaves "3,1,",
        // the partner's listener turns it into "3,", and the append gives "3,0,".
        radio_ershou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("0,","");
                if(isChecked){
                    radio_quanxin.setChecked(false);
                    requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("1,","") + "0,";
                }
            }
        });

        // Same scheme as radio_ershou with the token "1,", clearing "0," when checked.
        radio_quanxin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("1,","");
                if(isChecked){
                    radio_ershou.setChecked(false);
                    requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("0,","") + "1,";
                }
            }
        });

        // Second exclusive pair: radio_ziqu owns "3," and radio_shangmen owns "2,". Example: from
        // "0,2," checking radio_ziqu unchecks radio_shangmen, which removes "2," to give "0,", and
        // then appends "3," to give "0,3,".
        radio_ziqu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("3,","");
                if(isChecked){
                    radio_shangmen.setChecked(false);
                    requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("2,","") + "3,";
                }
            }
        });

        // Counterpart of radio_ziqu with the token "2,".
        radio_shangmen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("2,","");
                if(isChecked) {
                    radio_ziqu.setChecked(false);
                    requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("3,","") + "2,";
                }
            }
        });

        // radio_jiaohuan has no partner, so its token "4," is added or removed on its own, apart
        // from both pairs.
        radio_jiaohuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestModel.data.goodsProperty = requestModel.data.goodsProperty.replace("4,","");
                if(isChecked) {
                    requestModel.data.goodsProperty = requestModel.data.goodsProperty + "4,";
                }
            }
        });
        // Done after all listeners are attached, so that when this changes the box's state the
        // radio_ershou listener records "0," in goodsProperty.
        radio_ershou.setChecked(true);//默认选中第一个
        return view;
    }

    //发布物品到二手市场
    private void addUsedGoods(final boolean isShowDialog) {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        File file = new File(filePath);
        if(filePath==null){
            filePath = "";
        }
        // Serialized here but sent only after every check has passed; the JSON carries the whole
        // requestModel, including purchaseType and goodsProperty.
        String params = new Gson().toJson(requestModel);
        // Covers both the case where no picture was ever picked and a stored path whose file no
        // longer exists.
        if(!file.exists()){
            MToastUtil.show("请选择图片");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.goodsContent)){
            MToastUtil.show("请填写内容");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.phoneNo)){
            MToastUtil.show("请填写联系方式");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.periodDate)){
            MToastUtil.show("请填写时间");
            return;
        }

        if (isShowDialog) {
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }
        // Sends two parts: the picture as a form-data part named "file" under its own file name,
        // and the JSON of requestModel as a plain body. Both are built from the state at this
        // moment, so edits made after this call do not change the upload.
        MApiManager.getService().addUsedGoods(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)),
                RequestBody.create(MediaType.parse("multipart/form-data"), params)).enqueue(new OnRetrofitCallbackListener<AddUsedGoodsResponseModel>(mActivity) {
            @Override
            public void onSuccess(final AddUsedGoodsResponseModel result) {
                // The dialog is dismissed in both callbacks, so it closes however the request
                // ends.
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                if (result != null && !TextUtils.isEmpty(result.message)) {
                    MToastUtil.show(result.message);
                }
                // Opens the list with userType 1 and then finishes the host activity, so going
                // back does not return to the submitted form.
                PublishedGoodFragment.goTo(mActivity,1);//发布成功,跳到“我发布的”列表页
                mActivity.finish();
            }

            @Override
            public void onFailure(int resultCode, final String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(message)) {
                    MToastUtil.show(message);
                }
            }
        });
    }
}
