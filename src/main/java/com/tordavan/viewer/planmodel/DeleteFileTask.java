/*
 * Runnable that passes each string in the given array to downloader.deleteFile, in array order, on
 * whatever thread runs it; BookDeleteGrid.deleteFiles starts it on a new thread.
 */
package com.tordavan.viewer.planmodel;

import com.tordavan.download.DownloadManager;

class DeleteFileTask implements Runnable
{
	private final String[] files;
	private final DownloadManager downloader;
	final BookDeleteGrid grid;
	
    DeleteFileTask(BookDeleteGrid pGrid, String[] pFiles, DownloadManager pDownloader)
    {
    	grid = pGrid;
        files = pFiles;
        downloader = pDownloader;
    }
    
    @Override
    public void run()
    {
    	for (int i=0; i<files.length; i++)
    	{
    		String filePath = files[i];
    		downloader.deleteFile(filePath);
    	}
    }
    
}
