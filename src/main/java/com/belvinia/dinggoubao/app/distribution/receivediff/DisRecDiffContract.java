/*
 * Pairs the receiving-difference screen with its presenter. The view receives detail pages and
 * reject results. The presenter owns the request and runs loading, reject and the two dated return
 * actions on the selected rows.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffData;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffReq;

import java.util.Date;
import java.util.List;

public interface DisRecDiffContract {
  interface IDisRecDiffView extends IView {
    void showRejectResult(DisRecDiffData data);

    void showDetailList(List<PurchaseDetail> dataList, boolean hasMore);
  }
  
  interface IDisRecDiffPresenter extends IPresenter<IDisRecDiffView> {
    DisRecDiffReq getRequest();
    /**
     * showLoading asks for the full loading view; isLoadMore marks a request for further rows
     * rather than a fresh list.
     */
    void loadList(DisRecDiffReq request, boolean showLoading, boolean isLoadMore);
    void rejectDetails(List<PurchaseDetail> selectedItems);

    void returnDetails(List<PurchaseDetail> selectedItems, Date date);
    void returnLossDetails(List<PurchaseDetail> selectedItems, Date date);
  }
}
