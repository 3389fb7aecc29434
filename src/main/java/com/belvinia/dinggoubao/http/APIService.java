/*
 * Retrofit interface in which each method maps one server endpoint to a POST whose single @Body
 * argument is serialized as the request body, and whose reply is decoded into the generic wrapper
 * in the Observable type, mostly BaseResp, sometimes holding a BaseData list. With an RxJava call
 * adapter, a request is sent only when its Observable is subscribed, and each new subscription
 * sends it again. Requests go to the base URL chosen in createService. queryOrderRefundBills and
 * queryReturnBoardBills post to the same path but decode the reply as RefundBill or Purchase
 * items, so changing that endpoint affects both callers.
 */
package com.belvinia.dinggoubao.http;

import android.support.annotation.NonNull;

import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.http.RetrofitFactory;
import com.belvinia.dinggoubao.bean.BalanceRecord;
import com.belvinia.dinggoubao.bean.BillCheckOutResult;
import com.belvinia.dinggoubao.bean.HCatInfo;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.bean.MaxUserMoneyResp;
import com.belvinia.dinggoubao.bean.NoticeMessage;
import com.belvinia.dinggoubao.bean.OrderBaseResp;
import com.belvinia.dinggoubao.bean.Org;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentInfoResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseCheckReq;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectReq;
import com.belvinia.dinggoubao.bean.PurchaseReq;
import com.belvinia.dinggoubao.bean.RefundBill;
import com.belvinia.dinggoubao.bean.RefundReq;
import com.belvinia.dinggoubao.bean.ShopAccount;
import com.belvinia.dinggoubao.bean.ShopOrg;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffData;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffReq;
import com.belvinia.dinggoubao.bean.dispurboard.InventoryResp;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardDetailData;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardReq;
import com.belvinia.dinggoubao.bean.payment.FrozenInfo;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.returnboard.ReturnBoardReq;
import com.pelvatix.supplychain.base.config.HttpConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 应用的接口
 */
public interface APIService {

    /**
     * 设置接口的地址
     */
    static APIService createService() {
        // Builds a Retrofit instance through RetrofitFactory for the HttpConfig.URL_ONLINE_DING
        // base URL and asks it to generate a proxy for this interface. Every relative path on the
        // methods below resolves against that URL, so changing it moves all endpoints together.
        // Callers can keep the returned proxy and reuse it for many requests.
        return RetrofitFactory.newInstance(HttpConfig.URL_ONLINE_DING).create(APIService.class);
    }

    /**
     * 上报异常信息
     */
    @POST("/api/report/exception/info")
    Observable<BaseResp<Object>> reportExceptionInfo(@Body @NonNull HCatInfo reportExceptionInfoReq);

