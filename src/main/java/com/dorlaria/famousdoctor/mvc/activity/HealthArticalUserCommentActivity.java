/*
 * Posts a user's comment on a health article through the send screen of SendTextActivity. The
 * constructor passes the layout, title and success and failure texts, and send forwards the text
 * with the article id, user id, user name and token.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.view.View;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

/*
 * 健康资讯文章的用户评论
 * */
public class HealthArticalUserCommentActivity extends SendTextActivity {
    private String userId, userName, accestion, artiId;

    public HealthArticalUserCommentActivity() {
        super(R.layout.activity_health_artical_user_comment, "评论", "评论成功", "评论失败");
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        userId = SPUtils.getUserId(this);
        userName = SPUtils.getUserName(this);
        accestion = SPUtils.getAssecToken(this);
        // The ids and token are read before super.initView, so they are already set before the
        // parent's setup runs.
        super.initView(view);
    }

    /**
     * 健康资讯详情,发表评论接口
     * */
    @Override
    protected void send(String content, Callback callback) {
        OkHttpRequest.getInstance().userHealthArticalComment(userId, artiId, content, userName, accestion, callback);
    }
}
