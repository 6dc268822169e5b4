/*
 * Chooses and remembers directories for writing game data. init stores the activity, which
 * supplies both the "Game" preferences and the Context for directory lookups. On first use,
 * initOptimalFileDirs collects the internal files directory plus every writable external card
 * whose free space in MB is above zero. It sorts them and saves the largest as dir1, the runner-up
 * as dir2, and dir1 again as the current path. Later calls only reload the saved paths, and clean
 * erases them so the next getter repeats the selection.
 */
package com.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.privozo.mychuanqi.AppActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 可选安装目录工具。
 * 
 * <p>
 * <dl>
 * <dt><b>使用规则：</b></dt>
 * <dd>1. 在initOptimalFileDirs中选出用于写游戏数据的目录，按可用空间从大到小排列。
 * </dd>
 * </dl>
 * </p>
 * 
 */
public class StorageUtil {
	/**
	 * Preference keys under which the chosen paths persist between runs.
	 */
	private static final String FILES_DIR1 = "filesDir1";
	private static final String FILES_DIR2 = "filesDir2";
	private static final String FILES_CURR = "filesDirCurr";
	/**
	 * Cached paths, null until initOptimalFileDirs fills them from preferences or a fresh scan.
	 */
	private static String filesDir1 = null;
	private static String filesDir2 = null;
	private static String filesDirCurr = null;
	/**
	 * Matched case-insensitively as a substring of the names of directories beside the external
	 * storage root.
	 */
	private static final String SDCARD = "sdcard";
	private static final int ERROR = -1;
	private static Cocos2dxActivity context;

