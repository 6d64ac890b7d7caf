package com.pelnevo.modules.mine;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppLaunchActivity;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.MListViewAdapter;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.setting.MSettingsManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddRemainProjectRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetRemainProjectResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.pelnevo.service.model.RemoveRemainRequestModel;
import com.pelnevo.service.model.SetReceivePropertyMessageRequestModel;
import com.pelnevo.service.model.SetReceivePropertyMessageResponseModel;
import com.pelnevo.service.model.UpdateRemainRemindRequestModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.renlelix.base.MApplication;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MAlarmManagerUtil;
import com.renlelix.util.MLogUtil;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.wheelview.MWheelViewDateTime;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

//-----代办事项-----
public class MyTodoListFragment extends BaseFragment {
    /**
     * Switches the area over the list between loading, no-data and network-error states; its
     * refresh button reloads the list.
     */
    private JDFrameLoading mJDFrameLoading;
    public ListView mListView;
    /**
     * Built in initListView over mDataList itself, so the list must be changed in place and then
     * followed by notifyDataSetChanged.
     */
    public MListViewAdapter<ToDoEntity> mListViewAdapter;
    public TextView timeTV;
    public EditText labelET;
    public TextView mBtnCommit;
    public SwitchButton mToastInfoSwitchButton;
    /**
     * Preference key of the cached list that setNormalAlarm reads back.
     */
    public static final String KEY_TODO = "TODOLIST";
    public List<ToDoEntity> mDataList = new ArrayList<ToDoEntity>();
    /**
     * Time chosen in the picker; commit uses its millis as the new item's timeMillis.
     */
    public Calendar calendar = Calendar.getInstance();
    public static final String KEY_TODO_ENTITY = "KEY_TODO_ENTITY";
    public String TAG = getClass().getSimpleName();

