/*
 * Stores byte payloads as "<key>.0" entries under the directory in cacheConfig.a, and later sends
 * them through dd and deletes what was sent. The write path skips keys whose file already exists,
 * passes the bytes through cacheConfig.e.b, then commits through a cy editor. The sync path runs
 * only when cacheConfig.f.c() allows it. It then gathers entries up to the byte limit
 * cacheConfig.f.b() into cacheConfig.g. If the reply carries code 1, it removes the sent keys, or
 * the whole cache when there is no limit.
 */
package com.amap.api.services.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * 此工具类是对缓存的增删改查（并同步数据）操作
 */
public class dn {

	/**
	 * 将数据写入缓存
	 * 
	 * @param url
	 *            缓存键
	 * @param buffer
	 *            待缓存的数据
	 * @param cacheConfig
	 *            缓存配置
	 * @throws IOException
	 *             异常
	 * @throws CertificateException
	 *             证书异常
	 * @throws NoSuchAlgorithmException
	 *             没有此算法异常
	 * @throws IllegalBlockSizeException
	 *             加密数据长度异常
	 * @throws BadPaddingException
	 *             Padding异常
	 * @throws NoSuchPaddingException
	 *             没有此Padding异常
	 * @throws InvalidKeyException
	 *             密钥异常
	 * @throws InvalidKeySpecException
	 *             密钥规范异常
	 */
	public static void a(String url, byte[] buffer,
			dm cacheConfig) throws IOException, CertificateException,
			NoSuchAlgorithmException, IllegalBlockSizeException,
			BadPaddingException, NoSuchPaddingException, InvalidKeyException,
			InvalidKeySpecException {

		OutputStream outputStream = null;
		cy cache = null;
		try {
			// An existing "<url>.0" file is never overwritten; the call returns and the finally
			// block finds nothing to close.
			if (a(cacheConfig.a, url)) {
				return;
			}
			File cacheDir = new File(cacheConfig.a);
			if (!cacheDir.exists()) {
				// 如果没有存储文件的文件夹，则创建
				cacheDir.mkdirs();
			}
			// 打开本地缓存
			cache = cy.a(cacheDir, 1, 1, cacheConfig.b * cacheConfig.d);
			// The cy opened just above gets b * d as its last argument, while the sync path passes
			// b alone; for example b = 1024 and d = 5 gives 5120.
			cache.a(cacheConfig.d);
			// The bytes written are those returned by cacheConfig.e.b, not the caller's buffer.
			byte[] newBuffer = cacheConfig.e.b(buffer);
			cy.a_2 cacheEditor = cache.b(url);
			outputStream = cacheEditor.a(0);
			outputStream.write(newBuffer);
			// 操作文件完毕
			cacheEditor.a();
			cache.c();
		} finally {
			// Each close has its own catch, so a failing stream close still lets the cache close;
			// exceptions from the try block still reach the caller.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (cache != null) {
				try {
					cache.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 对本地缓存文件和配置文件的数据进行同步
	 * 
	 * @param cacheConfig
	 *            缓存配置
	 */
	public static void a(dm cacheConfig) {
		// 判断是否需要进行同步
		cy cache = null;
		try {
			// f.a(true) is called only after this check passes, and before any reading or sending.
			if (!cacheConfig.f.c()) {
				return;
			}
			cacheConfig.f.a(true);
			cache = cy.a(new File(cacheConfig.a), 1, 1, cacheConfig.b);
			List<String> deleteCacheKeys = new ArrayList<String>();
			byte[] array = a(cache, cacheConfig, deleteCacheKeys);
			// An empty array also comes back when the folder is missing or reading failed, so
			// those cases send nothing.
			if (array == null || array.length == 0) {
				return;
			}
			ca request = new ca(array, cacheConfig.c);
			byte[] result = dd.a().b(request);
			JSONObject json = new JSONObject(new String(result));
			// Any reply other than code 1 keeps every entry, and the finally block closes the
			// cache.
			if (json.has("code")
					&& json.getInt("code") == 1) {
				// 将不需要的文件删除
				if (cacheConfig.f != null && array != null) {
					cacheConfig.f.a(array.length);
				}
				// With a real limit, only the keys that were just sent are removed;
				// Integer.MAX_VALUE means everything was read, so d() clears all of it. The key
				// path closes the cache itself, which is why the reference is set to null before
				// the finally block runs.
				if (cacheConfig.f.b() < Integer.MAX_VALUE)
					a(cache, deleteCacheKeys);
				else {
					a(cache);
				}
				// 删除之后不再关闭缓存
				cache = null;
			}
		} catch (Throwable e) {
			// Network, JSON and cache errors are all logged through cb.c and swallowed, so this
			// method never throws.
			cb.c(e, "leg", "uts");
		} finally {
			if (cache != null) {
				try {
					cache.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 读取缓存文件并合并为字节数组
	 * 
	 * @param cache
	 *            缓存
	 * @param cacheConfig
	 *            缓存配置
	 * @param preKeys
	 *            读取到的缓存键
	 * @return 合并后的字节数组
	 */
	private static byte[] a(cy cache,
			dm cacheConfig, List<String> preKeys) {
		try {
			File cacheFolder = cache.b();
			if (cacheFolder != null && cacheFolder.exists()) {
				final String[] fileArray = cacheFolder.list();
				// If list() returns null, the resulting NullPointerException is caught below and
				// an empty array is returned.
				int size = fileArray.length;
				int index = 0;
				for (int i = 0; i < size; i++) {
					String fileName = fileArray[i];
					if (fileName.contains(".0")) {
						// The key is the text before the first dot, so "abc.0" gives "abc".
						String key = fileName.split("\\.")[0];
						byte[] entryBytes = ds.a(cache, key,
								false);
						index += entryBytes.length;
						// With a limit of 100 and entries of 60 and 50 bytes, the running total
						// goes 60 and then 110. The loop stops at 110, so only the first entry is
						// kept and later files are not examined.
						if (index > cacheConfig.f.b()) {
							// 统计的缓存文件字节数超过本次允许的最大字节数，停止累加
							break;
						}
						// Keys are recorded only for bytes actually appended, so deletion removes
						// exactly what was sent.
						preKeys.add(key);
						// 向缓冲器中添加
						cacheConfig.g.b(entryBytes);
					}
				}
				return cacheConfig.g.a();
			} else {
				return new byte[0];
			}
		} catch (Throwable e) {
			cb.c(e, "leg", "gCo");
			return new byte[0];
		}
	}

	/**
	 * 删除所有缓存
	 * 
	 * @param cache
	 *            缓存
	 */
	private static void a(cy cache) {
		try {

			if (cache != null) {
				// Errors here are logged, not thrown, so sync still finishes normally.
				cache.d();
			}
		} catch (Throwable e) {
			cb.c(e, "ofm", "dlo");
		}
	}

	/**
	 * 删除指定的缓存条目并关闭缓存
	 * 
	 * @param cache
	 *            缓存
	 * @param deleteCacheKeys
	 *            要删除的缓存键
	 */
	private static void a(cy cache,
			List<String> deleteCacheKeys) {
		try {
			if (cache != null) {
				for (String key : deleteCacheKeys) {
					cache.c(key);
				}
				// The cache is closed here, which is why the caller drops its reference and does
				// not close it again.
				cache.close();
			}
		} catch (Throwable e) {
			cb.c(e, "ofm", "dlo");
		}
	}

	/**
	 * 判断某key对应的文件是否已经存在
	 * 
	 * @param dir
	 *            目录
	 * @param key
	 *            文件名
	 * @return boolean
	 */
	private static boolean a(String dir, String key) {
		try {
			// This uses the same "<key>.0" naming that the reader matches; on error it returns
			// false, so the write goes ahead.
			File file = new File(dir, key + ".0");
			return file.exists();
		} catch (Throwable e) {
			cb.c(e, "leg", "fet");
		}
		return false;
	}

}
