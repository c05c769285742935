/*
 * Lists the replies under one answer, each row showing a reply's publish time and content.
 * AnswerAdapter creates one of these per answer row to fill its nested RecyclerView. The
 * constructor reads display metrics through the context, so that context must be an Activity.
 * Tapping a row's time text shows a short toast with fixed text.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.SickerMsgDeticalAnswerListData;

import java.util.List;

public class DoctorSickerMsgItemAnswerReplyAdapter extends RecyclerView.Adapter<DoctorSickerMsgItemAnswerReplyAdapter.MyImgViewHolder> {
    /**
     * Indexed directly by position, and getItemCount returns its size, so it must be non-null.
     */
    List<SickerMsgDeticalAnswerListData.ChildrenBean.ReplayBean> imgList;
    Context context;
    DisplayMetrics dm;

    List<ImageView> imgViewList;

    int width = 0;
    Handler imgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what >= 0 && msg.what < 9) {
                ImageView imgtemp = imgViewList.get(msg.what);
                byte[] picture = (byte[]) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                imgtemp.setImageBitmap(bitmap);

            }
        };

    };

    /**
     * The Activity cast below throws ClassCastException for any other Context. AnswerAdapter
     * passes its own context through, so that context has the same requirement.
     */
    public DoctorSickerMsgItemAnswerReplyAdapter(List<SickerMsgDeticalAnswerListData.ChildrenBean.ReplayBean> imgList, Context context) {
        this.imgList = imgList;
        this.context = context;
        dm = new DisplayMetrics();
        //获取当前屏幕的基本信息
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    public DoctorSickerMsgItemAnswerReplyAdapter.MyImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doctor_sicker_msg_answer_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(DoctorSickerMsgItemAnswerReplyAdapter.MyImgViewHolder holder, int position) {
        // Both texts come from the reply at this position, through getRpubtime and getRcontent.
        holder.tv_time_replay.setText(imgList.get(position).getRpubtime());
        holder.tv_answer_content.setText(imgList.get(position).getRcontent());

        // A new listener is set on every bind. It does not use the position; it only shows the
        // toast through the adapter's context.
        holder.tv_time_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per reply; an empty reply list leaves the nested list blank.
        return imgList.size();
    }

    /**
     * Caches the two text views that onBindViewHolder fills.
     */
    class MyImgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_replay, tv_answer_content;

        public MyImgViewHolder(View itemView) {
            super(itemView);
            tv_time_replay = itemView.findViewById(R.id.tv_time_replay);
            tv_answer_content = itemView.findViewById(R.id.tv_answer_content);
        }
    }

}
