/*
 * Shows the licence and credits screen. onCreateView inflates the layout, sets the toolbar title
 * and registers this fragment as the click listener on fourteen entry views. onClick maps the
 * clicked view id to a fixed web address and opens it through IntentNavigator with the hosting
 * activity.
 */
package com.pelvodex.superbarcodescan.ui.licence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

/**
 * Implements the click listener itself so that one instance serves every entry; the ids registered
 * in onCreateView and the cases in onClick must be kept in step.
 */
public class LicenceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // adds it to container.
        View view = inflater.inflate(R.layout.fragment_lience, container, false);
        setupToolbar(view, getString(R.string.licence));
        // An entry needs both a registration here and a case in onClick. A registered id with no
        // case does nothing when tapped, and if findViewById returns null for an id missing from
        // the layout, this line throws.
        view.findViewById(R.id.freepik).setOnClickListener(this);
        view.findViewById(R.id.zxing).setOnClickListener(this);
        view.findViewById(R.id.glide).setOnClickListener(this);
        view.findViewById(R.id.btknife).setOnClickListener(this);
        view.findViewById(R.id.room).setOnClickListener(this);
        view.findViewById(R.id.medittext).setOnClickListener(this);
        view.findViewById(R.id.color_picker).setOnClickListener(this);
        view.findViewById(R.id.butterknife).setOnClickListener(this);
        view.findViewById(R.id.imgcropper).setOnClickListener(this);
        view.findViewById(R.id.imgpicker).setOnClickListener(this);
        view.findViewById(R.id.avloading).setOnClickListener(this);
        view.findViewById(R.id.bubbleshowcase).setOnClickListener(this);
        view.findViewById(R.id.fabric).setOnClickListener(this);
        view.findViewById(R.id.firebase).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each case opens one address and breaks, and ids with no case are
        // ignored.
        switch (v.getId()) {
            case R.id.zxing:
                // getActivity supplies the context used to open the page.
                IntentNavigator.openWebPage(getActivity(), "https://github.com/zxing/zxing");
                break;
            case R.id.freepik:
                IntentNavigator.openWebPage(getActivity(), "https://flaticon.com");
                break;
            case R.id.glide:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/bumptech/glide");
                break;
            case R.id.btknife:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/JakeWharton/butterknife");
                break;
            case R.id.room:
                IntentNavigator.openWebPage(getActivity(), "https://developer.android.com/training/data-storage/room");
                break;
            case R.id.medittext:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/rengwuxian/MaterialEditText");
                break;
            case R.id.color_picker:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/duanhong169/ColorPicker");
                break;
            case R.id.butterknife:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/JakeWharton/butterknife");
                break;
            case R.id.imgcropper:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/ArthurHub/Android-Image-Cropper");
                break;
            case R.id.imgpicker:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/esafirm/android-image-picker");
                break;
            case R.id.avloading:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/81813780/AVLoadingIndicatorView");
                break;
            case R.id.bubbleshowcase:
                IntentNavigator.openWebPage(getActivity(), "https://github.com/ECLaboratorio/BubbleShowCase-Android");
                break;
            case R.id.fabric:
                IntentNavigator.openWebPage(getActivity(), "https://get.fabric.io/");
                break;

            case R.id.firebase:
                IntentNavigator.openWebPage(getActivity(), "https://firebase.google.com/");
                break;
        }
    }

    /**
     * Static screen with no presenter, so none is created.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
