/*
 * Adds a frame editor to the QR editing screen. When initControls gets the frame panel, it wires
 * two tabs (templates and color filter) and loads frame categories from the database into a
 * ViewPager, one FrameTabFragment per category. It also reads the current frame and filter color
 * from the renderer's view. Picks are previewed live on the renderer's view but held as pending
 * values until applyEdit commits them, and onEditCancelled puts the committed values back. In each
 * overridden callback, frameTabActive decides whether the frame logic runs or the call goes to the
 * parent.
 */
package com.pelvodex.superbarcodescan.ui.edit.frame;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.tabs.TabLayout;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.edit.qrcode.AbstractEditQRCodeFragment;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.AlertDialogUtils;
import com.pelvodex.superbarcodescan.utils.DateUtils;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;
import com.pelvodex.superbarcodescan.widget.SLColorBar;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import app.barcode.core.data.prefs.AppUsageTracker;
import app.barcode.core.model.entity.FrameCategory;
import app.barcode.core.rx.ThreadSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class QRCodeEditorFrameActivity extends AbstractEditQRCodeFragment implements View.OnClickListener, SLColorBar.ColorChangeListener {

    List<Fragment> fragments;
    FramePagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    Disposable loadFramesSubscription;
    SLColorBar frameColorBar;
    /**
     * currentFrame and frameFilterColor are the committed choices that cancel restores;
     * pendingFrame and pendingFilterColor hold what is being previewed.
     */
    SLRecycleView.Item currentFrame, pendingFrame;
    private int frameFilterColor, pendingFilterColor;

    /**
     * Set by initControls from the panel it receives: true for the frame panel, false otherwise.
     */
    boolean frameTabActive = true;


    /**
     * Closes the confirm dialog before showing the rewarded ad passed to showUnlockDialog.
     */
    private void onUnlockDialogConfirm(OnUserEarnedRewardListener rewardedAd, DialogInterface dialog, int which) {
        dialog.cancel();
        showRewardedAd(rewardedAd);
    }

    private void loadFrameSettings() {
        // The frame index is computed now, but the list only scrolls to it 100 ms later, through
        // the main handler.
        if (generator != null && recycleView != null) {
            currentFrame = generator.getView().getFrameData();
            final int frameIndex = recycleView.indexOfItem(generator.getView().getFrameData());

            mainHandler.postDelayed(() -> applyFrameIndex(frameIndex), 100);
        }
        // Pending values start as the current ones, so done with nothing picked keeps them.
        pendingFrame = currentFrame;
        pendingFilterColor = frameFilterColor;
        // A zero filter color is not pushed to the view, but the color bar is still set to it.
        if (frameFilterColor != 0) {
            generator.getView().setFrameFilterColor(frameFilterColor);
        }
        frameColorBar.setColor(frameFilterColor);
    }

    private void loadFrameList(View v) {
        // Any earlier category load is disposed, so two results cannot both rebuild the pager.
        if (loadFramesSubscription != null && !loadFramesSubscription.isDisposed()) {
            loadFramesSubscription.dispose();
        }
        loadFramesSubscription =
                DatabaseManager.getInstance()
                        .getCatesAsync()
                        .subscribeOn(ThreadSchedulers.io())
                        .observeOn(ThreadSchedulers.mainThread())
                        .subscribe(
                                this::showFrameList,
                                e -> AppLog.logException(e)
                        );

    }

    /**
     * Builds one FrameTabFragment per category in database order and replaces the pager adapter.
     * setupWithViewPager then creates one tab per page, and the loop below gives each tab an image
     * of that category's thumb raw resource.
     */
    private void showFrameList(List list) throws Exception {

        AppLog.logInfo("LIST FRAME CATE : ");
        AppLog.logError(GsonUtils.toJson(list));

        fragments = new ArrayList<>();


        for (FrameCategory cate : (List<FrameCategory>) list) {
            fragments.add(FrameTabFragment.newInstance(cate));
        }

        pagerAdapter = new FramePagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // Tab i matches list item i because the tabs were just created from fragments built from
        // the same list in the same order.
        for(int i=0; i<list.size();i++){
            ImageView tab = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_frame_custom_tab, null);
            Glide.with(this)
                    .load(ResourceHelper.getInstance().getRawResourceId(((FrameCategory) list.get(i)).getThumb()))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .thumbnail(0.5f)
                    .into(tab);
            tabLayout.getTabAt(i).setCustomView(tab);
        }


    }

    private void applyFrameIndex(final int frameIndex) {
        recycleView.scrollToItem(frameIndex);
    }

    public void showUnlockDialog(OnUserEarnedRewardListener rewardedAd) {
        // When AppUsageTracker reports not available, only a wait toast showing DateUtils' elapsed
        // minutes appears, and no dialog opens.
        if (!AppUsageTracker.isAvailable()) {
            ToastUtils.showShort(getString(R.string.msg_you_must_wait) + " " + DateUtils.getElapsedMinutes() + " minutes");
            return;
        }
        AlertDialogUtils.createInfoDialog(
                this,
                getString(R.string.msg_watch_ads_to_unlock),
                (dialog, which) -> onUnlockDialogConfirm(rewardedAd, dialog, which)
        );
    }

    @Override
    public void applyEdit() {
        // Outside the frame panel the parent handles apply. On the frame panel the pending frame
        // and color become committed, with no call to the view, because the preview already shows
        // them.
        if (!frameTabActive) {
            super.applyEdit();
            return;
        }

        currentFrame = pendingFrame;
        frameFilterColor = pendingFilterColor;
    }

    @Override
    public void onEditCancelled() {

        if (!frameTabActive) {
            super.onEditCancelled();
            return;
        }

        // Stops a category load still in progress and drops the pager references, then puts the
        // committed frame and color back on the view, undoing any preview.
        if (loadFramesSubscription != null && !loadFramesSubscription.isDisposed()) {
            loadFramesSubscription.dispose();
        }
        // fragments is still null when cancel runs before the category list has loaded.
        if (fragments != null)
            fragments.clear();
        fragments = null;
        viewPager = null;
        pagerAdapter = null;

        generator.getView().setQRFrame(currentFrame);
        generator.getView().setFrameFilterColor(frameFilterColor);

    }


    //Called by selected item on list
    @Override
    public void onEditItemClick(SLRecycleView.Item item, int position) {
        if (!frameTabActive) {
            super.onEditItemClick(item, position);
            return;
        }

        // Only the pending frame changes; currentFrame stays as it was so cancel can restore it.
        pendingFrame = item;

        generator.getView().setQRFrame(pendingFrame);
    }

    @Override
    public void onLogoAction() {
        if (!frameTabActive) {
            super.onLogoAction();
            return;
        }

        // On the frame panel the logo action clears the previewed frame with a TYPE_NONE item;
        // pendingFrame is not changed by this.
        generator.getView().setQRFrame(new SLRecycleView.Item(SLRecycleView.Item.TYPE_NONE, null));
    }

    @Override
    public void onImageCropped(String path) {
        // On the frame panel cropped images are ignored.
        if (!frameTabActive) {
            super.onImageCropped(path);
        }
    }

    @Override
    public void initControls(View view) {
        // Only the view with id ll_edit_frame2 sets up the frame panel; any other view, null
        // included, turns frame mode off and goes to the parent.
        if (view != null && view.getId() == R.id.ll_edit_frame2) {
            frameTabActive = true;
            setTitleText(getString(R.string.lbl_select_frame_template));

            frameColorBar = view.findViewById(R.id.cs_edit_frame_color);
            frameColorBar.setSLColorBarChangeListener(this);

            //Layouts
            View frameView = view.findViewById(R.id.ll_edit_frame_frame);
            View toolsView = view.findViewById(R.id.ll_edit_frame_tools);
            tabLayout = view.findViewById(R.id.tabs_frame);
            viewPager = view.findViewById(R.id.viewpager_frame);

            //Tab
            TabLayout frameTabs = view.findViewById(R.id.tabs_edit_frame);

            frameTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //Frame templates
                    if (tab.getPosition() == 0) {
                        setTitleText(getString(R.string.lbl_select_frame_template));
                        frameView.setVisibility(View.VISIBLE);
                        toolsView.setVisibility(View.GONE);
                    }
                    //Frame setting
                    else if (tab.getPosition() == 1) {
                        setTitleText(getString(R.string.lbl_set_frame_color_filer));
                        frameView.setVisibility(View.GONE);
                        toolsView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            //Load frame categories from the database
            loadFrameList(view);

            loadFrameSettings();

            frameColorBar.setOnClickListener(this);

            return;
        }
        frameTabActive = false;
        super.initControls(view);
    }

    @Override
    public void onColorChanged(SLColorBar picker, int colorBarPosition, int alphaBarPosition, int color, boolean done) {
        if (!frameTabActive) {
            super.onColorChanged(picker, colorBarPosition, alphaBarPosition, color, done);
            return;
        }
        // Programmatic color changes, such as the reset in loadFrameSettings, are ignored so they do
        // not overwrite the pending color.
        if (!done) return;

        // The picked color is previewed on the view and stays pending until applyEdit commits it.
        pendingFilterColor = color;

        generator.getView().setFrameFilterColor(pendingFilterColor);
    }

}
