package com.zalsalix.appzs.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.common.util.ImageLoader;

import java.util.List;

/**
 * One list mixes four row kinds; each item's type chooses its layout.
 */
public class XuqiuAdapter extends BaseQuickAdapter<XuqiuBean, BaseViewHolder> {

    public XuqiuAdapter(@Nullable List<XuqiuBean> data) {
        super(data);


        setMultiTypeDelegate(new com.chad.library.adapter.base.c.a<XuqiuBean>() {
            @Override
            protected int a(XuqiuBean item) {
                // item.type picks the layout, and only 1 to 4 are registered below.
                return item.type;
            }
        });

        p().a(1, R.layout.item_xq_title)
                .a(2, R.layout.item_xq_tyle)
                .a(3, R.layout.item_xq_zhengli)
                .a(4, R.layout.item_xq_info);


    }


    @Override
    protected void convert(BaseViewHolder helper, XuqiuBean item) {


        // These cases must keep the same numbers as the registrations in the constructor; any
        // other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                helper.a(R.id.tv_title, item.name);
                break;
            case 2:
                // No "/" is inserted after the host here, so item.img must start with its own.
                ImageLoader.loadImage(f, (Object) ("http://img.example" + item.img), (ImageView) helper.b(R.id.iv_icon));


                helper.a(R.id.tv_name, item.name)
                        .a(R.id.ll_type);
                break;
            case 3:

                helper.a(R.id.layout_publish)
                        .a(R.id.layout_select);

                break;
            case 4:
                ((SuperTextView) helper.b(R.id.sv_info))
                        .setLeftTopString(item.name)
                        .setLeftBottomString(item.tel)
                        .setRightBottomString(item.views)
                        .setRightBottomTextIsBold(true);

                helper.a(R.id.sv_info);

                break;
            default:
                break;
        }
    }

}
