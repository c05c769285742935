/*
 * Lists Replay entries, each row showing an entry's content and publish time in the
 * item_free_consult_item_detical layout. The constructor reads display metrics through the
 * context, so that context must be an Activity. Rows have no click handling.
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

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorFreeConsultDeticalData;

import java.util.List;

public class FreeConsultListDeticalItemAdapter extends RecyclerView.Adapter<FreeConsultListDeticalItemAdapter.MyImgViewHolder> {
    /**
     * Indexed directly by position, and getItemCount returns its size, so it must be non-null.
     */
    List<DoctorFreeConsultDeticalData.ChildrenBean.Replay> imgList;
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
     * The Activity cast below throws ClassCastException for any other Context.
     */
    public FreeConsultListDeticalItemAdapter(List<DoctorFreeConsultDeticalData.ChildrenBean.Replay> imgList, Context context) {
        this.imgList = imgList;
        this.context = context;
        dm = new DisplayMetrics();
        //获取当前屏幕的基本信息
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    public FreeConsultListDeticalItemAdapter.MyImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_consult_item_detical, parent, false));
    }

    @Override
    public void onBindViewHolder(FreeConsultListDeticalItemAdapter.MyImgViewHolder holder, int position) {
        // Only the content and time views are filled; tv_text_item is looked up but never
        // set.
        holder.tv_text_item_content.setText(imgList.get(position).getRcontent());
        // Rows carry no listener or other per-position state beyond these two texts, so a recycled
        // holder needs nothing reset.
        holder.tv_text_item_time.setText(imgList.get(position).getRpubtime());
    }

    @Override
    public int getItemCount() {
        // One row per Replay entry; zero entries give an empty list.
        return imgList.size();
    }

    class MyImgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text_item,
                tv_text_item_content, tv_text_item_time;

        public MyImgViewHolder(View itemView) {
            super(itemView);

            tv_text_item = itemView.findViewById(R.id.tv_text_item);
            tv_text_item_content = itemView.findViewById(R.id.tv_text_item_content);
            tv_text_item_time = itemView.findViewById(R.id.tv_text_item_time);
        }
    }

}
