/*
 * Shows one frame category as a page of a five-column grid and gates frame selection behind an
 * unlock. The category arrives as JSON in the arguments. loadFrames reads its frame groups from
 * the database on the io scheduler, maps each frame name to a raw resource id and shows the items
 * on the main thread. A category counts as unlocked if it is unlocked by default or its ads time
 * lies within AdHelper.resetIntervalMs of now. The unlock button sets that time to now, saves the
 * category and then refreshes the overlay and the adapter. Each subscription goes into one
 * CompositeDisposable, which is cleared with the view.
 */
package com.pelvodex.superbarcodescan.ui.edit.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.core.model.entity.FrameCategory;
import app.barcode.core.model.entity.FrameGroup;
import app.barcode.core.rx.ThreadSchedulers;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AdHelper;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.RecyclerViewLayouts;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;
import com.pelvodex.superbarcodescan.utils.WifiConnector;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FrameTabFragment extends Fragment implements SLRecycleView.ItemClickListener, View.OnClickListener {

    Button unlockButton;
    View unlockOverlay;
    RecyclerView recyclerView;
    List<SLRecycleView.Item> frames = new ArrayList<>();
    FrameImageAdapter adapter;
    FrameCategory cate;
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Wraps each resource id as a resource-id item. Every item gets the same selected flag, which
     * collectResIds takes from the category's default-unlock setting.
     */
    private List<SLRecycleView.Item> toRecycleItems(List<Integer> resIds, boolean selected) {
        ArrayList<SLRecycleView.Item> items = new ArrayList<>();
        for (int resId : resIds) {
            items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_RES_ID, resId, selected));
        }
        return items;
    }

    private void loadFrames() {
        if (getArguments() != null) {
            // The key must match the one newInstance writes; without arguments, or with unparsable
            // JSON, cate stays null and nothing loads.
            cate = GsonUtils.fromJson(getArguments().getString("bundle_frame_cate"), FrameCategory.class);
        }
        if (cate == null) {
            return;
        }
        // Runs before any adapter exists on a fresh fragment, so only the overlay changes here;
        // refreshLock skips a null adapter.
        refreshLock();
        disposable.add(DatabaseManager.getInstance().getFramesAsync(cate.getId())
                .map(this::collectResIds)
                .subscribeOn(ThreadSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(this::showFrames, AppLog::logException));
    }

    private boolean isUnlocked() {
        if (cate == null) {
            return false;
        }
        if (cate.isDefaultUnlock()) {
            return true;
        }
        // For example, if requestUnlock stored time T, the category stays unlocked until T plus
        // resetIntervalMs and then locks again with no further write.
        return System.currentTimeMillis() - cate.getAdsTime() < AdHelper.resetIntervalMs /*timeout*/;
    }

    /**
     * Runs on the io scheduler inside the map step. It flattens the frame names from every group,
     * in order, into one list of items.
     */
    private List collectResIds(List<FrameGroup> groups) throws Exception {
        List<Integer> resIds = new ArrayList<>();
        for (FrameGroup group : groups) {
            for (String frameName : group.framesName) {
                resIds.add(ResourceHelper.getInstance().getRawResourceId(frameName));
            }
        }
        AppLog.logInfo("LIST RESID : " + resIds.toString());
        return toRecycleItems(resIds, cate.isDefaultUnlock());
    }

    /**
     * Runs on the main thread. The list is emptied first, as a view the pager recreates loads the
     * frames again.
     */
    private void showFrames(List models) throws Exception {
        AppLog.logInfo("LIST IMAGE MODELS : ");
        AppLog.logError(GsonUtils.toJson(models));
        frames.clear();
        frames.addAll(models);
        adapter = new FrameImageAdapter(frames, true);
        // Selection mode follows the lock state at the moment the frames arrive; later changes go
        // through refreshLock.
        adapter.setSelectionMode(isUnlocked());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passed as the reward callback to the activity's unlock dialog, so the category unlocks only
     * after a reward is earned.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        requestUnlock();
    }

    /**
     * Runs on the main thread after the category update completes, so the overlay changes only
     * once the new time is stored.
     */
    private void onPurchaseResult() throws Exception {
        refreshLock();
    }

    public static FrameTabFragment newInstance(FrameCategory category) {
        Bundle args = new Bundle();
        args.putString("bundle_frame_cate", GsonUtils.toJson(category));
        FrameTabFragment fragment = new FrameTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onUnlockClick() {
        // There are three outcomes. With an interstitial loaded, the activity's dialog is shown
        // and unlocks on reward; with no network, a toast appears and nothing changes; otherwise
        // the category unlocks at once.
        if (((QRCodeEditorFrameActivity) getActivity()).isInterstitialLoaded()) {
            ((QRCodeEditorFrameActivity) getActivity()).showUnlockDialog(this::onRewardEarned);
        } else {
            if (!WifiConnector.isNetworkConnected()) {
                ToastUtils.showShort(R.string.no_internet);
            } else {
                /*Not show unlock dialog */
                requestUnlock();
            }
        }
    }

    private void requestUnlock() {
        // The time is set in memory first, so isUnlocked already reads true when onPurchaseResult
        // refreshes after the write.
        cate.setAdsTime(System.currentTimeMillis());
        disposable.add(DatabaseManager.getInstance().updateCateAsync(cate)
                .subscribeOn(ThreadSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(this::onPurchaseResult));
    }

    private void refreshLock() {
        boolean unlock = isUnlocked();
        // The overlay covers the grid only while the category is locked.
        unlockOverlay.setVisibility(unlock ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            adapter.setSelectionMode(unlock);
        }
    }

    @Override
    public void onItemClick(SLRecycleView.Item item, int pos) {
        // Taps on a locked category are ignored. Unlocked taps go to the host activity, which this
        // cast requires to be a QRCodeEditorFrameActivity.
        if (isUnlocked()) {
            ((QRCodeEditorFrameActivity) getActivity()).onEditItemClick(item, pos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame_tab, container, false);
        recyclerView = view.findViewById(R.id.rvFrame);
        unlockButton = view.findViewById(R.id.btnUnlock);
        unlockOverlay = view.findViewById(R.id.frUnlock);
        unlockButton.setOnClickListener(this);
        return view;
    }

    /**
     * Clearing stops pending callbacks that would touch views after they are gone; unlike
     * dispose, it lets the view that the pager recreates load again.
     */
    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int spaceW = SizeUtils.dp2px(16);
        // The grid layout is set up here, before loadFrames attaches the adapter in showFrames.
        RecyclerViewLayouts.setupGridLayout(getActivity(), recyclerView, 5, spaceW);
        loadFrames();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUnlock:
                onUnlockClick();
                break;
        }
    }
}
