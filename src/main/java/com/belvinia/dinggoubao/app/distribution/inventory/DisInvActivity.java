/*
 * Runs a stock-count screen for one warehouse and date, reached by the "/dis/inventory" route. The
 * activity forwards user actions to a DisInvPresenter and renders what the presenter sends back: a
 * saved draft offer, the inventory header, the warehouse list, the goods and the save result. It
 * switches between browsing and counting through enterInventoryMode and exitInventoryMode, which
 * swap the bottom buttons, make the goods list editable and lock the date and warehouse pickers.
 * Goods chosen elsewhere arrive as a sticky AddGoodsEvent while the activity is registered between
 * onStart and onStop.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListActivity;
import com.belvinia.dinggoubao.bean.Inventory;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.bean.ShopOrgDetail;
import com.belvinia.dinggoubao.dialog.DateDialog;
import com.belvinia.dinggoubao.event.AddGoodsEvent;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.belvinia.dinggoubao.widget.SingleSelectWindow;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/dis/inventory")
public class DisInvActivity extends BaseActivity
		implements DisInvContract
								.IDisInventoryView {

	@BindView(R.id.toolbar)
	ToolBar mToolbar;
	@BindView(R.id.tv_date)
	TextView mTxtDate;
	@BindView(R.id.tv_inventory_warehouse)
	TextView mTxtInvWar;
	@BindView(R.id.txt_start)
	TextView mTxtStart;
	@BindView(R.id.txt_transient)
	TextView mTxtTransient;
	@BindView(R.id.txt_end)
	TextView mTxtEnd;
	@BindView(R.id.txt_cancel)
	TextView mTxtCancel;
	@BindView(R.id.ll_start)
	LinearLayout mLlStart;
	@BindView(R.id.ll_end)
	LinearLayout mLlEnd;
	@BindView(R.id.recycler)
	RecyclerView mRvList;

	/**
	 * Created on the first showHouses call and reused afterwards. Later calls only re-show it,
	 * keeping the list it was built with.
	 */
	private SingleSelectWindow<ShopOrgDetail> warehouseWindow;
	private DisInvAdapter adapter;
	private DisInvContract.IDisInventoryPresenter presenter;
	/**
	 * When true, back presses ask for confirmation before leaving.
	 */
	private boolean inventoryMode = false;

	private void initToolbarAndList() {
		mToolbar.setOnLeftImgClickListener(this::onToolbarLeftClicked);
		mToolbar.setOnRightImgClickListener(this::onToolbarRightClicked);

		mRvList.setLayoutManager(new LinearLayoutManager(this));
		mRvList.addItemDecoration(new LineItemDecoration());

		// Starts empty with the empty-state layout showing until showGoods replaces its data.
		adapter = new DisInvAdapter(R.layout.item_inv_goods, new ArrayList<>());
		adapter.bindToRecyclerView(mRvList);
		adapter.setEmptyView(R.layout.base_view_empty);

	}

	/**
	 * Positive button of the draft dialog: hands the draft's id to the presenter.
	 */
	private void continueLastInventory(long invId,
									   DialogInterface dialog,
									   int binzzer
	) {
		presenter.setInventoryId(invId);
		dialog.dismiss();
	}

	/**
	 * The cast holds only because this is used as a DateDialog button listener. The chosen date
	 * goes to the presenter as a string.
	 */
	private void onInventoryDateSelected(DialogInterface dialog,
										 int binzzer
	) {
		Date date = ((DateDialog) dialog).getDate();
		dialog.dismiss();
		presenter.selectDate(CalendarUtils.toDateString(date));
	}

	private void onToolbarRightClicked(View view) {
		openGoodsList();
	}

	private void onWarehouseSelected(ShopOrgDetail warehouse) {
		warehouseWindow.setSelected(warehouse);
		presenter.selectHouse(warehouse);
	}

	/**
	 * Needs a warehouse chosen first, checked through the presenter's inventory house name. This
	 * requires getInventory to return a non-null inventory.
	 */
	private void openGoodsList() {
		String warName = presenter.getInventory()
								  .getHouseName();
		boolean isWarNameEmpty = StringUtils.isEmpty(warName);
		if (!isWarNameEmpty) {
			startActivity(new Intent(this, DisInvGoodsListActivity.class));
		} else {
			ToastUtils.showToast(Utils.getContext(), "请先选择仓库");
		}
	}

	/**
	 * The negative button of the draft dialog passes the draft id to presenter.loadInventory.
	 */
	private void cancelLastInventory(long invId,
									 DialogInterface dialog,
									 int binzzer
	) {
		presenter.loadInventory(invId);
		dialog.dismiss();
	}

	private static void onDateDialogCancel(DialogInterface dialog,
										   int binzzer
	) {
		dialog.dismiss();
	}

	private void onToolbarLeftClicked(View view) {
		onBackPressed();
	}

	/**
	 * Hides the start row and shows the save, finish and cancel row. It disables the date and
	 * warehouse pickers so they cannot change mid-count, and rebinds all rows so they render as
	 * editable.
	 */
	private void enterInventoryMode() {
		inventoryMode = true;
		mLlStart.setVisibility(View.GONE);
		mLlEnd.setVisibility(View.VISIBLE);
		adapter.setEditable(true);

		mTxtDate.setEnabled(false);
		mTxtInvWar.setEnabled(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Leaves counting mode before asking the presenter to refresh, so reloaded data is shown
	 * read-only.
	 */
	private void confirmCancelInventory(DialogInterface dialog,
										int binzzer
	) {
		dialog.dismiss();
		exitInventoryMode();
		presenter.refreshInventory();

	}

	private void exitInventoryMode() {
		inventoryMode = false;
		mLlStart.setVisibility(View.VISIBLE);
		mLlEnd.setVisibility(View.GONE);
		adapter.setEditable(false);

		mTxtDate.setEnabled(true);
		mTxtInvWar.setEnabled(true);
		adapter.notifyDataSetChanged();
	}

	private static void onCancelInventoryDismiss(DialogInterface dialog,
												 int binzzer
	) {
		dialog.dismiss();
	}

	/**
	 * Offers the existing draft. Both buttons carry invId, and choosing one closes the dialog.
	 */
	@Override
	public void showInventoryId(long invId) {
		WarnDialog.newBuilder(this)
				  .setTitle("暂存盘点单")
				  .setMessage("客官~今天还存在一条暂存的盘点单，是否继续？")
				  .setNegativeButton("取消上次盘点",
						  (dialog,
						   binzzer
						  ) -> this.cancelLastInventory(invId, dialog, binzzer)
				  )
				  .setPositiveButton("继续上次盘点",
						  (dialog,
						   binzzer
						  ) -> this.continueLastInventory(invId, dialog, binzzer)
				  )
				  .create().show();
	}

	@Override
	public void showInventory(Inventory inv) {
		// Reformats the inventory date from yyyyMMdd into yyyy-MM-dd for display.
		mTxtDate.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(inv.getInventoryDate(), "yyyyMMdd"), "yyyy-MM-dd"));
		boolean isWarehouseNameEmpty = StringUtils.isEmpty(inv.getHouseName());
		// An empty house name leaves whatever the warehouse label already shows.
		if (!isWarehouseNameEmpty) {
			mTxtInvWar.setText(inv.getHouseName());
		}
	}

	/**
	 * isSubmit echoes the value passed to saveInventory: 1 means the count is completed and the
	 * screen closes, and 0 means a draft was saved and the user stays.
	 */
	@Override
	public void showSaveResult(Object data,
							   int isSubmit
	) {
		this.exitInventoryMode();
		if (isSubmit == 1) {
			ToastUtils.showToast(this, "盘点完成");
			this.finish();
		} else {
			ToastUtils.showToast(this, "暂存完成");
		}
	}


	@Override
	public void showHouses(List<ShopOrgDetail> houses) {
		if (warehouseWindow == null) {
			warehouseWindow = new SingleSelectWindow<>(
					this,
					houses,
					320,
					ShopOrgDetail::getDemandName
			);
			warehouseWindow.setOnSingleSelectListener(warehouse -> {
				this.onWarehouseSelected(warehouse);
			});
		}
		// Drops the list below the warehouse label, aligned to its end.
		warehouseWindow.showDropDownCompat(mTxtInvWar, Gravity.END);
	}

	@Override
	public void showGoods(List<InventoryGoods> goods) {
		adapter.replaceData(goods);
	}

	@Override
	public void onBackPressed() {
		// Leaving mid-count needs confirmation; otherwise the screen closes at once.
		if (inventoryMode) {
			new WarnDialog.Builder(this)
					.setMessage("客官~当前正在盘点，是否退出？")
					.setNegativeButton("取消",
							DisInvActivity
									::onLeaveDialogDismiss
					)
					.setPositiveButton("确定",
							(dialog,
							 binzzer
							) -> this.exitActivity(dialog,
									binzzer
							)
					)
					.create()
					.show();
		} else {
			this.finish();
		}
	}

	private void exitActivity(DialogInterface dialog,
							  int binzzer
	) {
		this.finish();
	}

	private static void onLeaveDialogDismiss(DialogInterface dialog,
											 int binzzer
	) {
		dialog.dismiss();
	}

	@OnClick({
				 R.id.tv_date,
				 R.id.tv_inventory_warehouse,
				 R.id.txt_start,
				 R.id.txt_transient,
				 R.id.txt_end,
				 R.id.txt_cancel})
	public void onViewClicked(View view) {
		// Draft save passes 0 and finish passes 1, and the presenter reports back through
		// showSaveResult.
		switch (view.getId()) {
			// 暂存
			case R.id.txt_transient: {
				presenter.saveInventory(0);
				break;
			}
			// 完成
			case R.id.txt_end: {
				presenter.saveInventory(1);
				break;
			}
			// 取消
			case R.id.txt_cancel: {
				WarnDialog.newBuilder(this).setTitle("提示")
						  .setMessage("是否确定取消正在进行的盘点单？")
						  .setNegativeButton("取消",
								  DisInvActivity
										  ::onCancelInventoryDismiss
						  )
						  .setPositiveButton("确定",
								  (dialog,
								   binzzer
								  ) -> this.confirmCancelInventory(dialog,
										  binzzer
								  )
						  )
						  .create()
						  .show();
				break;
			}
			// 盘点
			case R.id.txt_start: {
				String warName = presenter.getInventory()
										  .getHouseName();
				boolean isWarNameEmpty = StringUtils.isEmpty(warName);
				if (!isWarNameEmpty) {
					this.enterInventoryMode();
				} else {
					ToastUtils.showToast(Utils.getContext(), "请先选择仓库");
				}
				break;
			}
			// 仓库
			case R.id.tv_inventory_warehouse: {
				presenter.loadHouses();
				break;
			}
			// 日期
			case R.id.tv_date: {
				this.showDatePicker();
				break;
			}
			default: {
				break;
			}
		}
	}

	private void showDatePicker() {
		DateDialog.newBuilder(this)
				.setTitle("请选择盘点日期")
				.setNegativeButton("取消",
						(dialog,
						 binzzer
						) -> DisInvActivity.onDateDialogCancel(dialog,
								binzzer
						)
				)
				.setPositiveButton("确定",
						(dialog,
						 binzzer
						) -> this.onInventoryDateSelected(dialog,
								binzzer
						)
				)
				.create()
				.show();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_inv);
		ButterKnife.bind(this);

		setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

		// Created after ButterKnife.bind and before the list setup, with this activity as its
		// view.
		this.presenter = DisInvPresenter.create4(this);

		// Must follow bind because it configures the bound toolbar and RecyclerView.
		this.initToolbarAndList();
	}

	/**
	 * Being sticky, an event posted while this activity was stopped is still delivered when
	 * onStart registers. Removing it keeps it from being delivered again on the next registration.
	 */
	@Subscribe(sticky = true)
	public void onEvent(AddGoodsEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		presenter.addGoods(event.getInvGoodsList());
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the return from the goods list screen.
		super.onResume();
		presenter.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is paired with onStop, so events are received only while the activity is
		// visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
