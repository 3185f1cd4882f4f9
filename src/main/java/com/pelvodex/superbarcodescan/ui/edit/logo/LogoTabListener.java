/*
 * Switches the logo editor between its two subpanels. Tab 0 shows the logo picker with its title
 * and hides the border controls, and tab 1 does the reverse. Other positions, and unselect or
 * reselect events, change nothing.
 */
package com.pelvodex.superbarcodescan.ui.edit.logo;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.superbarcodescan.R;

class LogoTabListener implements TabLayout.OnTabSelectedListener {

    /**
     * Supplies the title setter and strings; the two views belong to the panel that LogoEditorBase
     * bound.
     */
    final LogoEditorBase owner;
    final View logoView;
    final View borderView;

    LogoTabListener(LogoEditorBase owner, View logoView, View borderView) {
        this.owner = owner;
        this.logoView = logoView;
        this.borderView = borderView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            owner.setTitleText(owner.getString(R.string.lbl_select_logo_from_device));
            logoView.setVisibility(View.VISIBLE);
            borderView.setVisibility(View.GONE);
        } else if (tab.getPosition() == 1) {
            owner.setTitleText(owner.getString(R.string.lbl_edit_logo_border));
            logoView.setVisibility(View.GONE);
            borderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
