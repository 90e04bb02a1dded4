/*
 * Shows the details of one record, which arrives as a Serializable extra under the key
 * "RecordBean.DataBean". The static lauch puts the record into the intent, and onFindViews reads
 * it back and fills the views. The second step of the timeline is drawn as either done or pending,
 * depending on whether the record has an update time. A link on the screen opens ServiceActivity.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.ui.mine.bean.RecordBean;
import com.talnoria.interest.utils.LogUtils;

public class RecordInfoActivity extends BaseBarActivity implements View.OnClickListener {

    private RecordBean.DataBean data = null;
    private TextView tv_recordinfo_money;
    private TextView tv_reco_title;
    private TextView tv_reco_line = null, tv_reco_timeone, tv_reco_timetwo,tv_reco_content;
    private ImageView iv_reco_imgtwo = null;
    private TextView  tv_reco_imgtwo = null;

    /**
     * Callers pass the record itself, so DataBean must be Serializable; the extra key here must
     * stay identical to the one read back in onFindViews.
     */
    public static void lauch(Context context, RecordBean.DataBean data) {
        Intent intent = new Intent();
        intent.setClass(context, RecordInfoActivity.class);
        intent.putExtra("RecordBean.DataBean", data);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        tv_recordinfo_money = findViewById(R.id.tv_recordinfo_money);
        tv_reco_title = findViewById(R.id.tv_reco_title);
        tv_reco_timeone = findViewById(R.id.tv_reco_timeone);
        tv_reco_timetwo = findViewById(R.id.tv_reco_timetwo);
        tv_reco_content = findViewById(R.id.tv_reco_content);
        tv_reco_line = findViewById(R.id.tv_reco_line);
        iv_reco_imgtwo = findViewById(R.id.iv_reco_imgtwo);
        tv_reco_imgtwo = findViewById(R.id.tv_reco_imgtwo);
        // The views are filled here, in the find-views hook, rather than in onInitView. If the
        // extra is missing, data stays null and every view keeps its layout default.
        data = (RecordBean.DataBean)getIntent().getSerializableExtra("RecordBean.DataBean");
        if(data != null){

            LogUtils.e(TAG,"data:"+data.toString());
            tv_recordinfo_money.setText(data.getPrice());
            tv_reco_timeone.setText(data.getAddtime());
            // Null or empty update_time marks the second step as pending: the line and label use
            // colorreco_n, the icon is ic_rec_no, the time is blanked and the content view is
            // hidden; otherwise colorreco_y, ic_recordinfo_type and a visible content view are
            // used.
            if(TextUtils.isEmpty(data.getUpdate_time())){
                tv_reco_timetwo.setText("");
                tv_reco_line.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorreco_n));
                tv_reco_imgtwo.setTextColor(ContextCompat.getColor(mActivity,R.color.colorreco_n));
                iv_reco_imgtwo.setImageResource(R.mipmap.ic_rec_no);
                tv_reco_content.setVisibility(View.GONE);
            }else{
                tv_reco_line.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorreco_y));
                tv_reco_imgtwo.setTextColor(ContextCompat.getColor(mActivity,R.color.colorreco_y));
                tv_reco_timetwo.setText( data.getUpdate_time());
                iv_reco_imgtwo.setImageResource(R.mipmap.ic_recordinfo_type);
                tv_reco_content.setVisibility(View.VISIBLE);
            }
        }
        // Registered outside the null check, so the service link works even when no record was
        // passed.
        findViewById(R.id.tv_reco_service).setOnClickListener(this);
    }

    @Override
    protected void onBarTitle(TextView tvTitle) {
        tvTitle.setText("提现详情");

    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the service view is registered with this listener, so other ids fall through doing
        // nothing.
        if(view.getId() == R.id.tv_reco_service){
            //跳转客服
            ServiceActivity.lauch(mActivity);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recordinfo;
    }

    @Override
    public void onInitView() {

    }
}
