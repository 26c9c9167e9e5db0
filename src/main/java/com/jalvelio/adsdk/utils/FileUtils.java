/*
 * Static helpers for byte and int conversion, path-string splitting, whole-file reading and
 * writing, copying from several Android sources, deletion, directory sizing and zip extraction.
 * Every copy method opens an input stream and a FileOutputStream and passes both to copyStream,
 * which closes them after copying. getSuffix, getShortName and getShortNameNoSuffix all use
 * getFolder to find where the name part begins. Most methods catch exceptions and report failure
 * through false, null or "" rather than throwing. The class holds no state, and unzip is
 * synchronized on the class, so only one extraction runs at a time.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件管理工具类
 */
public class FileUtils {
	/**
	 * 2个字节转成整数
	 * */
	public static int bytes2ToInt(byte[] byte1) {
		// Big-endian: byte1[0] is the high byte, and masking with 0xFF stops sign extension of
		// negative bytes. For example, {0x01, (byte) 0xFF} gives 256 + 255 = 511. The array needs
		// at least two elements.
		return ((byte1[0] & 0xFF) << 8) | (byte1[1] & 0xFF);
	}

	/**
	 * 4个字节转成整数
	 * */
	public static int bytes4ToInt(byte[] authbytes) {
		// Big-endian: each negative byte is mapped into 0..255 by adding 256, then shifted into
		// place. For example, {0, 0, 1, -1} gives (1 << 8) + 255 = 511. A first byte of 128 or
		// more yields a negative int, because its shift by 24 reaches the sign bit.
		int v = 0;
		for (int i = 0; i <= 3; i++) {
			v += ((authbytes[i] >= 0) ? authbytes[i]
					: (256 + authbytes[i])) << ((3 - i) * 8);
		}
		return v;
	}

	/**
	 * 整数转bytes,有偏移位，返回同一个
	 * */
	public static byte[] intToByte(int iSource, byte[] bArr, int offset) {
		// Writes iSource big-endian into bArr[offset] through bArr[offset + 3], so four slots must
		// exist from offset. It returns the same array that was passed in. For example, 511
		// becomes 0, 0, 1, -1.
		int i = offset;
		bArr[i++] = (byte) (0xff & (iSource >> 24));
		bArr[i++] = (byte) (0xff & (iSource >> 16));
		bArr[i++] = (byte) (0xff & (iSource >> 8));
		bArr[i++] = (byte) (0xff & iSource);
		return bArr;
	}

	/**
	 * 字节byte 转bit字符 string
	 * */
	public static String byteToBit(byte b, int shift) {
		// shift 0 selects bit 7, the most significant, and shift 7 selects bit 0, so the result is
		// always "0" or "1". For example, b = 0x40 with shift 1 gives (0x40 >> 6) & 1 = 1, so "1".
		return "" + (byte) ((b >> (7 - shift)) & 0x1);
	}

	/**
	 * Returns the 32 bits of value, most significant first: intToByte lays the int out big-endian,
	 * i / 8 picks the byte and i % 8 the bit within it. For example, value 5 ends in 1, 0, 1 at
	 * indexes 29 to 31.
	 */
	public static int[] int2bit(int value) {
		int[] arrstr = new int[32];
		// 创建4字节的byte数组
		byte[] byteRet = new byte[4];
		// 将int 存储 到byte数组byteRet中
		FileUtils.intToByte(value, byteRet, 0);
		for (int i = 0; i < arrstr.length; i++) {
			int byteI = i / 8;
			int byteJ = i % 8;
			arrstr[i] = Integer.parseInt(FileUtils.byteToBit(byteRet[byteI],
					byteJ));
		}
		return arrstr;
	}