	protected static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000; both operands are
	 * long, so the product does not overflow int.
	 */
	protected static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return ERROR;
		}

	}

	/**
	 * Result is whole megabytes from calculateAvailableMemorySize, widened to float.
	 */
	protected static float getTotalExternalMemorySize() {

		File path = Environment.getExternalStorageDirectory();
		return calculateAvailableMemorySize(path.getPath());

	}

	/**
	 * Free MB on the data partition, used as the internal candidate's size.
	 */
	protected static int getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		return calculateAvailableMemorySize(path.getPath());
	}

	protected static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * One candidate directory; path always ends in a separator because it passes through fixPath.
	 */
	private static class StorageInfo {
		public String path;
		// 单位M
		public float size;
	}

	public static SharedPreferences getPreferences() {
		// init() must have been called first, since context is only set there.
		return context.getSharedPreferences("Game", Context.MODE_PRIVATE);
	}

	/**
	 * 获取对应路径的可用大小（单位M）
	 * 
	 * @param path
	 *            路径
	 * @return 可用大小，路径无效时为0
	 */
	public static int calculateAvailableMemorySize(String path) {
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			StatFs stat = new StatFs(file.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// E.g. 262144 blocks × 4096 bytes = 1073741824, and dividing by 1024 twice gives 1024
			// MB; integer division drops any partial megabyte.
			long size = availableBlocks * blockSize / 1024 / 1024;
			return (int) size;
		} else {
			Log.i(StorageUtil.class.getName(), "can't not analyse the path: "
					+ path);
			return 0;
		}
	}

	/**
	 * 添加外部可用存储空间
	 * 
	 * @param storageInfoList
	 *            存储信息
	 * @param ctx
	 *            上下文
	 */
	private static void addExternalStorage(List<StorageInfo> storageInfoList,
			Context ctx) {
		if (externalMemoryAvailable() == false) {
			Log.i(StorageUtil.class.getName(),
					"the external storage is not available!");
			return;
		}
		File externalFileDir = Environment.getExternalStorageDirectory();
		// Candidates are siblings of the external storage directory, e.g. children of
		// /storage/emulated.
		File externalDir = externalFileDir.getParentFile();
		File[] storageDirs = externalDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				String filePathToLowCase = file.getName().toLowerCase(
						Locale.getDefault());
				return filePathToLowCase.indexOf(SDCARD) != -1;
			}
		});
		// When no sibling matches, the external directory itself becomes the only candidate; when
		// listFiles returns null, the loop below is skipped and no external entry is added.
		if (storageDirs != null && storageDirs.length == 0) {
			File defaultPath = Environment.getExternalStorageDirectory();
			if (defaultPath == null) {
				Log.i(StorageUtil.class.getName(), "no sdcard");
				return;
			}
			storageDirs = new File[] { defaultPath };
		}

		// 应用外部文件目录相对于存储根目录的子路径
		String subPath;
		if (ctx.getExternalFilesDir(null) != null) {
			String externalPath = ctx.getExternalFilesDir(null)
					.getAbsolutePath();
			// Example: with external storage at /storage/emulated/0 the parent is
			// /storage/emulated (17 chars), the search starts at index 19, which holds the
			// separator after "0", so subPath is "/Android/data/.../files".
			subPath = externalPath.substring(externalPath.toLowerCase(
					Locale.getDefault()).indexOf(File.separatorChar,
					externalDir.getAbsolutePath().length() + 2));
		} else {
			// The package is derived from AppActivity's class name, for example
			// "com.privozo.mychuanqi.AppActivity" gives "/Android/data/com.privozo.mychuanqi/files".
			String activityClassName = AppActivity.class.getName();
			subPath = "/Android/data/"
					+ activityClassName.substring(0, activityClassName
							.lastIndexOf(".")) + "/files";
		}

		if (storageDirs != null) {
			for (int i = 0; i < storageDirs.length; i++) {
				StorageInfo si = new StorageInfo();
				// The path is the card root plus subPath, but free space is measured on the root.
				si.path = fixPath(storageDirs[i].getAbsolutePath() + subPath);
				si.size = calculateAvailableMemorySize(storageDirs[i]
						.getAbsolutePath());
				// A card counts only if the write test passes and it reports more than 0 MB.
				if (validateSDCard(si.path)) {
					if (si.size > 0.0) {
						storageInfoList.add(si);
					}
				}
			}
		}
	}

	private static void addInternalStorage(List<StorageInfo> storageInfoList,
			Context ctx) {
		// The internal directory is always added, without the write test, even at 0 MB.
		StorageInfo internalInfo = new StorageInfo();
		internalInfo.path = fixPath(ctx.getFilesDir().getAbsolutePath());
		internalInfo.size = getAvailableInternalMemorySize();
		storageInfoList.add(internalInfo);
	}

	private static String fixPath(String pathStr) {
		// A trailing separator lets callers append file names directly, as validateSDCard does
		// with "test.txt".
		if (pathStr.endsWith(File.separator) == false) {
			pathStr += File.separatorChar;
		}
		return pathStr;
	}

	private static boolean validateSDCard(String path) {
		boolean flag = false;
		String str = "This a test!这是一个测试！";
		File file = new File(path + "test.txt");

		// Passes only if the file is created, written, read back unchanged and then deleted; an
		// IOException yields false, and other exceptions propagate.
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileUtil.writeFile(str, file);
			String content = FileUtil.readFile(file);
			if (str.equals(content)) {
				file.delete();
				if (!file.exists()) {
					flag = true;
				}
			}
		} catch (IOException e) {
			flag = false;
		}

		return flag;
	}

	public static void initOptimalFileDirs() {
		SharedPreferences pref = getPreferences();
		// A stored dir1 means selection already ran, so cached values are reloaded without
		// measuring again; dir2 and the current path keep their old values when absent.
		final String d1 = pref.getString(FILES_DIR1, null);
		if (d1 != null) {
			filesDir1 = d1;
			final String d2 = pref.getString(FILES_DIR2, null);
			if (d2 != null) {
				filesDir2 = d2;
			}
			final String d3 = pref.getString(FILES_CURR, null);
			if (d3 != null) {
				filesDirCurr = d3;
			}
			return;
		}

		List<StorageInfo> storageInfoList = new ArrayList<StorageInfo>();
		addInternalStorage(storageInfoList, context);
		addExternalStorage(storageInfoList, context);

		StorageInfo[] storageInfos = new StorageInfo[storageInfoList.size()];
		storageInfoList.toArray(storageInfos);
		// 按可用空间升序排列，最大的在末尾
		Arrays.sort(storageInfos, new Comparator<StorageInfo>() {
			@Override
			public int compare(StorageInfo lhs, StorageInfo rhs) {
				float a = lhs.size - rhs.size;
				// Returns the sign of the float difference, so sizes of 800 and 3000 compare as
				// -1.
				return a > 0 ? 1 : a < 0 ? -1 : 0;
			}
		});

		if (storageInfos.length > 0) {
			// E.g. internal 800 MB and card 3000 MB sort to [800, 3000], so dir1 is the card and
			// dir2 the internal directory; mkdirs makes each directory exist before it is saved.
			filesDir1 = storageInfos[storageInfos.length - 1].path;
			new File(filesDir1).mkdirs();
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(FILES_DIR1, filesDir1);
			if (storageInfos.length > 1) {
				filesDir2 = storageInfos[storageInfos.length - 2].path;
				new File(filesDir2).mkdirs();
				editor.putString(FILES_DIR2, filesDir2);
			}
			filesDirCurr = filesDir1;
			editor.putString(FILES_CURR, filesDir1);
			// commit writes synchronously, so the paths are stored before this method returns.
			editor.commit();
		} else {
			filesDir1 = "";
		}
	}

	public static void clean() {
		// Removing the keys makes the next getter find no FILES_DIR1 and rerun the scan.
		filesDir1 = null;
		filesDir2 = null;
		SharedPreferences pref = getPreferences();
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(FILES_DIR1);
		editor.remove(FILES_DIR2);
		editor.remove(FILES_CURR);
		editor.commit();
	}

	public static int getAvailableMemorySize() {
		// Does not call initOptimalFileDirs itself, so it returns 0 until a getter has run.
		if (filesDir1 != null && filesDir1 != "") {
			return calculateAvailableMemorySize(filesDir1);
		} else {
			return 0;
		}

	}

	public static void init(Cocos2dxActivity ctx) {
		StorageUtil.context = ctx;
	}

	/**
	 * 获取用于写游戏数据的路径(可用空间最大的目录)
	 * 
	 * @return 路径
	 */
	public static String getOptimalFilesDir1() {
		// Each getter reruns initOptimalFileDirs, which after the first selection only rereads
		// preferences.
		initOptimalFileDirs();
		return filesDir1;
	}

	/**
	 * 获取用于写游戏数据的备用路径(可用空间第二大的目录)
	 * 
	 * @return 路径，没有备用目录时可能为空
	 */
	public static String getOptimalFilesDir2() {
		initOptimalFileDirs();
		return filesDir2;
	}

	/**
	 * 设置当前的可用路径
	 * 
	 * @param path
	 *            路径
	 */
	public static void setOptimalFilesDirCurr(String path) {
		// Only the preference changes; getOptimalFilesDirCurr reloads it into the cache because a
		// stored dir1 makes initOptimalFileDirs reread FILES_CURR.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(FILES_CURR, path);
		editor.commit();
	}

	/**
	 * 获取当前可用路径
	 * 
	 * @return 路径
	 */
	public static String getOptimalFilesDirCurr() {
		initOptimalFileDirs();
		return filesDirCurr;
	}
}
