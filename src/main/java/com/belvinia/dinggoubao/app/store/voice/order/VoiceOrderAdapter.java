/*
 * Renders the voice order list as two row kinds chosen by each ResultWrap's item type. Title rows
 * show a prepared message, and order rows show either the raw recognized text on the right or a
 * matched item on the left with its picture and quantity. The activity adds the wraps, and convert
 * casts each item and hands it to convertWrap.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import android.text.Spannable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

public class VoiceOrderAdapter extends BaseMultiItemQuickAdapter {
    public VoiceOrderAdapter(List data) {
        super(data);

        // Type 1 rows use the title layout and type 2 rows the order layout; these are the numbers
        // the activity passes to ResultWrap.
        addItemType(ResultWrap.TYPE_TITLE, R.layout.item_voice_goods_title);
        addItemType(ResultWrap.TYPE_ORDER, R.layout.item_voice_order);
    }

    protected void convertWrap(BaseViewHolder helper, ResultWrap wrap) {
        VoiceResult result = wrap.getResult();

        switch (wrap.getItemType()) {
            case ResultWrap.TYPE_TITLE:
                helper.setText(R.id.txt_voice_goods_title, wrap.getTitle());
                break;
            case ResultWrap.TYPE_ORDER:
                // A right-side row hides the left block and shows the full recognized text, such
                // as "苹果3斤"; otherwise the left block shows the matched goods.
                if (result.isRight()) {
                    helper.setGone(R.id.llayout_voice_order_left, false);
                    helper.setGone(R.id.txt_voice_order_goods_name_right, true);
                    helper.setText(R.id.txt_voice_order_goods_name_right, result.getResult());
                } else {
                    ImageView icon = helper.getView(R.id.img_voice_order_goods_icon);
                    // The image path may hold several paths separated by commas and only the first
                    // is loaded; an empty path falls back to an empty string, with the default
                    // goods drawable as both placeholder and error image.
                    GlideApp.with(mContext)
                            .load(TextUtils.isEmpty(result.getGoods().getGoodsImgPath()) ? "" : result.getGoods().getGoodsImgPath().split(",")[0])
                            .placeholder(R.drawable.ic_goods_default)
                            .centerCrop()
                            .error(R.drawable.ic_goods_default)
                            .into(icon);
                    // Both visibilities are set in each branch because rows are reused and may
                    // have shown the other side before.
                    helper.setGone(R.id.txt_voice_order_goods_name_right, false);
                    helper.setGone(R.id.llayout_voice_order_left, true);
                    // Name, number and unit are joined directly, for example "苹果3斤".
                    helper.setText(R.id.txt_voice_order_goods_name_left, result.getName() + CommonUitls.formatNumber(result.getNum())
                            + (result.getUnit() == null ? "" : result.getUnit()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items in this adapter are expected to be ResultWrap; any other item fails this cast.
        convertWrap(helper, (ResultWrap)item);
    }

    @Getter
    @ToString
    public static class ResultWrap implements MultiItemEntity {
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_ORDER = 2;

        private int        itemType;
        private VoiceResult result;
        private Spannable   title;

        public ResultWrap(int type, VoiceResult result, Spannable title) {
            this.itemType = type;
            this.result = result;
            this.title = title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
