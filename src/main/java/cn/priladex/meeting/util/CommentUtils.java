/*
 * Reads a server address stored at the tail of the installed APK file and, when one is found,
 * writes it into Constants.BASE_URL. getComment drives readApk, which uses stream2Short to get the
 * length of the stored block. The class also decodes raw resources into bitmap drawables.
 */
package cn.priladex.meeting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

public class CommentUtils {
	public static void getComment(Context context) {
		String base = readApk(context);
		if (base != null) {
			try {
				// The address is URL-decoded a second time here, after readApk already decoded the
				// whole block once; an empty result leaves BASE_URL unchanged.
				base = URLDecoder.decode(base, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (StringUtils.isNotEmpty(base)) {
				Constants.BASE_URL = base;
			}
		}
	}

	private static String readApk(Context context) {
		File file = new File(context.getPackageCodePath());
		String addr = null;
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "r");
			long fileLength = randomAccessFile.length();
			byte[] shortByte = new byte[2];
			// The last two bytes of the file hold the block length in little-endian order: bytes
			// 0x2A 0x00 give 42, so the 42 bytes just before them are read next.
			randomAccessFile.seek(fileLength - shortByte.length);
			randomAccessFile.readFully(shortByte);
			int commentLength = stream2Short(shortByte, 0);
			// stream2Short returns a signed short, so a stored length above 32767 comes out
			// negative, the array allocation throws, and the catch returns null.
			byte[] value = new byte[commentLength];
			randomAccessFile.seek(fileLength - shortByte.length - value.length);
			randomAccessFile.readFully(value);
			String result = new String(value, "utf-8");
			result = URLDecoder.decode(result, "utf-8");
			// The block must be URL-encoded JSON with an "addr" string; a missing key or malformed
			// text throws, and the method returns null.
			JSONObject json = new JSONObject(result);
			addr = json.getString("addr");
			return addr;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 按小端读取两个字节为short
	 */
	private static short stream2Short(byte[] buf, int index) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(2);
		// 小端
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.put(buf[index]);
		byteBuffer.put(buf[index + 1]);
		return byteBuffer.getShort(0);
	}

    public static BitmapDrawable getBitmapDrawable(Context mContext, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha channel, using half the memory of the
        // default ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = mContext.getResources().openRawResource(resId);
        Bitmap bitmap =BitmapFactory.decodeStream(is, null, opt);
        try { is.close(); } catch (IOException ignored) {}
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
