/*
 * Shows the distribution home screen: the shop name, a masked user id, the brand logo and the app
 * version, plus tiles that open settings, messages or routed board screens. initViews inflates and
 * binds the layout, initData fills the bound views from UserConfig, and onDestroyView releases the
 * binding. Tapping the version row runs checkAppUpdate, which shows the loading indicator on
 * subscribe and hides it in doFinally. Pull-to-refresh asks the hosting HomeActivity to refresh,
 * and hideLoading also stops that refresh spinner.
 */
package com.belvinia.dinggoubao.app.distribution.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.GlideApp;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.message.MessageActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.my.SettingActivity;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.dialog.UpgradeDialog;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.tencent.bugly.beta.Beta;

import io.reactivex.disposables.Disposable;

/**
 * 首页
 */
public class DisHomeFragment extends BaseFragment implements DisHomeContract.IHomeDisView {

	@BindView(R.id.img_home_dis_icon)
	ImageView mImgHomeDisIcon;
	@BindView(R.id.txt_home_dis_name)
	TextView mTxtHomeDisName;
	@BindView(R.id.txt_home_dis_user)
	TextView mTxtHomeDisUser;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.txt_home_dis_version)
	TextView mTxtHomeDisVersion;
	/**
	 * Released in onDestroyView; unbinding a second time throws IllegalStateException.
	 */
	private Unbinder unbinder;

	/**
	 * Sends the app key to checkUpdate, runs it on ApiScheduler's threads and passes the reply
	 * through Precondition.checkSuccess before the observer sees it. A failure also falls back to
	 * Bugly, so the user always gets some upgrade check.
	 */
	private void checkAppUpdate() {
		APIService.createService()
				  .checkUpdate(
						  BaseReq.newBuilder()
								 .put("appKey", "YOUR_APP_KEY")
								 .create()
				  )
				  .compose(ApiScheduler.getObservableScheduler())
				  .map(Precondition::checkSuccess)
				  .doOnSubscribe(this::onRequestSubscribe)
				  .doFinally(this::hideLoading)
				  .subscribe(new DefaultObserver<BaseResp<UpdateInfo>>() {
					  // 服务端版本较新时弹出升级对话框，否则交给 Bugly 检查
					  protected void handleUpdateResponse(BaseResp<UpdateInfo> resp) {
						  // A missing payload or a local versionCode at least as high as the
						  // server's goes to Bugly. For example, local 12 and server 15 shows the
						  // dialog, while 15 and 15 does not.
						  if (resp.getData() == null ||
								  AppUtils.getVersionCode() >= resp.getData().getVersionCode()
								  ) {
							  Beta.checkUpgrade(true, false);
						  } else {
							  showUpgradeDialog(resp.getData());
						  }
					  }

					  @Override
					  protected void onFailure(UseCaseException e) {
						  Beta.checkUpgrade(true, false);
					  }

					  @Override
					  protected void onSuccess(BaseResp<UpdateInfo> t) {
						  handleUpdateResponse(t);
					  }
				  });
	}

	private void showUpgradeDialog(UpdateInfo data) {
		UpgradeDialog.createBuilder(getContext())
					 .setUpdateInfo(data)
					 .build()
					 .show();
	}

	/**
	 * Paired with doFinally(hideLoading), so the indicator is shown for exactly the life of the
	 * request.
	 */
	private void onRequestSubscribe(Disposable disposable) throws Exception {
		showLoading();
	}

	private void showFeatureUnderDevelopment(String diffrent) {
		ToastUtils.showToast(getContext(), String.format("'%s' 功能完善中，敬请期待", diffrent));
	}

	/**
	 * The cast requires the host activity to be a HomeActivity; any other host throws
	 * ClassCastException.
	 */
	private void requestHomeRefresh() {
		((HomeActivity) getActivity()).refresh();
	}

	/**
	 * Also called for update requests, so the pull-to-refresh spinner is cleared whenever any load
	 * finishes.
	 */
	@Override
	public void hideLoading() {
		super.hideLoading();
		if (mSmartRefreshLayout.isRefreshing()) {
			mSmartRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void initData() {
		// Relies on a logged-in user with a shop being present in UserConfig.
		UserBean userBean = UserConfig.INSTANCE.getUser();

		mTxtHomeDisName.setText(userBean.getShop().getOrgName());
		String mobile = userBean.getUserId();
		// Keeps the first three and the eighth-onward characters, so "13812345678" becomes
		// "138****5678". An id shorter than seven characters throws.
		mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		mTxtHomeDisUser.setText(mobile);

		GlideApp.with(this)
				.load("http://res.images.example/" + userBean.getBrandLogoImg())
				.error(R.drawable.ic_dis)
				.centerCrop()
				.circleCrop()
				.into(mImgHomeDisIcon);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_home_dis, container, false);
		unbinder = ButterKnife.bind(this, contentView);
		// Shows the version name and code together, for example "v1.2.0(12)".
		mTxtHomeDisVersion.setText(String.format("v%s(%d)", AppUtils.getVersionName(), AppUtils.getVersionCode()));

		mSmartRefreshLayout.setColorSchemeResources(R.color.base_blue);
		mSmartRefreshLayout.setOnRefreshListener(() -> {
			requestHomeRefresh();
		});
		// The spinner's resting position and the pull distance that triggers a refresh are both
		// set to 128 pixels.
		mSmartRefreshLayout.setProgressViewEndTarget(false, 2 * 64);
		mSmartRefreshLayout.setDistanceToTriggerSync(64 * 2);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.unbinder.unbind();
	}

	@OnClick({
			R.id.home_my_llayout_version,
			R.id.img_home_setting,
			R.id.img_home_msg,
			R.id.txt_home_dis_kanban,
			R.id.txt_home_dis_return,
			R.id.txt_home_dis_purchase,
			R.id.txt_home_dis_diff,
			R.id.txt_home_dis_inv,
			R.id.txt_home_dis_return_apply
	})
	public void onViewClicked(View view) {
		// Only the settings and message tiles produce an Intent. The other cases toast, route
		// through ARouter or run the update check, leaving this null.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.home_my_llayout_version:
				checkAppUpdate();
				break;

			case R.id.img_home_setting:
				intent = new Intent(getContext(), SettingActivity.class);
				break;
			case R.id.img_home_msg:
				intent = new Intent(getContext(), MessageActivity.class);
				break;

			// Purchase orders and return applications only show a "still in progress" toast.
			case R.id.txt_home_dis_purchase: {
				//采购单
				showFeatureUnderDevelopment("采购单");
				break;
			}
			case R.id.txt_home_dis_return_apply: {
				//退货申请单
				showFeatureUnderDevelopment("退货申请单");
				break;
			}
			case R.id.txt_home_dis_return: {
				//退货看板
				ARouter.getInstance()
					   .build("/dis/returnBoard")
					   .navigation();
				break;
			}

			case R.id.txt_home_dis_kanban: {
				//采购看板
				ARouter.getInstance()
					   .build("/dis/purBoard")
					   .navigation();
				break;
			}

			case R.id.txt_home_dis_inv: {
				//盘点
				ARouter.getInstance()
					   .build("/dis/inventory")
					   .navigation();
				break;
			}

			case R.id.txt_home_dis_diff: {
				//收货差异
				ARouter.getInstance()
					   .build("/dis/recDiff")
					   .navigation();
				break;
			}

			default:
				break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}
}
