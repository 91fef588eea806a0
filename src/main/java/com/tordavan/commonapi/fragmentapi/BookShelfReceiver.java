package com.tordavan.commonapi.fragmentapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordavan.tablibs.tablayout.TabLayout;

import effect.CellEffectManager;

/**
 * Receives "BookShelf_Action", which a bookshelf:// link of the reader sends: closes the reader
 * and shows the Library tab, as a tap on that tab does.
 */
class BookShelfReceiver extends BroadcastReceiver {
    final TabLayout tabLayout;

    BookShelfReceiver(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Finishes the activity CellEffectManager holds; EpsActivity sets itself there in
        // onCreate.
        CellEffectManager.get().getActivity().finish();
        // Index 1 is the Library tab; dispatch runs the handling that a tap would run.
        tabLayout.selectTab(1);
        tabLayout.dispatch();
    }
}
