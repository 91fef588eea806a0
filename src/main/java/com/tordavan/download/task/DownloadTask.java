package com.tordavan.download.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tordavan.download.listener.TaskStateListener;
import com.tordavan.download.db.DownloadDatabase;
import com.tordavan.download.core.FileDecryptor;
import com.tordavan.download.core.FileUtils;
import com.tordavan.download.core.HttpDownloader;
import com.tordavan.download.core.ProgressListener;
import com.tordavan.download.core.ZipExtractor;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncTask that downloads a file, decodes it if it is an .xzip file and unzips it
 * if it is a .zip file. The state is kept in the download database, status values are:
 * 0 failed, 1 downloading, 2 finished, 3 decoding, 4 decoded/unzipping.
 * Result codes: 0 finished, 1 download, 2 decode, 3 unzip, 12 download error,
 * 13 network error, 14 storage error, 15 too many retries, 21 decode error, 31 unzip error.
 * 
 */
public class DownloadTask extends AsyncTask<Object, Integer, Integer>
{

	private final static int TYPE_DOWNLOAD_PROGRESS_REPORT = 1;
	private final static int TYPE_DECODING_PROGRESS_REPORT = 2;
	private final static int TYPE_UNZIPPING_PROGRESS_REPORT = 3;
	
	/**
	 * Static flag shared by all tasks so only one decode or unzip runs at a time.
	 */
	private static boolean decodingLocked = false;
	
	private TaskManagerCallback callback;
	
	private String url;
	private String filePath;
	private String courseId;
	DownloadDatabase database;
	
	/*
	 * byte counts reported by the progress listener
	 */
	float downloadedBytes = 0;
	private float lastBytes = 0;
	float totalBytes = 0;
	
	private int resultCode = 1;
	/**
	 * After this many recorded download errors the record and file are dropped with code 15.
	 */
	private int maxRetries = 10;
	
	/**
	 * delete finished downloads to make space
	 */
	boolean cleanOthers = false;
	
	private boolean cancelRequested = false;
	private TaskStateListener listener;
	private Context context;
	private String data;
	
	HttpDownloader downloader;
	private FileDecryptor decoder;
	private ZipExtractor unzipper;
	
