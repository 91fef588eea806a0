/*
 * Declares the two callbacks used to report connectivity changes.
 */
package com.tordavan.download.broadcasereceiver;

public interface NetworkListener
{
    
    public void onDisconnected();
    
    public void onConnected();

}
