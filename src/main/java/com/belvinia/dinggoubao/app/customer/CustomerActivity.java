/*
 * Loads the org list once in onCreate and keeps it in orgs, in the same order as the adapter's
 * names, so a checked list position maps straight to an Org. The args extra sets both the
 * request's orgTypeIDs and the event class posted in confirm. Results arrive through
 * DefaultObserver after ApiScheduler's scheduling, and the loading indicator covers the time from
 * subscribe until the stream ends.
 */
package com.belvinia.dinggoubao.app.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Org;
import com.belvinia.dinggoubao.event.CustomerEvent;
import com.belvinia.dinggoubao.event.HouseEvent;
import com.belvinia.dinggoubao.http.APIService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The customer / warehouse picker that the filter rows (ObjectPluginView) open at "/app/customer"
 * with the org type in the extra "args" ("14" customers, "0" warehouses). It lists the
 * distribution centre's orgs of that type; 确定 posts the ticked ones (none = all) sticky as a
 * HouseEvent for warehouses, else a CustomerEvent, and closes.
 */
@Route(path = "/app/customer")
public class CustomerActivity extends BaseActivity {
    /**
     * Index i here is list row i; showOrgs keeps the two in step.
     */
    private final List<Org> orgs = new ArrayList<>();
    private ListView mListOrg;
    private String args;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // args is null when the extra is absent.
        args = getIntent().getStringExtra("args");
        ToolBar toolbar = findViewById(R.id.toolbar);
        // Only "0" counts as warehouses; any other value, null included, gets the customer title.
        toolbar.setTitle("0".equals(args) ? "选择仓库" : "选择客户");
        toolbar.setOnLeftImgClickListener(v -> finish());
        toolbar.setRightText("确定");
        toolbar.setOnRightTxtClickListener(v -> confirm());
        mListOrg = findViewById(R.id.list_org);
        // Multiple-choice mode is what lets getCheckedItemPositions in confirm report the ticked
        // rows.
        mListOrg.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        loadOrgs();
    }

    private void loadOrgs() {
        // doFinally hides the loading shown by doOnSubscribe whether the call succeeds, fails or
        // is disposed.
        APIService.createService()
                .queryOrgByGroup(BaseReq.newBuilder()
                        .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
                        .put("distributionID", UserConfig.INSTANCE.getShop().getOrgID())
                        .put("orgTypeIDs", args)
                        .create())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Org>>() {
                    @Override
                    protected void onSuccess(BaseData<Org> data) {
                        showOrgs(data.getRecords());
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showError(e);
                    }
                });
    }

    private void showOrgs(List<Org> records) {
        // Clearing first stops a repeat load from appending duplicates to the rows.
        orgs.clear();
        orgs.addAll(records);
        List<String> names = new ArrayList<>();
        for (Org org : orgs) {
            names.add(org.getOrgName());
        }
        // The names are display text only; confirm maps positions back to the Org objects in orgs.
        mListOrg.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    private void confirm() {
        List<Org> chosen = new ArrayList<>();
        SparseBooleanArray checked = mListOrg.getCheckedItemPositions();
        for (int i = 0; i < orgs.size(); i++) {
            // checked.get(i) is false for rows never ticked, so if nothing is ticked, chosen stays
            // empty.
            if (checked.get(i)) {
                chosen.add(orgs.get(i));
            }
        }
        // Because the event is sticky, the opening row still receives it after this screen
        // finishes. For example, args "0" with rows 0 and 2 ticked posts a HouseEvent holding orgs
        // 0 and 2.
        EventBus.getDefault().postSticky("0".equals(args) ? new HouseEvent(chosen) : new CustomerEvent(chosen));
        finish();
    }
}