    /**
     * 检查APP版本
     */
    @POST("/file/app/checkUpdate")
    Observable<BaseResp<UpdateInfo>> checkUpdate(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 新增添加审核
     */
    @POST("/purchaseBill/checkPurchaseBill")
    Observable<BaseResp<BaseData<BillCheckOutResult>>> checkPurchaseBill(@Body @NonNull PurchaseAuditReq auditReq);

    /**
     * 审核
     */
    @POST("/purchaseBill/updatePurchaseBill")
    Observable<BaseResp<PurchaseDate>> updatePurchaseBill(@Body @NonNull BaseReq checkReq);

    /**
     * 撤销审核
     */
    @POST("/purchaseBill/purchaseBillAuditCancel")
    Observable<BaseResp<Object>> purchaseBillAuditCancel(@Body BaseReq baseReqParamData);

    /**
     * 删除
     */
    @POST("/purchaseBill/deletePurchaseBill")
    Observable<BaseResp<Object>> deletePurchaseBill(@Body BaseReq baseReqParamData);

    /**
     * 订单结算
     */
    @POST("/purchaseBillCheckIn/orderCheckIn")
    Observable<BaseResp<Object>> orderCheckIn(@Body @NonNull PurchaseCheckReq purchaseCheckReq);

    /**
     * 可用货值检测接口
     */
    @POST("/bill/queryGoodsStockInUsed")
    Observable<BaseResp<BaseData<BillCheckOutResult>>> queryGoodsStockInUsed(@Body BaseReq baseReqParamData);

    /**
     * 订单详情查询
     */
    @POST("/purchaseBill/queryPurchaseBillDetail")
    Observable<BaseResp<PurchaseDate>> queryPurchaseBillDetail(@Body BaseReq baseReqParamData);
    /**
     * 订单列表
     */
    @POST("/purchaseBill/queryPurchaseBillList")
    Observable<BaseResp<BaseData<Purchase>>> queryPurchaseBillList(@Body PurchaseReq queryPurchaseBillListReq);
    /**
     * 订单创建
     */
    @POST("/purchaseBill/insertPurchaseBill")
    Observable<InsertPurchaseResp<BaseData<PurchaseDetail>>> insertPurchaseBill(@Body BaseReq baseReqParamData);
    /**
     * 订单冻结金额列表
     */
    @POST("/purchaseBill/queryFrozenAmountList")
    Observable<BaseResp<BaseData<FrozenInfo>>> queryFrozenAmountList(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 预支付接口
     */
    @POST("/stocks/payment/v3/prePayment")
    Observable<BaseResp<PaymentResp>> prePayment(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 查询单据是否可以回退
     */
    @POST("/purchaseRejected/queryRejectedDetailByID")
    Observable<BaseResp<PurchaseDate>> queryRejectedDetailById(@Body @NonNull Purchase queryRejectedDetailByIDReq);

    /**
     * 新增退货单
     */
    @POST("/purchaseRejected/addOrderRejectBill")
    Observable<OrderBaseResp<Object>> addOrderRejectBill(@Body @NonNull PurchaseRejectReq purchaseRejectReq);

    /**
     * 退货审核，不通过
     */
    @POST("/purchaseRejected/deleteOrderRejectBill")
    Observable<BaseResp<Object>> deleteOrderRejectBill(@Body BaseReq baseReqParamData);

    /**
     * 退货审核，通过
     */
    @POST("/purchaseRejected/checkOrderRejectBill")
    Observable<BaseResp<Object>> checkOrderRejectBill(@Body BaseReq baseReqParamData);

    /**
     * 退货修改
     */
    @POST("/purchaseRejected/updateOrderRejectedBill")
    Observable<BaseResp<Object>> updateOrderRejectedBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 退货详情查询
     */
    @POST("/rejectbill/queryOrderRefundBills")
    Observable<BaseResp<BaseData<RefundBill>>> queryOrderRefundBills(@Body @NonNull RefundReq baseReqParamData);

    /**
     * 商户当日每公摊支付金额
     */
    @POST("/stocks/payment/queryEachAllotMoney")
    Observable<BaseResp<BaseData<ShopAccount>>> queryEachAllotMoney(@Body BaseReq request);

    /**
     * 退货单列表查询
     */
    @POST("/purchaseBill/queryRejectOrderPurchaseBillList")
    Observable<BaseResp<BaseData<Purchase>>> queryRejectOrderPurchaseBillList(@Body @NonNull PurchaseReq queryPurchaseBillListReq);

    /**
     * 采购入库差异查询
     */
    @POST("/purchaseBill/queryDiffedBillDetail")
    Observable<BaseResp<BaseData<PurchaseDetail>>> queryDiffedBillDetail(@Body @NonNull DisRecDiffReq baseReqParamData);

    /**
     * 采购入库差异接口
     */
    @POST("/api/stocks/voucherBalance/handleDiffedPurchaseBill")
    Observable<BaseResp<DisRecDiffData>> handleDiffedPurchaseBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 拒绝采购入库差异
     */
    @POST("/api/stocks/voucherBalance/rejectDiffedPurchaseBill")
    Observable<BaseResp<DisRecDiffData>> rejectDiffedPurchaseBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 消息中心
     */
    @POST("/shop/msg/v2/queryMyReceivedMsg")
    Observable<BaseResp<BaseData<NoticeMessage>>> queryMyReceivedMsg(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 已审看板公摊部分状态查询
     */
    @POST("/bill/queryBillListForBoard")
    Observable<BaseResp<BaseData<Purchase>>> queryBillListForBoard(@Body @NonNull PurBoardReq baseReqParamData);

    /**
     * 退货看板公摊部分状态查询
     */
    @POST("/rejectbill/queryOrderRefundBills")
    Observable<BaseResp<BaseData<Purchase>>> queryReturnBoardBills(@Body @NonNull ReturnBoardReq baseReqParamData);

    /**
     * 退货单审核
     */
    @POST("/rejectbill/auditOrderRefundBill")
    Observable<BaseResp<Object>> auditOrderRefundBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 退货单不通过
     */
    @POST("/rejectbill/rejectOrderRefundBill")
    Observable<BaseResp<Object>> rejectOrderRefundBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 查询商户用款金额
     */
    @POST("/stocks/payment/queryTransactionRecord")
    Observable<BaseResp<BaseData<BalanceRecord>>> queryTransactionRecord(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 订货单总金额,用款总金额
     */
    @POST("/stocks/payment/queryMaxUsedMoney")
    Observable<MaxUserMoneyResp> queryMaxUsedMoney(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 在线支付
     */
    @POST("/shopsettle/v2/getPayableAmount")
    Observable<BaseResp<PayAmountResp>> getPayableAmount(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 轮询支付状态
     */
    @POST("/stocks/payment/queryPaymentByPaymentInfo")
    Observable<PaymentInfoResp> queryPaymentByPaymentInfo(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 历史数据，年度统计
     */
    @POST("/esReport/goodsBillStatistics/yearStatistics")
    Observable<BaseResp<YearStatisticsResp>> queryYearStatistics(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 页面加载校验接口
     */
    @POST("/bill/checkHillBillByBillIDs")
    Observable<BaseResp<Object>> checkBillByBillIds(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 看板页面详情查询
     */
    @POST("/bill/queryBillDetailByBillID")
    Observable<BaseResp<PurBoardDetailData>> queryBillDetailByBillId(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 更新配送费用金额
     */
    @POST("/purchaseBill/updateDeliveryCostAmountValue")
    Observable<BaseResp<Object>> updateDeliveryCostAmountValue(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 状态保存
     */
    @POST("/bill/updateBillDetailForBoard")
    Observable<BaseResp<Object>> updateBillDetailForBoard(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 查找驳回原因字段内容
     */
    @POST("/purchaseBill/queryRejectPurchaseBillReason")
    Observable<BaseResp<BaseData<String>>> queryRejectPurchaseBillReason(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 审核单退货接口
     */
    @POST("/purchaseBill/rejectPurchaseBill")
    Observable<BaseResp<Object>> rejectPurchaseBill(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 可用货值检测接口
     */
    @POST("/bill/billToVoucherCheckStockNumForBorad")
    Observable<BaseResp<Object>> billToVoucherCheckStockNumForBoard(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 快速处理
     */
    @POST("/bill/quickHandle")
    Observable<BaseResp<Object>> quickHandle(@Body @NonNull BaseReq baseReqParamData);
    /**
     * 客户/仓库列表
     */
    @POST("/basic/organization/queryOrgByGroup")
    Observable<BaseResp<BaseData<Org>>> queryOrgByGroup(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 查询orgid
     */
    @POST("/basic/organization/queryOrgAndDelShopOrShopOrg")
    Observable<BaseResp<BaseData<ShopOrg>>> queryOrgAndDelShopOrShopOrg(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 促销接口
     */
    @POST("/basic/orderPromotion/querOrderPromotionRuleListByCondition")
    Observable<BaseResp<BaseData<OrderPromoBean>>> queryOrderPromotionRuleList(@Body BaseReq request);

    /**
     * 查询库存商品
     */
    @POST("/invetory/queryInvetoryGoods")
    Observable<InventoryResp<BaseData<InventoryGoods>>> queryInventoryGoods(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 添加库存
     */
    @POST("invetory/addInvetory")
    Observable<InventoryResp<Object>> addInventory(@Body @NonNull BaseReq baseReqParamData);

    /**
     * 删除库存
     */
    @POST("invetory/deleteInvetory")
    Observable<BaseResp<Object>> deleteInventory(@Body @NonNull BaseReq baseReqParamData);
}
