/*
 * Handler that ArticleSelection.startReader posts to after opening the viewer. On the message it
 * sets every checked flag to false, keeping all keys, and then calls the selection listener's
 * onError if one is set.
 */
package com.tordavan.commonapi.download.task;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

class SelectionResetHandler extends Handler{
    final ArticleSelection selection;

    SelectionResetHandler(ArticleSelection articleselection)
    {
        selection = articleselection;
    }

        @Override
        public void handleMessage(Message msg) {
            for (Iterator iterator = selection.checked.keySet().iterator(); iterator.hasNext();) {
        		Integer key = (Integer)iterator.next();
        		selection.checked.put(key, false);
        	}
            if (selection.listener !=null) {
            	selection.listener.onError();
            }
        }
}
