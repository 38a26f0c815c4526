/*
 * Binds each share key string in its list to a grid cell, setting an icon and a Chinese label in
 * the item layout. SharePopup creates it with its key list and handles clicks on the cells, and
 * the keys matched here are the same strings ShareHelper compares when it picks a platform.
 */
package com.dorvarel.ring.share;

import android.support.annotation.Nullable;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.activity.OnItemClickListener;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private OnItemClickListener activity;


    public ShareAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    /**
     * Keys are matched with exact, case-sensitive equals. A key not listed leaves the cell's image
     * and text as the layout or an earlier binding left them. TEXTSIZE and COPYURL share the same
     * share_copy icon and differ only in label. A null item throws NullPointerException.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if(item.equals("QQ")){
            helper.setImageResource(R.id.userImage,R.drawable.share_qq);
            helper.setText(R.id.tv_name,"QQ好友");
        }else if(item.equals("QZONE")){
            helper.setImageResource(R.id.userImage,R.drawable.share_qzone);
            helper.setText(R.id.tv_name,"QQ空间");
        }else if(item.equals("WEIXIN")){
            helper.setImageResource(R.id.userImage,R.drawable.share_weixin);
            helper.setText(R.id.tv_name,"微信好友");
        }else if(item.equals("WEIXIN_CIRCLE")){
            helper.setImageResource(R.id.userImage,R.drawable.share_weixin_circle);
            helper.setText(R.id.tv_name,"微信朋友圈");
        }else if(item.equals("SINA")){
            helper.setImageResource(R.id.userImage,R.drawable.share_sina);
            helper.setText(R.id.tv_name,"新浪微博");
        }else if(item.equals("TEXTSIZE")){
            helper.setImageResource(R.id.userImage,R.drawable.share_copy);
            helper.setText(R.id.tv_name,"字体大小");
        }else if(item.equals("COPYURL")){
            helper.setImageResource(R.id.userImage,R.drawable.share_copy);
            helper.setText(R.id.tv_name,"复制链接");
        }
    }

    public OnItemClickListener getActivity() {
        return activity;
    }

    public void setActivity(OnItemClickListener activity) {
        this.activity = activity;
    }


}