    public MyTodoListFragment() {
    }

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MyTodoListFragment.class, null);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLaunchActivity.initApp(activity);
    }
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.todo_list_fragment, container, false);
        mJDFrameLoading=(JDFrameLoading)contentView.findViewById(R.id.mJDFrameLoading);
        mListView=(ListView)contentView.findViewById(R.id.mListView);
        mBtnCommit=(TextView)contentView.findViewById(R.id.mBtnCommit);
        timeTV=(TextView)contentView.findViewById(R.id.timeTV);
        labelET=(EditText)contentView.findViewById(R.id.labelET);
        mToastInfoSwitchButton=(SwitchButton) contentView.findViewById(R.id.mToastInfoSwitchButton);
        // Shows the stored preference; the click below sends the opposite value to the server and
        // stores it only after success.
        mToastInfoSwitchButton.setChecked(MSettingsManager.getInstance().isOpenTodoListRemindInfo());
        mToastInfoSwitchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!MNetworkUtil.isNetworkAvailable()) {
                    MToastUtil.show("网络不能连接");
                    return;
                }
                // The target state is the inverse of the stored value, not of the switch's own
                // checked state.
                final boolean remind=!MSettingsManager.getInstance().isOpenTodoListRemindInfo();
                final MaterialDialog materialDialog = MDialogUtil.getProgressDialog(mActivity);
                SetReceivePropertyMessageRequestModel requestModel = new SetReceivePropertyMessageRequestModel();
                // The server flag runs the other way: turning reminders on sends 0, turning them
                // off sends 1.
                requestModel.data.ReceivePropertyMessage =remind ? 0 : 1;
                materialDialog.show();
                MApiManager.getService().setReceivePropertyMessage(requestModel).enqueue(new OnRetrofitCallbackListener<SetReceivePropertyMessageResponseModel>(mActivity) {
                    @Override
                    public void onSuccess(SetReceivePropertyMessageResponseModel model) {
                        materialDialog.dismiss();
                        // The local preference changes only here, after the server accepted;
                        // commit writes it synchronously before the switch is re-read.
                        SharedPreferences.Editor editor= MSettingsManager.getSharedPreferences().edit();
                        editor.putBoolean("todo_list_remind_info",remind);
                        editor.commit();
                        MToastUtil.show("设置成功");
                        // Re-reads the setting so the switch matches what was just stored.
                        mToastInfoSwitchButton.setChecked(MSettingsManager.getInstance().isOpenTodoListRemindInfo());
                    }
                    @Override
                    public void onFailure(int reason, String message) {
                        materialDialog.dismiss();
                        MToastUtil.show(message);
                        // Failure leaves the preference untouched, so this puts the switch back to
                        // its earlier state.
                        mToastInfoSwitchButton.setChecked(MSettingsManager.getInstance().isOpenTodoListRemindInfo());
                    }
                });

            }
        });
        timeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current calendar, so it starts at the last picked time.
                MWheelViewDateTime.showDateTimeDialog(mActivity, R.style.Default_Theme_Dialog_FromBootom, getCalendar(), new MWheelViewDateTime.OnWheelViewResponseListener() {
                    @Override
                    public void onResult(MWheelViewDateTime mWheelViewDateTime) {
                        // Keeps the picked Calendar for commit to take its millis; the formatted
                        // text below is what is sent as the date string.
                        setCalendar(mWheelViewDateTime.getCalendar());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        timeTV.setText(format.format(mWheelViewDateTime.getCalendar().getTime()));
                    }
                });
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label=labelET.getText().toString().trim();
                String  date=timeTV.getText().toString().trim();
                // Both fields must be non-blank after trimming; the time field has text only after
                // the picker has returned.
                if(TextUtils.isEmpty(label)){
                    MToastUtil.show("请输入标题");
                    return;
                  }
                if(TextUtils.isEmpty(date)){
                    MToastUtil.show("请选择时间");
                    return;
                }
               // addRemainProject sends only this entity's label, date and isRemind; id and
               // timeMillis are not part of the request.
               ToDoEntity model=new ToDoEntity(1,label,date,getCalendar().getTimeInMillis(),0);
               addRemainProject(model);
            }
        });
        initListView();
        return contentView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error view's refresh button reloads the full list.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRemainProject();
            }
        });
        try {
            if (getArguments() != null) {
                ToDoEntity toDoEntity = (ToDoEntity) getArguments().getSerializable(KEY_TODO_ENTITY);
                MLogUtil.w(TAG, TAG + " onReceived toDoEntity:" + (toDoEntity == null ? "null" : toDoEntity.toString()));
                if (toDoEntity != null) {
                    updateRemainRemind(toDoEntity.id);
                    return;
                }
            }
        }catch (Exception e){
            // A bad argument, such as a value of another type, is printed and the screen falls
            // back to a normal load.
            e.printStackTrace();
        }
        getRemainProject();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Static so it can run without this screen. Schedules one alarm per cached entry whose
     * isRemind is 0; every entry uses the same action, with its id as the request code.
     */
    public static void setNormalAlarm() {
        try {
            // Reads the list written by getRemainProject; an error while reading or scheduling is
            // printed and ends the loop, so later entries stay unscheduled.
            List<MyTodoListFragment.ToDoEntity> mDataList = MPreferencesUtil.getInstance().getList(KEY_TODO, MyTodoListFragment.ToDoEntity.class);
            for (MyTodoListFragment.ToDoEntity entity :
                    mDataList) {
                if (entity.isRemind==0) {
                    Intent intent = new Intent("com.renlelix.action.alarm");
                    intent.putExtra(KEY_TODO_ENTITY, entity);
                    // PendingIntent matching ignores extras, so the id as request code is what
                    // keeps one entry's alarm apart from another's; entries sharing an id would
                    // share one PendingIntent.
                    PendingIntent sender = PendingIntent.getBroadcast(MApplication.getInstance(), entity.id, intent, PendingIntent.FLAG_ONE_SHOT);
                    // Fires at timeMillis, the picked time stored when the entry was built.
                    MAlarmManagerUtil.setNormalAlarm(entity.timeMillis, sender);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initListView() {
        // Rows use a holder kept in the view tag, so a recycled row skips inflation and view
        // lookups.
        mListViewAdapter= new MListViewAdapter<ToDoEntity>(mActivity, mDataList, new MListViewAdapter.OnItemViewCreator<ToDoEntity>() {
            @Override
            public View getView(final ToDoEntity _itemModel, int _position, View _convertView, ViewGroup _parent) {
                View rowView=_convertView;
                TodoListItemHolder holder=null;
                if (rowView == null) {
                    rowView=LayoutInflater.from(mActivity).inflate(R.layout.todo_list_item,null);
                    holder=new TodoListItemHolder(rowView);
                    rowView.setTag(holder);
                }else{
                    holder=(TodoListItemHolder)rowView.getTag();
                }
                holder.dateTV.setText(_itemModel.date);
                holder.labelTV.setText(_itemModel.label);
                // The listener is set on every bind, so a recycled row deletes the item it now
                // shows.
                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        MDialogUtil.getDialogWithTwoButton(mActivity, "信息", "是否删除该待办事项", "删除", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                materialDialog.dismiss();
                                final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(mActivity);
                                progressDialog.show();
                                RemoveRemainRequestModel requestModel = new RemoveRemainRequestModel();
                                // Deletion is by server id; the on-screen list changes only
                                // through the reload after success.
                                requestModel.data.projectId = _itemModel.id;
                                MApiManager.getService().removeRemainProject(requestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
                                    @Override
                                    public void onSuccess(EmptyResponseModel model) {
                                        progressDialog.dismiss();
                                        if (model != null) {
                                            MToastUtil.show(model.message);
                                        }
                                        getRemainProject();

                                    }
                                    @Override
                                    public void onFailure(int reason, String message) {
                                        progressDialog.dismiss();
                                        MToastUtil.show(message);
                                    }
                                });
                            }
                        }, "取消", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                materialDialog.dismiss();
                            }
                        }).show();
                        return false;
                    }
                });
                return rowView;
            }
        });
        mListView.setAdapter(mListViewAdapter);
    }
    /**
     * Loads the whole list in one request and mirrors it to preferences and alarms.
     */
    private void getRemainProject(){
        MultiPageRequestModel requestModel = new MultiPageRequestModel();
        requestModel.data.currentPage=1;
        // Page 1 with a page size of 100000, so any list up to that size arrives in one response
        // and no paging is needed.
        requestModel.data.pageSize=100000;
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getRemainProject(requestModel).enqueue(new OnRetrofitCallbackListener<GetRemainProjectResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetRemainProjectResponseModel model) {
                // Hides the overlay first; NODATA is shown again below only when the new list is
                // empty.
                mJDFrameLoading.hideAll();
                if (model != null) {
                    // Cleared and refilled rather than replaced, because the adapter holds this
                    // same list object.
                    mDataList.clear();
                    mDataList.addAll(model.data.remainProjectList);
                    mListViewAdapter.notifyDataSetChanged();
                    if(mDataList.isEmpty()){
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                    // Cache before scheduling: setNormalAlarm reads KEY_TODO, not mDataList.
                    MPreferencesUtil.getInstance().putList(KEY_TODO, mDataList);
                    setNormalAlarm();
                } else {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }

            }
            @Override
            public void onFailure(int reason, String message) {
                // On failure mDataList and the cache keep their previous contents.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
            }
        });
    }

    /**
     * Serializable so it can travel as the KEY_TODO_ENTITY extra in alarm Intents and in fragment
     * arguments.
     */
    public static class ToDoEntity implements Serializable{
        public int id;
        public String label;
        public String date;
        public long timeMillis;
        /**
         * 0 marks an entry that setNormalAlarm schedules; any other value is skipped there.
         */
        public int isRemind = 0;
        public ToDoEntity ( int id, String label, String date, long timeMillis, int isRemind ) {
            this.id = id;
            this.label = label;
            this.date = date;
            this.timeMillis = timeMillis;
            this.isRemind = isRemind;
        }
        public ToDoEntity () {
        }

        @Override
        public String toString () {
            return "ToDoEntity{" +
                    "id=" + id +
                    ", label='" + label + '\'' +
                    ", date='" + date + '\'' +
                    ", timeMillis=" + timeMillis +
                    ", isRemind=" + isRemind +
                    '}';
        }
    }
    /**
     * Caches each row's views; rootView carries the delete long-press.
     */
    public static class TodoListItemHolder{
        public TextView labelTV;
        public TextView dateTV;
        private View rootView;
        public TodoListItemHolder(View itemView) {
            labelTV=(TextView)itemView.findViewById(R.id.labelTV);
            dateTV=(TextView)itemView.findViewById(R.id.dateTV);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    /**
     * Needs a network; the form is cleared only after the server accepts, so a failure keeps the
     * typed label and time for another try.
     */
    public void addRemainProject(final ToDoEntity model) {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        AddRemainProjectRequestModel requestModel = new AddRemainProjectRequestModel();
        requestModel.data.label = model.label;
        requestModel.data.date = model.date;
        requestModel.data.isRemind= model.isRemind;
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(mActivity);
        progressDialog.show();
        MApiManager.getService().addRemainProject(requestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel _model) {
                progressDialog.dismiss();
                if (_model != null) {
                    MToastUtil.show(_model.message);
                }
                getRemainProject();
                setCalendar(null);
                labelET.setText(null);
                timeTV.setText(null);
            }

            @Override
            public void onFailure(int reason, String message) {
                progressDialog.dismiss();
                MToastUtil.show(message);
            }
        });

      }


 /**
  * Reports the given item to the server, then reloads the list whether or not that call succeeded,
  * so the loading view shown here is replaced by the reload's own result.
  */
 public void updateRemainRemind(int remainId){
     mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
     UpdateRemainRemindRequestModel requestModel = new UpdateRemainRemindRequestModel();
     requestModel.data.remainId=remainId;
     MApiManager.getService().updateRemainRemind(requestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
         @Override
         public void onSuccess(EmptyResponseModel model) {
             getRemainProject();
         }
         @Override
         public void onFailure(int reason, String message) {
             getRemainProject();
         }
     });

 }

}