	/**
	 * 判断SDCard是否存在
	 * */
	public static boolean hasSDCard() {
		// True only for the exact MEDIA_MOUNTED state, so storage mounted read-only counts as
		// absent.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 读取assets目录文件
	 * */
	public static String readAssetsFile(Context ctx, String schemaFilePath) {
		// The buffer is sized from available() and filled by a single read, and the bytes are
		// decoded with the platform default charset. Any exception, such as a missing asset,
		// leaves the result as "".
		String val = "";
		InputStream is = null;
		try {
			is = ctx.getAssets().open(schemaFilePath);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			val = new String(buffer);
		} catch (Exception e) {
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
				}
		}
		return val;
	}

	/**
	 * 读取文件, 返回byte 数据
	 * */
	public static byte[] readFileByteArray(String fileName) {
		// Returns null when the file cannot be opened or read. Otherwise it returns a buffer sized
		// from available() and filled by one read call.
		byte[] bs = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);
			bs = new byte[in.available()];
			in.read(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
		}

		return bs;
	}

	/**
	 * 读取文件, 返回文件内容
	 * */
	public static String readFile(String fileName) {
		String val = "";
		try {
			// When readFileByteArray returns null, new String(null) throws, and the catch leaves
			// val as "".
			val = new String(readFileByteArray(fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return val;
	}

	/**
	 * 写入文件
	 * */
	public static void saveFile(byte[] buf, String fileName) {
		FileOutputStream fos = null;
		try {
			// An existing file is truncated and overwritten. Failures are printed and not reported
			// to the caller.
			fos = new FileOutputStream(fileName);
			fos.write(buf);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 通过追加方式写入文件
	 * */
	public static void writeByAppend(String data, String fileName) {
		BufferedWriter out = null;
		try {
			// Append mode creates the file if it is missing and adds to its end otherwise. The
			// text is encoded with the platform default charset, and close() flushes the buffered
			// writer.
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName, true)));

			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取文件名后缀
	 * */
	public static String getSuffix(String fileName) {
		// A dot at the start of the name, as in ".bashrc", a dot only in the folder, or no dot at all gives "".
		return fileName == null || fileName.lastIndexOf(".") <= getFolder(fileName).length() ? ""
				: fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	/**
	 * 获取文件所在目录(包括 \或 /)
	 * */
	public static String getFolder(String fileNameLong) {
		// Returns the prefix up to and including whichever of "/" or "\" comes last. For example,
		// "a/b\c.txt" gives "a/b\". Because each check needs an index greater than 0, a separator
		// at position 0 is ignored, so "/a.txt" gives "".
		if (fileNameLong != null) {
			if (fileNameLong.lastIndexOf("/") > 0
					&& fileNameLong.lastIndexOf("\\") > 0) {
				if (fileNameLong.lastIndexOf("\\") > fileNameLong
						.lastIndexOf("/"))
					return fileNameLong.substring(0,
							fileNameLong.lastIndexOf("\\") + 1);
				else
					return fileNameLong.substring(0,
							fileNameLong.lastIndexOf("/") + 1);
			} else if (fileNameLong.lastIndexOf("/") > 0)
				return fileNameLong
						.substring(0, fileNameLong.lastIndexOf("/") + 1);
			else if (fileNameLong.lastIndexOf("\\") > 0)
				return fileNameLong
						.substring(0, fileNameLong.lastIndexOf("\\") + 1);
		}

		return "";
	}

	/**
	 * 获取文件名
	 * */
	public static String getShortNameNoSuffix(String fileNameLong) {
		// Example: for "dir/name.tar.gz" (length 15), the folder "dir/" has length 4 and the
		// suffix "gz" has length 2. A dot is present, so the end index is 15 - 2 - 1 = 12, and the
		// result is "name.tar".
		if (fileNameLong == null)
			return "";

		// The extra -1 drops the dot, only when the name has one (as getSuffix counts it).
		return fileNameLong.substring(getFolder(fileNameLong).length(),
				fileNameLong.length() - (getSuffix(fileNameLong).length())
						- (fileNameLong.lastIndexOf(".") > getFolder(fileNameLong).length() ? 1 : 0));
	}

	/**
	 * 获取文件名
	 * */
	public static String getShortName(String fileNameLong) {
		if (fileNameLong == null)
			return "";

		// Everything after getFolder's prefix, so "a/b.txt" gives "b.txt". A leading "/" is kept,
		// so "/b.txt" gives "/b.txt".
		return fileNameLong.substring(getFolder(fileNameLong).length());

	}

	/**
	 * 重命名
	 * */
	public static boolean renameFile(String oldFileName, String newFileName) {
		boolean bRet = false;
		try {
			// Both names must be non-null and non-empty, or the result is false and the disk is
			// untouched. Otherwise the result is File.renameTo's boolean.
			if (oldFileName != null && oldFileName.length() != 0
					&& newFileName != null && newFileName.length() != 0) {
				File oldFile = new File(oldFileName);
				File newFile = new File(newFileName);
				bRet = oldFile.renameTo(newFile);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return bRet;
	}

	/**
	 * 复制文件
	 * 
	 * @param srcFileName
	 *            源文件名
	 * @param destFileName
	 *            要拷贝到的目标文件
	 * 
	 */
	public static boolean copyFile(String srcFileName, String destFileName) {
		boolean bRet = false;
		try {
			// The destination is created or truncated before copying starts. The result is true
			// only when copyStream completes; an exception before that returns false.
			FileInputStream fis = new FileInputStream(srcFileName);
			FileOutputStream fos = new FileOutputStream(destFileName);
			bRet = copyStream(fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * 复制文件 从assets目录拷贝文件
	 * */
	public static boolean copyFileFromAssets(Context context, String srcFile,
			String destFileName) {
		boolean bRet = false;
		try {
			// The path is relative to the assets root.
			InputStream fis = context.getAssets().open(srcFile);
			FileOutputStream fos = new FileOutputStream(destFileName);
			bRet = copyStream(fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 复制文件 拷贝到data/data/包名/files目录
	 * */
	public static boolean copyFileToData(Context context, String srcFileName,
			String destFileName) {

		boolean bRet = false;
		try {
			InputStream fis = new FileInputStream(srcFileName);
			// Output goes to the app's private files directory, readable by the app only.
			FileOutputStream fos = context.openFileOutput(destFileName, Context.MODE_PRIVATE);

			bRet = copyStream(fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 复制文件 从raw资源拷贝文件
	 * */
	public static boolean copyFileFromResources(Context context, int srcResId,
			String destFileName) {
		boolean bRet = false;
		try {
			// An unknown resource id throws inside the try and yields false.
			InputStream fis = context.getResources().openRawResource(srcResId);
			FileOutputStream fos = new FileOutputStream(destFileName);
			bRet = copyStream(fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 复制文件 从 data/data/包名/files目录拷贝文件
	 * */
	public static boolean copyFileFromData(Context context, String srcFileName,
			String destFileName) {

		boolean bRet = false;
		try {
			// openFileInput reads from the app's private files directory and takes a bare name
			// with no path separators.
			InputStream fis = context.openFileInput(srcFileName);
			FileOutputStream fos = new FileOutputStream(destFileName);
			bRet = copyStream(fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 拷贝数据流
	 * */
	private static boolean copyStream(InputStream is, FileOutputStream fos)
			throws IOException {
		// Copies in 1024-byte chunks until read returns 0 or -1, then closes the output and then
		// the input. An IOException propagates to the calling copy method, which turns it into
		// false.
		byte[] buf = new byte[1024];
		int c = 0;

		while ((c = is.read(buf)) > 0) {
			fos.write(buf, 0, c);
		}

		fos.close();
		is.close();
		return true;
	}

	/**
	 * 删除data目录下的文件
	 * */
	public static void deleteDataFile(Context context, String fileName) {
		try {
			// The boolean returned by Context.deleteFile is ignored.
			context.deleteFile(fileName);
		} catch (Exception ex) {
		}
	}

	/**
	 * 删除文件
	 * */
	public static void deleteFile(String fileName) {
		try {
			File f = new File(fileName);
			// Only regular files are deleted here; directories go through deletFolder.
			if (f.exists() && f.isFile())
				f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录
	 * */
	public static void deletFolder(File f) {
		// Depth-first: each child is recursed into and then deleted. In the directory branch only
		// the contents are removed and f itself stays; a non-directory argument is deleted
		// directly.
		if (f != null && f.exists() && f.isDirectory())
			for (File c : f.listFiles()) {
				deletFolder(c);
				c.delete();
			}
		else
			f.delete();

	}

	public static boolean isExist(String path) {
		return new File(path).exists();
	}

	// 获取缓存大小
	public static String getCacahSize(String fileName) {
		// Sums every file under the path recursively and formats the total in MB or GB.
		File d = new File(fileName);
		long size = getDirSize(d);
		return formatSize(size);
	}

	// 计算文件的大小
	private static long getDirSize(File dir) {
		long size = 0;
		File[] filelist = dir.listFiles();
		// listFiles() returns null for a non-directory or an unreadable directory: a plain file
		// counts its own length, anything else 0.
		if (filelist == null) {
			return dir.isFile() ? dir.length() : 0;
		}
		// Subdirectories add their recursive total, and files add their length.
		for (int i = 0; i < filelist.length; i++) {
			if (filelist[i].isDirectory()) {
				size += getDirSize(filelist[i]);
			} else {
				size += filelist[i].length();
			}
		}
		return size;
	}

	// 格式化文件大小
	private static String formatSize(long fileS) {
		// Totals under 1 GiB are shown in MB, and larger ones in GB, with two decimals. The
		// pattern keeps at least one integer digit. For example, 1572864 / 1048576 = 1.5 gives
		// "1.50M", and 524288 gives "0.50M". Exactly 0 gives "0M".
		DecimalFormat df = new DecimalFormat("##0.00");
		String fileSizeString = "";
		if (fileS == 0) {
			return "0M";
		} else if (fileS < 1024 * 1024 * 1024) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 生成文件夹
	 */
	public static void makeDirs(String filePath) {
		// The boolean returned by mkdirs is ignored, so a failure to create the folder goes
		// unreported.
		File folder = new File(filePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	// 解压zip到指定的路径，目录条目跳过，文件的上级目录按需创建
	public synchronized static boolean unzip(String zipfileString,
			String outpathString) {
		// Entries are extracted one after another under outpathString. Every ".jpg", ".gif" or
		// ".png" anywhere in an entry name becomes "_jpg", "_gif" or "_png", so "img/a.png"
		// becomes "img/a_png". Any name containing "hwtemcfg.json" is written straight to the root
		// of outpathString. The result is true only if every entry is processed; an exception,
		// including the outside-target check, returns false and leaves the files already written.
		boolean bRet = false;
		try {

			BufferedOutputStream bi;
			ZipInputStream in = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(new File(zipfileString))));

			ZipEntry entry;
			byte[] readContent = new byte[1024];
			int readCount = 0;
			// The canonical base ends with a separator, so the prefix check cannot match a sibling
			// folder: with a base of "/out", "/out2/x" does not pass as inside it.
			String basePath = new File(outpathString, ".").getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			while ((entry = in.getNextEntry()) != null) {
				// Directory entries are skipped; the files in them get their folders below.
				if (entry.isDirectory()) {
					continue;
				}
				String name = entry.getName().replace(".jpg", "_jpg")
						.replace(".gif", "_gif").replace(".png", "_png");
				if (name.indexOf("hwtemcfg.json") > -1) {
					name = "hwtemcfg.json";
				}
				File newFile = new File(outpathString, name);
				if (!newFile.getCanonicalPath().startsWith(basePath)) {
					throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
				}
				if (!newFile.exists()) {
					// mkdirs creates every missing level of the parent.
					new File(newFile.getParent()).mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(newFile);
				bi = new BufferedOutputStream(fos);

				// ZipInputStream.read returns -1 at the end of the current entry, so this loop
				// copies exactly one entry.
				while ((readCount = in.read(readContent)) != -1) {
					bi.write(readContent, 0, readCount);
				}
				bi.flush();
				bi.close();
				fos.close();

			}
			in.close();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
}
