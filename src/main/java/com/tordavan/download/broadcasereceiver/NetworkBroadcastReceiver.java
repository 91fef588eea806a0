/*
 * Turns connectivity broadcasts into connected or disconnected callbacks on one shared listener.
 * getInstance lazily creates a single receiver. setListener stores the listener in a static field,
 * so every instance reports to the latest one set. onReceive checks the active network and calls
 * onConnected or onDisconnected. With no listener set, broadcasts are ignored.
 */
package com.tordavan.download.broadcasereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * We use this receiver to get the information about the on/off status of Network connectivity
 *
 */
public final class NetworkBroadcastReceiver extends BroadcastReceiver
{
    private static NetworkBroadcastReceiver instance = null;
    private static NetworkListener listener = null;


    public static NetworkBroadcastReceiver getInstance()
    {
        if (instance==null)
        {
            instance = new NetworkBroadcastReceiver();
        }
        return instance;    
    }
    
    public void setListener(NetworkListener listener2)
    {
        NetworkBroadcastReceiver.listener=listener2;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {       
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (manager != null) {
            activeNetwork = manager.getActiveNetworkInfo();
        }

        // A missing connectivity service and no active network both count as disconnected, just
        // like a network that is present but not connected.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
        if (!isConnected)
        {
            if (listener != null)
            {
                listener.onDisconnected();
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onConnected();
            }
        }
    }


}
