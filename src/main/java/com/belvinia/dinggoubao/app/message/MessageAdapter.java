/*
 * Fills each row of the message list from a NoticeMessage: two text fields and a date. The publish
 * date is parsed as a compact timestamp and reformatted; if parsing returns null, the raw string
 * is shown instead.
 */
package com.belvinia.dinggoubao.app.message;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.NoticeMessage;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter {

  public MessageAdapter(@Nullable List data) {
    super(R.layout.item_msg, data);
  }

  protected void bindMessage(BaseViewHolder bh, NoticeMessage message) {
    bh.setText(R.id.txt_msg_title, message.getItemValue());
    bh.setText(R.id.txt_msg_content, message.getMessageTitle());
    // The pattern reads a twelve-character stamp running from year to minute; on a null result the
    // next line falls back to the raw text.
    Date date = CalendarUtils.parseDate(message.getPublishDate(), "yyyyMMddHHmm");
    bh.setText(R.id.txt_msg_date, date != null ? CalendarUtils.formatDate(date) : message.getPublishDate());
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindMessage(helper, (NoticeMessage) item);
  }
}
