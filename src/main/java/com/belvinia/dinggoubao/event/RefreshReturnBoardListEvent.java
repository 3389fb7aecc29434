package com.belvinia.dinggoubao.event;

/**
 * 刷新退货看板列表
 */

public class RefreshReturnBoardListEvent {
}
