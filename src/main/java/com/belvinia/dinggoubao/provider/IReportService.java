/*
 * Supplies yearly statistics for a user and supplier as an Observable; ReportService implements
 * it.
 */
package com.belvinia.dinggoubao.provider;

import com.belvinia.dinggoubao.bean.YearStatisticsResp;

import io.reactivex.Observable;

public interface IReportService {

  Observable<YearStatisticsResp> getYearStatistics(long mUserId, long mSupplierId, String year, String thisMonth,
      String lastMonth);

}
