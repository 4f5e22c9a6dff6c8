package com.galvedex.dailykhata.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FilePath {

	public static File getFilePath(){
		File fileDir;

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Casts to long before multiplying so large volumes do not overflow int.
		long bytesAvailable = (long)stat.getBlockSize() *(long)stat.getAvailableBlocks();
		// Whole megabytes, so anything under 1048576 bytes free counts as 0 and triggers the
		// fallback.
		long megAvailable = bytesAvailable / 1048576;
		fileDir =Environment.getExternalStorageDirectory();
		// fall back to the data directory when external storage has no free space
		if(megAvailable<=0){
			fileDir = Environment.getDataDirectory();
		}
		return fileDir;
	}
}
