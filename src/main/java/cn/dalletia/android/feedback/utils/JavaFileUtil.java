/*
 * Static helpers for files on local storage: checking, deleting and copying files, joining a
 * directory, name and extension into one path, and creating nested directories, plus a
 * rectangle-fitting calculation for images. Each method that takes a path treats a null or empty
 * path as failure and returns false or null instead of throwing. copyFile creates the target
 * directory itself, so it needs no createMultilevelDirectory call first.
 */
package cn.dalletia.android.feedback.utils;

import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JavaFileUtil {
	public final static int IMAGE_COMPRESS_QUALITY	= 70;
	private static final int IMAGE_MAX_SIZE = 100 * 1024;


	/**
	 * 检查文件是否存在
	 * @param strFullFileName 文件绝对路径
	 * @return true:存在 false:不存在
	 */
	public static boolean isFileExisted(String strFullFileName) {
		if (strFullFileName != null && strFullFileName.length() > 0) {
			File file = new File(strFullFileName);
			
			return file.exists();
		} else {
			return false;
		}
	}
	
	/**
	 * 删除文件
	 * @param strFullFileName 文件绝对路径
	 * @return true:删除成功 false:删除失败
	 */
	public static boolean deleteFile(String strFullFileName) {
		if (strFullFileName != null && strFullFileName.length() > 0) {
			File file = new File(strFullFileName);
			
			// isFile is false for directories and for missing paths, so a directory is never
			// deleted here and both cases return false.
			if (file.isFile()) {
				return file.delete();
			}
		}
		
		return false;
	}
	
	/**
	 * 获取文件全路径名
	 * @param filePath 文件路径
	 * @param fileName 文件名
	 * @param strExt 文件扩展
	 * @return 文件全路径名
	 */
	public static String getAbsoluteFileName(String filePath, String fileName, String strExt) {
		if (filePath != null && fileName != null) {
			// The extension is appended as given, with no dot added: ("/sdcard/a", "log", ".txt")
			// gives "/sdcard/a/log.txt", and a blank extension is skipped.
			String strFileName = filePath + "/" + fileName;
			
			if (!isEmpty(strExt)) {
				strFileName += strExt;
			}
			
			return strFileName;
		} else {
			return null;
		}
	}
	
	/**
	 * 创建多级目录
	 * @param strPath 路径
	 * @return true:创建成功或者目录已经存在 false:创建失败
	 */
	public static boolean createMultilevelDirectory(String strPath) {
		if (strPath != null && strPath.length() > 0) {
			File dir = new File(strPath);
			
			// An existing path counts as success even if it is a regular file rather than a
			// directory.
			if (dir.exists()) {
				return true;
			}
			
			boolean bSucceeded = false;
			
			try {
				// mkdirs also creates every missing parent, and a SecurityException from it
				// becomes false.
				bSucceeded = dir.mkdirs();
			} catch (SecurityException e) {
				bSucceeded = false;
			}
			
			return bSucceeded;
		} else {
			return false;
		}
	}
	
	/**
	 * copy文件到目标路径
	 * @param fromPath 源文件路径
	 * @param toPath 目标文件路径
	 * @param fileName 目标文件名
	 * @return true:复制成功 false:复制失败
	 */
	public static boolean copyFile(String fromPath, String toPath, String fileName) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			File fromFile = new File(fromPath);
			if (!fromFile.exists()) {
				return false;
			}
			File toFile = new File(toPath);
			// The mkdirs result is not checked; if the directory cannot be made, opening the
			// output stream throws and the method returns false.
			if (!toFile.exists()) {
				toFile.mkdirs();
			}

			String path = toPath + "/" + fileName;
			toFile = new File(path);
			fis = new FileInputStream(fromFile);
			// FileOutputStream truncates an existing target file before the copy writes to it.
			fos = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];

			synchronized (buffer) {
				int bytes_read;

				// Copies in 4 KB chunks until read returns -1 at end of stream, writing only the
				// bytes actually read each time.
				while ((bytes_read = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, bytes_read);
				}
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				return false;
			}
		}

		return true;
	}
	/**
	 * 计算原始图片所占的区域放入目标图片时的区域大小
	 * @param srcRect 原始图片区域
	 * @param dstRect 目标图片区域
	 * @return Rect 原始图片所占的区域
	 */
	@SuppressWarnings("unused")
	private static Rect getFitInRect(Rect srcRect, Rect dstRect) {
		if (srcRect != null && dstRect != null) {
			Rect scaleRect = new Rect(0, 0, dstRect.width(), dstRect.height());

			// Compares aspect ratios by cross-multiplying. A source wider than the target keeps
			// the full target width and scales its height; otherwise it keeps the full height and
			// scales its width. For example, src 400x200 into dst 100x100 gives a 100x50 rect.
			if (srcRect.width() * dstRect.height() > dstRect.width() * srcRect.height()) {
				scaleRect.bottom = srcRect.height() * dstRect.width() / srcRect.width();
			} else {
				scaleRect.right = srcRect.width() * dstRect.height() / srcRect.height();
			}

			// Half the leftover space on each axis is added to both edges to center the rect, so
			// in the 100x50 case top becomes 25 and bottom 75.
			int iOffsetX = dstRect.width() - scaleRect.width();
			int iOffsetY = dstRect.height() - scaleRect.height();

			scaleRect.left += iOffsetX / 2;
			scaleRect.right += iOffsetX / 2;

			scaleRect.top += iOffsetY / 2;
			scaleRect.bottom += iOffsetY / 2;

			// These checks raise width and height toward at least 2 and an even value by moving
			// only right or bottom.
			if (scaleRect.width() < 2) {
				scaleRect.right = 2;
			}

			if (scaleRect.height() < 2) {
				scaleRect.bottom = 2;
			}

			if (scaleRect.width() % 2 != 0) {
				scaleRect.right++;
			}

			if (scaleRect.height() % 2 != 0) {
				scaleRect.bottom++;
			}

			return scaleRect;
		} else {
			return null;
		}
	}

	public static boolean isEmpty(String str) {
		// Because of trim, a string of only whitespace also counts as empty.
		return str == null || str.trim().length() == 0;
	}
}
