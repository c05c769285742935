/*
 * Lists the replies on a question the user asked a doctor, with one row per reply showing its
 * content and publish time. The constructor reads the display metrics, so the context passed in
 * must be an Activity. A Handler is also kept that decodes image bytes sent in messages and shows
 * them in the image view at the index carried by the message.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserHomeMyAskDoctorReplyDeticalData;

import java.util.List;

/**
 * 主页我的问医生的回复列表（适配器）
 */

public class UserHomeMyAskDoctorDeticalItemAdapter extends RecyclerView.Adapter<UserHomeMyAskDoctorDeticalItemAdapter.MyImgViewHolder> {
    DisplayMetrics dm;
    int width = 0;
    List<ImageView> imgViewList;
    List<UserHomeMyAskDoctorReplyDeticalData.DataBean.ChildrenBean.ReplyBean> imgList;
    Context context;

    public UserHomeMyAskDoctorDeticalItemAdapter(List<UserHomeMyAskDoctorReplyDeticalData.DataBean.ChildrenBean.ReplyBean> imgList, Context context) {

        this.imgList = imgList;
        this.context = context;

        // The cast means a context that is not an Activity throws ClassCastException when the
        // adapter is constructed.
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public MyImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_myask_doctreply_idetical_item, parent, false));
    }

    // msg.what为图片下标，msg.obj为图片字节数据
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only indexes 0 to 8 are accepted, so at most nine image slots can be filled.
            // Messages with any other msg.what are ignored.
            if (msg.what >= 0 && msg.what < 9) {
                ImageView imgtemp = imgViewList.get(msg.what);
                byte[] picture = (byte[]) msg.obj;

                // If the bytes are not a decodable image, BitmapFactory returns null and the view
                // is cleared instead of showing an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                imgtemp.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public void onBindViewHolder(MyImgViewHolder holder, int position) {
        // The first text view gets the reply content and the second gets its publish time.
        holder.tv_item_sick_type_img.setText(imgList.get(position).getRcontent());
        holder.tv_text_item_myask.setText(imgList.get(position).getRpubtime());

    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    // RecyclerView 的item布局的子控件
    class MyImgViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_baike_item;
        TextView tv_item_sick_type_img;
        TextView tv_text_item_myask;

        public MyImgViewHolder(View itemView) {
            super(itemView);
            tv_item_sick_type_img = (TextView) itemView.findViewById(R.id.tv_item_sick_type_img);
            tv_text_item_myask = (TextView) itemView.findViewById(R.id.tv_text_item_myask);

        }
    }
}
