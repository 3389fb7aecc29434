/*
 * Gets yearly statistics: it builds one request from the user ID, supplier ID and period strings,
 * sends it to queryYearStatistics, and returns the data after checkSuccess passes.
 */
package com.belvinia.dinggoubao.provider;

import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.http.APIService;

import io.reactivex.Observable;

public class ReportService implements IReportService {

  @Override
  public Observable<YearStatisticsResp> getYearStatistics(long mUserId, long mSupplierId,
      String year, String thisMonth, String lastMonth) {
    // mUserId is sent as "demandID" and mSupplierId as "groupID"; the year and month strings are
    // passed through unchanged.
    BaseReq baseReq = BaseReq.newBuilder()
                             .put("demandID", mUserId)
                             .put("groupID", mSupplierId)
                             .put("year", year)
                             .put("thisMonth", thisMonth)
                             .put("lastMonth", lastMonth)
                             .create();
    return APIService.createService().queryYearStatistics(baseReq)
                     .map(Precondition::checkSuccess)
                     .map(Precondition::getData);
  }
}
