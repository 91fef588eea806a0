/*
 * Bridges download progress callbacks to a DownloadTask. onProgress copies the byte counts into
 * the task, publishes progress at most once per 100 ms, and stops the downloader once the task is
 * cancelled. onContentLength, when the task's cleanOthers flag is set, deletes the files and
 * records of finished downloads until free storage exceeds 2.5 times the incoming size.
 */
package com.tordavan.download.task;

import com.tordavan.download.core.FileUtils;
import com.tordavan.download.core.ProgressListener;
import com.tordavan.download.core.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadProgressListener implements ProgressListener
{

    long lastUpdateTime;
    long currentTime;


    final DownloadTask task;

    DownloadProgressListener(DownloadTask task)
    {
        this.task = task;
        lastUpdateTime = 0;
        currentTime = 0;
    }


    @Override
    public void onProgress(int percent, long totalReadBytes, long total)
    {
        // Stored before the throttle check, so reportSpeed sees the latest counts even for calls
        // that publish nothing.
        task.downloadedBytes = totalReadBytes;
        task.totalBytes = total;

        // report at most every 100 ms
        if (lastUpdateTime == 0)
        {
            // The first call only starts the clock and still publishes; for example, calls at 0,
            // 50 and 120 ms publish at 0 and 120 ms only.
            lastUpdateTime = System.currentTimeMillis();
        }
        else
        {
            currentTime = System.currentTimeMillis();
            if ((currentTime - lastUpdateTime) >= 100)
            {
                lastUpdateTime = currentTime;
            }
            else
            {
                return;
            }
        }

        task.publishDownloadProgress(percent, 1);

        // stop the downloader once the task is cancelled
        if (task.isCancelled())
        {
            // Checked only on calls that got past the throttle.
            task.downloader.cancel();
        }

    }

    @Override
    public void onContentLength(long contentLength)
    {
    	//this part is to check the existing files and try
    	//to delete files to make space
        if (task.cleanOthers)
        {
        	// Rows come oldest addtime first and exclude locked ids, so locked files are never
        	// removed here.
        	ArrayList jobs = task.database.queryPendingDownloads();
        	
        	try
        	{
        		for (int i=0;i<jobs.size();i++)
        		{
        			String fileid = ((JSONObject)jobs.get(i)).getString("fileid");
        			String filepath = ((JSONObject)jobs.get(i)).getString("filepath");
        			
        			File fi = new File(filepath);
        			
        			if (fi.exists())
        			{
        				FileUtils.deleteRecursively(fi);
        				task.database.deleteRecord(fileid);
        				
        				//when the storage is enough, return (the volume HttpDownloader checks)
        				double availabelSize = StorageUtils.getAvailableStorageBytes();
        				// For example, 100 MB of content needs more than 250 MB free before
        				// deleting stops; rows whose file is missing are skipped and keep their
        				// record.
        				if (availabelSize - contentLength*2.5>0)
        				{
        					return;
        				}
        			}
        			
        		}
        		
        	} catch (JSONException e)
        	{
				e.printStackTrace();
			}

        }

    }

}
