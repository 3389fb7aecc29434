package com.belvinia.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that builds its view in initViews and loads its data in initData the first time it is
 * visible to the user (again after its view was rebuilt). onVisible runs each time it becomes
 * visible. Visibility follows both ways fragments are switched here: ViewPager adapters
 * (setUserVisibleHint) and tab hosts that show and hide fragments (onHiddenChanged).
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean viewCreated;
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && isShownToUser()) {
            becameVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && isShownToUser()) {
            becameVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    private boolean isShownToUser() {
        return viewCreated && getUserVisibleHint() && !isHidden();
    }

    private void becameVisible() {
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
        onVisible();
    }

    /**
     * Builds and returns the fragment's view.
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Loads the data, once per view, when the fragment is first shown.
     */
    protected abstract void initData();

    /**
     * Called each time the fragment becomes visible. Does nothing by default.
     */
    protected void onVisible() {
    }
}