	/**
	 * Resumes from the stored status: 2 with file present ends at once, 3 resumes decoding, 4
	 * resumes unzipping, anything else downloads again.
	 */
	protected Integer runDownload(Object[] params)
	{
		try
		{
			resultCode = 1; //initial as default value
			
			boolean queriedDone = false;	
			boolean needCreateRecord = false;
			
			JSONObject fileItem = database.queryRecord(courseId);
			if (fileItem != null)
			{
				//take the stored file path
				filePath = fileItem.getString("filepath");
				
				int fileStatus = fileItem.getInt("status");
				//finished before
				if (fileStatus == 2)
				{
					File localFile = new File(filePath);
					if (localFile.exists())
					{
						resultCode = 0;
						return resultCode;
					}
					else
					{
						//not found, delete to re-create
						database.deleteRecord(courseId);
						needCreateRecord = true;
					}
				}
				//decoding was interrupted
				else if (fileStatus == 3)
				{
					// The helper's result is compared with values like ".xzip", so the dot is
					// included.
					String fileName = FileUtils.getFileExtension(filePath);
					File localFile = new File(filePath);
					
					//drop the partly decoded zip file
					if (fileName.contentEquals(".xzip"))
					{
				    	// The partial output is removed before decoding restarts, so no stale zip
				    	// remains.
				    	String zipPath = filePath.replace(".xzip", ".zip");
						File zipFile = new File(zipPath);
						if (zipFile.exists())
						{
							zipFile.delete();
						}
					}
						
					if (fileName.contentEquals(".xzip") && localFile.exists())
					{
						resultCode = 2;
					}
					else
					{
						if (localFile.exists())
						{
							localFile.delete();
						}

						database.deleteRecord(courseId);
						needCreateRecord = true;
					}
					
				}
				//decoded, unzipping was not finished
				else if (fileStatus == 4)
				{
					String fileName = FileUtils.getFileExtension(filePath);
					File localFile = new File(filePath);

					//drop the partly unzipped folder
					if (fileName.contentEquals(".zip"))
					{
				    	// For "a/b.zip" the target folder is "a/b".
				    	String folderPath = filePath.replace(".zip", "");
						File folderFile = new File(folderPath);
						if (folderFile.exists())
						{
							FileUtils.deleteRecursively(folderFile);
						}
					}
						
					if (fileName.contentEquals(".zip") && localFile.exists())
					{
						resultCode = 3;
					}
					else
					{
						if (localFile.exists())
						{
							localFile.delete();
						}

						database.deleteRecord(courseId);
						needCreateRecord = true;
					}
				}
				
				// queriedDone stops the record from being inserted a second time below.
				if (needCreateRecord)
				{
					database.insertRecordNow(courseId, this.url,filePath, this.data);
				
					queriedDone = true;
				}
			}	
			else
			{
				needCreateRecord = true;
			}
			
			if (needCreateRecord && !queriedDone)
			{
				database.insertRecordNow(courseId, this.url,filePath, this.data);
			}
			
			if (resultCode == 1)
			{
				FileUtils.log("Downloading:"+courseId);
				updateStatus(1);
				downloader = new HttpDownloader();

				ProgressListener listener =  new DownloadProgressListener(this);
				String resultPath = downloader.download(context, url, filePath, listener);
				
				//re-check the target of the resultPath
				if (resultPath != null && resultPath.equals(filePath))
				{
                    if (isCancelled())
                    {
                        /*
                         * The user has cancelled the task, so we stop.
                         */
                        return resultCode;
                    }

					String fileExtension = FileUtils.getFileExtension(filePath);
					if (fileExtension.contentEquals(".xzip"))
					{
						//to decoding part
						resultCode = 2;
					}
					if (fileExtension.contentEquals(".zip"))
					{	
						//to unziping part
						resultCode = 3;
					}
					if (resultCode == 1)
					{
						// any other file needs no decoding or unzipping: it is finished
						resultCode = 0;
						updateStatus(2);
					}

				}
				else
				{
					// Network errors keep the status and error count so a later retry resumes
					// cleanly.
					if(downloader.isIoError())
			        {
			            resultCode = 13;
			        }
			        else if (downloader.isFileError())
			        {
			            resultCode = 14;
			            updateStatus(0);
			        }
			        else
			        {
			            resultCode = 12;
			            updateStatus(0);
			            int retries = this.database.getErrorTimes(courseId);
			            if(retries>=this.maxRetries)
			            {
			                resultCode = 15;
			                this.database.deleteRecord(courseId);
			                //delete the file
			                File localFile = new File(filePath);
			                if(localFile.exists())
			                {
			                    localFile.delete();
			                }
			            }	
			            else
			            {
			                this.database.updateErrorTimes(courseId, retries+1);
			            }
			        }
				}

			}
				
			if (resultCode == 2)
			{	
			    // gain decoding permission
                if (!acquireDecodingLock())
                {
                    return resultCode;
                }
                
				FileUtils.log("Decodeing:"+courseId);
				
				publishProgress(0, TYPE_DECODING_PROGRESS_REPORT);
				updateStatus(3);
				
				String decodedPath = filePath.replace(".xzip", ".zip");
				File decodedFile = new File(decodedPath);
				if (decodedFile.exists())
				{
					decodedFile.delete(); 
				}
				
				decoder = new FileDecryptor();
				
				boolean success = decoder.decryptFile(filePath, decodedPath);
				
				// Released before the result is checked so a failed decode still frees other
				// tasks.
				releaseDecodingLock();

				if (!success)
				{
					resultCode = 21;
					
					//delete the file record
					database.deleteRecord(courseId);
				}
				else
				{
					resultCode = 3;
					
					//change filepath
					filePath = decodedPath;
					// Status 4 and the .zip path are stored together so a restart unzips the
					// decoded file.
					updateStatus(4);
					this.database.updateFilePath(courseId, filePath);
					
				}

			}
			
            if (isCancelled())
            {
                /*
                 * The user has cancelled the task, so we stop.
                 */
                return resultCode;
            }
			
			if (resultCode == 3)
			{
				
				// gain unzipping permission
                if (!acquireDecodingLock())
                {
                    return resultCode;
                }

				FileUtils.log("Unziping:"+courseId);
				
				publishProgress(0, TYPE_UNZIPPING_PROGRESS_REPORT);
							
				String unzipPath = filePath.replace(".zip","");
				File unzipFile = new File(unzipPath);
				if (unzipFile.exists())
				{
					FileUtils.deleteRecursively(unzipFile);
				}
				
				// Status is set after the old folder is removed, so a restart in status 4 cleans
				// the folder again.
				updateStatus(4);
				
				unzipper = new ZipExtractor();
				boolean success = unzipper.unzip(filePath,unzipPath);
				
				releaseDecodingLock();

				if (!success)
				{
					resultCode = 31;
					
					//delete the file record
					database.deleteRecord(courseId);
				}
				else
				{
					resultCode = 0;

					updateStatus(2);
					
					// On success the stored path points at the unzipped folder, not the zip.
					this.database.updateFilePath(courseId, unzipPath);
					
			  }

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultCode;
	}

	@Override
	protected Integer doInBackground(Object... param)
	{
		return runDownload(param);
	}

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		handleProgress(progress);
	}

	/**
	 * These are now handled by an internal listener method
	 */
	@Override
	protected void onPostExecute(Integer code)
	{
		handleResult(code);
	}
	
	/**
	 * 
	 * @param listeners weak reference to the TaskStateListener
	 * @param context
	 * @param courseId
	 * @param url
	 * @param filePath
	 * @param data
	 * @param callback
	 */
	public DownloadTask(WeakReference listeners,
						Context context,
						String courseId, 
						String url, 
						String filePath, 
						String data,
						TaskManagerCallback callback) 
	{
		
		this.listener=  (TaskStateListener) listeners.get();

		this.callback  = callback;
		this.url= url;
		this.filePath = filePath;
		this.courseId = courseId;
		this.data = data;
		
		this.context = context;
		database = DownloadDatabase.getInstance(this.context);
	}

	/**
	 * Get the course Id for hashing;
	 * @return
	 */
	public String getFileId() 
	{
		return this.courseId;

	}

	  /**
	   * Codes 12 and 13 reschedule the task without calling onTaskFinished; all others report and
	   * finish.
	   */
	  protected void handleResult(Integer code)
	    {
	        super.onPostExecute(code);
	        
	        int resultCode = code.intValue();
	        
	        if(resultCode == 12)
	        {
	            //this is the default download error, so we reschedule after a short delay
	            FileUtils.log("Error:"+this.courseId+":DOWNLOAD_ERROR");
	            
	            // Plain download errors retry after 100 ms, network errors after 2000 ms.
	            this.callback.scheduleRetry(this.courseId, this.url, this.listener , 100);
	            
	            this.detach();

	        }
	        else if(resultCode == 13)
	        {
	            FileUtils.log("Error:"+this.courseId+":DOWNLOAD_NETWORK_ERROR");
	            
	            if(this.listener !=null)
	            {   
	                //report network error to the listener
	                this.listener.onError(1001, null);
	            }
	            
	            this.callback.scheduleRetry(this.courseId, this.url, this.listener , 2000);
	            
	            this.detach();

	        }
	        else
	        {

	            /*
	             * Now we can just do the event callbacks and cleanup stuff.
	             * We branch on the actual (final int) result.
	             */
	            if(resultCode == 14 )
	            {
	                FileUtils.log("Error:"+this.courseId+":DOWNLOAD_STORAG_EERROR");
	                if (this.listener !=null)
	                {
	                    this.listener.onError(1002, null);
	                }
	            }
	            if(resultCode == 15 )
	            {
	                FileUtils.log("Error:"+this.courseId+":DOWNLOAD_CANCEL");
	                if (this.listener !=null)
	                {
	                    this.listener.onError(1000, null);
	                }
	            }
	            if(resultCode == 21 )
	            {
	                FileUtils.log("Error:"+this.courseId+":DECOD_EERROR");

	                if (this.listener !=null)
	                {
	                    this.listener.onError(1003, null);
	                }
	            }
	            if(resultCode == 31 )
	            {
	                FileUtils.log("Error:"+this.courseId+":UNZIP_ERROR");

	                if (this.listener !=null)
	                {
	                    this.listener.onError(1004, null);
	                }

	            }
	            if(resultCode == 0 )
	            { 
	                FileUtils.log("FINISH:"+this.courseId);
	                
	                if (this.listener !=null)
	                {   
	                    this.listener.onFinish();
	                }

	            }
	            /*
	             * Now notify the callback that the task is done
	             */
	            callback.onTaskFinished(this.courseId);
	            
	            //detach the listener
	            this.detach();
	        }
	    }
	    

	protected void handleProgress(Integer... progress)
	{

		int percent = progress[0];
		int progressType = progress[1];

		if (listener !=null)
		{			
			if (progressType == TYPE_DOWNLOAD_PROGRESS_REPORT)
			{
				this.listener.onProgress(percent);
			}
			if (progressType ==TYPE_DECODING_PROGRESS_REPORT)
			{
				this.listener.onDecoding();
			}
			if (progressType ==TYPE_UNZIPPING_PROGRESS_REPORT)
			{
				this.listener.onUnzipping();
			}	

		}
		super.onProgressUpdate(progress);
	}

	/**
	 * Lets the progress listener publish progress, which AsyncTask only allows from the task itself.
	 */
	void publishDownloadProgress(int percent, int progressType)
	{
		publishProgress(percent, progressType);
	}

	/*
	 * Files are only deleted when cancelWork was called before the cancellation. The owner dropped
	 * this task when it cancelled it, and a new task may stand under the same id by now.
	 */
	@Override
	protected void onCancelled()
	{
		super.onCancelled();

		//clean up 
		if (this.cancelRequested)
		{
			this.cleanupFiles();
		}
		
		this.detach();
	}
	/**
	 * Delete the files(zip) downloaded to local or just deleting folder files
	 */
	private void cleanupFiles()
	{
		JSONObject fileItem = this.database.queryRecord(courseId);			
		if (fileItem != null)
		{
			int fileStatus = fileItem.optInt("status");					
			String filePath = fileItem.optString("filepath");
			
			File localFile = new File(filePath);	
			
			switch (fileStatus)
			{
				case 3:
					{
						String fileExtension = FileUtils.getFileExtension(filePath);
						if (fileExtension.contentEquals(".xzip"))
						{
					    	String decodedPath = filePath.replace(".xzip", ".zip");
							File decodedFile = new File(decodedPath);
							if (decodedFile.exists())
							{
								decodedFile.delete();
							}
						}
					}
					break;
					
					case 4:
					{
						String fileExtension = FileUtils.getFileExtension(filePath);
						if (fileExtension.contentEquals(".zip"))
						{
					    	String folderPath = filePath.replace(".zip", "");
							File folderFile = new File(folderPath);
							if (folderFile.exists())
							{
								FileUtils.deleteRecursively(folderFile);
							}
						}
					}
					
					break;
					
				default:
				
					break;
			}
			
			if (localFile.exists())
			{
				if (localFile.isFile())
				{
					localFile.delete();
				}
				
				if (localFile.isDirectory())
				{
					FileUtils.deleteRecursively(localFile);
				}
			}
			
			this.database.deleteRecord(courseId);
			
		}
	}
	   
	
	
	/**
	 * Polls every 500 ms; the check and set are not atomic across threads.
	 */
	private boolean acquireDecodingLock()
	{
		boolean rtnBln = true;
		
		while (decodingLocked)
		{
			FileUtils.log("Waiting DecodingOrUnzippingLock:"+courseId);
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
		    if (isCancelled())
	        {
	            return false;
	        }
		}
		
		decodingLocked = true;

		FileUtils.log("Lock DecodingOrUnzipping:"+courseId);

		return rtnBln;

	}
	
	private void releaseDecodingLock()
	{
		decodingLocked = false;
		FileUtils.log("unLock DecodingOrUnzipping:"+courseId);
	}

	private void updateStatus(int status)
	{
		this.database.updateStatus(courseId, status);
	}

	/**
	 * Marks the cancel as user requested so onCancelled removes the files.
	 */
	public void cancelWork() 
	{
		this.cancelRequested = true;
		if (this.downloader !=null)
		{
			this.downloader.cancel();
		}
		if (this.decoder !=null)
		{
			this.decoder.cancel();
		}
		if (this.unzipper !=null)
		{
			this.unzipper.cancel();
		}
	}
	
	public void setCleanOthers(boolean clean)
	{
		cleanOthers = clean;
	}
	
    public void setListener(TaskStateListener listener2)
    {
        this.listener = listener2;
    }
    
    /**
     * Drop the listener and the callback so that no more events are reported.
     */
    public void detach()
    {
        this.listener = null;
        this.callback = null;
    }

    /**
     * timeDiff is in ms and is divided as an integer, so values under 1000 divide by zero and give
     * Infinity or NaN; 2048 bytes in 1000 ms is 2 KB/s.
     */
    public void reportSpeed(int timeDiff) 
    {
        if (this.listener !=null && this.resultCode == 1)
        {
            float speed = (downloadedBytes-lastBytes)/(timeDiff/1000)/1024;
            // The first sample only stores a baseline and is not reported.
            if((int)lastBytes != 0)
            {
                this.listener.onSpeed(speed,downloadedBytes,totalBytes);
            }
            lastBytes = downloadedBytes;
            
        }
    }

    public void notifyDecoding()
    {
        if (this.listener !=null && this.resultCode == 2)
        {
            this.listener.onDecoding();
        }
    }
    
    public void notifyUnzipping()
    {
        if (this.listener !=null && this.resultCode == 3)
        {
            this.listener.onUnzipping();
        }
    }
}
