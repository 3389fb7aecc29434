/*
 * Pairs the list screen with its presenter: the view can be told to start refreshing and to show a
 * list with a more-pages flag, and the presenter loads either the first page or the next one.
 */
package com.belvinia.dinggoubao.app.message;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.NoticeMessage;

import java.util.List;

public interface MessageContract {
    interface IMsgView extends IView {
        void startRefreshing();

        void showMessages(List<NoticeMessage> messages, boolean hasMore);
    }

    interface IMsgPresenter extends IPresenter<IMsgView> {
        /**
         * true requests the page after the current one; false starts again from the first page.
         */
        void loadMessages(boolean loadMore);
    }
}
