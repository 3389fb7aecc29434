/*
 * Loads the user's received messages page by page and keeps every record fetched so far, so each
 * success hands the view a full copy rather than only the new page. pageNo holds the last page
 * requested. A refresh resets it to 1 and empties the list; a load-more advances it and rolls it
 * back if the request fails. start triggers the first refresh only once per presenter.
 */
package com.belvinia.dinggoubao.app.message;

import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.NoticeMessage;
import com.belvinia.dinggoubao.http.APIService;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements MessageContract.IMsgPresenter {
  private MessageContract.IMsgView view;
  private boolean firstLoad = true;
  private int pageNo = 1;
  private final int pageSize = 20;
  private List<NoticeMessage> messages = new ArrayList<>();

  public static MessagePresenter create(MessageContract.IMsgView view) {
    MessagePresenter presenter = new MessagePresenter();
    presenter.setView(view);
    return presenter;
  }

  @Override
  public void loadMessages(boolean loadMore) {
    // Example: after pages 1 and 2, a load-more asks for page 3; if that fails, pageNo goes back
    // to 2, so the next attempt asks for page 3 again.
    if (loadMore) pageNo++;
    else {
      pageNo = 1;
      messages.clear();
    }
    BaseReq req = BaseReq.newBuilder()
        .put("pageNo", pageNo)
        .put("pageSize", pageSize)
        .create();
    APIService.createService().queryMyReceivedMsg(req)
        .compose(ApiScheduler.getObservableScheduler())
        .map(Precondition::checkSuccess)
        .map(Precondition::getRecords)
        .doFinally(this.view::hideLoading)
        .subscribe(new DefaultObserver<BaseData<NoticeMessage>>() {
          @Override
          protected void onSuccess(BaseData<NoticeMessage> baseData) {
            messages.addAll(baseData.getRecords());
            // A full page means more may follow: 20 records keep load-more on, 7 turn it off. The
            // view gets a copy, so later changes to messages here don't reach the adapter.
            view.showMessages(new ArrayList<>(messages), pageSize == baseData.getRecords().size());
          }

          @Override
          protected void onFailure(UseCaseException e) {
            if (loadMore) pageNo--;
            view.showError(e);
          }
        });
  }

  public void setView(MessageContract.IMsgView view) {
    this.view = view;
  }

  @Override
  public void register(IView view) {
    setView((MessageContract.IMsgView) view);
  }

  @Override
  public void start() {
    if (firstLoad) {
      firstLoad = false;
      view.startRefreshing();
    }
  }
}
