/*
 * Downloads one URL on a background thread, either streaming it into the file at path or, when
 * path is null, gathering the bytes in memory. doInBackground returns the number of bytes read, or
 * 0 after any exception. onPostExecute then queues fileDownloaded on the GL thread with the
 * original url, path and classId, plus the in-memory bytes when there are any.
 */
package com.welnozo.framework;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DownloaderTask extends AsyncTask<Void, Void, Long>{
	/**
	 * This is static, so each new task overwrites the view that every instance posts its callback
	 * to.
	 */
	private static Cocos2dxGLSurfaceView mGLView;
	Context mContext;

	String url;
	String path;
	/**
	 * This value is not used here; it is only handed back to native code so the caller can match
	 * the result.
	 */
	long classId = 0;
	/**
	 * This is non-null only in in-memory mode, and onPostExecute reads it later to decide which
	 * bytes to pass.
	 */
	ByteArrayBuffer bab  = null;

	
	
	
	public DownloaderTask(Context c,Cocos2dxGLSurfaceView glView, String in_url, String in_path, long in_classId)
	{
		mContext = c;
		mGLView = glView;
		url = in_url;
		path = in_path;
		classId = in_classId;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Long doInBackground(Void... params) {
    		Long total = 0L;
        FileOutputStream output = null;
        InputStream input = null;
		try
		{
        
        URL url_c = new URL(url);
        URLConnection connection = url_c.openConnection();
        connection.connect();
        
        input = connection.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(input);

        //prepare the path for download
        if(path != null)
        {
            File file = new File(path);
            // append is false, so an existing file at path is truncated rather than extended.
            output = new FileOutputStream(file, false);
            bab = null;
        }
                 else
                {
                    
                       // keep the downloaded bytes in memory
                     bab  = new ByteArrayBuffer(65535);             
                }
        
        byte data[] = new byte[65535];
        
        int count = 0;
        // read returns -1 at end of stream, which ends the loop; a 0 result would also stop it.
        while( (count = bis.read(data, 0, data.length))  > 0 )
        {
                 total += count;
            //for file
                if(output != null)
            output.write(data, 0, count);
            
            //for in-memory data
                if(bab != null)
                    bab.append(data, 0, count);
                
        }
        
        //close the streams
        if(output != null)
        {
            output.flush();
            output.close();
        }
        }
		catch (Exception e) {
			// Any failure reports size 0, but in in-memory mode bab keeps the bytes already read,
			// so the callback can receive partial data together with a size of 0.
			total = 0L;
		}
		finally
		{
			// Closed on every path, so neither the connection nor the file is left open.
			try
			{
				// On success the output was already closed above; closing a FileOutputStream a
				// second time has no effect.
				if(output != null)
					output.close();
				if(input != null)
					input.close();
			}
			catch (IOException e) {
			}
		}
		return total;
	}

	
	@Override
	protected void onPostExecute(Long result) {
		// intValue truncates counts above Integer.MAX_VALUE.
		final int size = result.intValue(); 
		
		Log.d("DownloaderTask","Result "+ result);
		// The native callback must run on the GL thread, so it is queued there rather than called
		// on the UI thread where onPostExecute runs.
		mGLView.queueEvent(new Runnable() {
			public void run() {
				if(bab != null)
					fileDownloaded(url, path, bab.toByteArray(), size, classId );
				else
					fileDownloaded(url, path, null, size, classId );
			}
			
		});

			
	}




	public static native boolean fileDownloaded(String url, String path, byte[] data, int size, long classId);

}
