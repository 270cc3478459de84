/*
 * Encrypts and decrypts byte arrays with AES under a key derived from a password, and turns
 * decrypted bytes into a Bitmap or BitmapDrawable. generateKey seeds a SHA1PRNG with the password
 * and draws a 128-bit key from it. Encryption and decryption therefore match only when the same
 * password and provider produce the same key. Input comes either from a byte array or from a URL
 * that is read fully into memory on the calling thread. The URL path rethrows checked exceptions
 * without declaring them; the byte-array paths declare them.
 */
package com.android.volley.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.ByteArrayBuffer;

public class EncryptorHelper {
	public static byte[] decodeFile(byte[] key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// This uses the same transformation name as encodeFile, so both get the provider's default
		// mode and padding and each reverses the other. A key that is not 16, 24 or 32 bytes long
		// makes init throw InvalidKeyException.
		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, sks);
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(Context ctx, String url, String password) {
		byte[] result = null;
		try {
			// A permit-all policy on this thread lets the blocking network read below run even on
			// the main thread. The relaxed policy stays on the thread after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
			URL murl = new URL(url);
			InputStream is = murl.openStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 50 bytes and grows as needed, because the whole response is
			// held in memory before it is decrypted.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				// Each call reads a single byte. The BufferedInputStream keeps this from becoming
				// one stream read per byte.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				// Closing the buffered stream also closes the URL stream under it, and doing so in
				// finally covers a failed read.
				bis.close();
			}
			byte[] data = baf.toByteArray();
			result = decodeFile(generateKey(password), data);
		} catch (Throwable throwable) {
			// Checked exceptions such as IOException or BadPaddingException pass through unchanged
			// but undeclared. They reach callers of this overload and of the URL-based
			// getBitmapDecrypted and getDrawableDecrypted.
			throw sneakyThrow(throwable);
		}
		return result;
	}

	public static byte[] decrypt(byte[] raw, String password)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException

	{
		// The key is rebuilt from the password rather than stored, so decrypting needs exactly the
		// password that encrypt was given.
		byte[] generateKey = generateKey(password);
		byte[] decodeFile = decodeFile(generateKey, raw);
		return decodeFile;
	}

	public static byte[] encodeFile(byte[] key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, sks);
		return cipher.doFinal(data);
	}

	public static byte[] encrypt(Context ctx, byte[] raw, String password)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encodeFile(generateKey(password), raw);
	}

	@SuppressLint("TrulyRandom")
	public static byte[] generateKey(String password)
			throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchProviderException {

		// UTF-8 fixes the seed bytes, so a given password gives the same seed on every device.
		byte[] keyStart = password.getBytes("UTF-8");

		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// Seeding before the generator produces any output makes this SHA1PRNG repeat its output,
		// and that is what lets one password recreate one key. If no provider named "Crypto" is
		// installed, NoSuchProviderException is thrown.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(keyStart);
		// 128 bits gives a 16-byte key, which is a length that decodeFile and encodeFile accept.
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	public static Bitmap getBitmap(byte[] data) {
		// Returns null when the bytes are not a decodable image. A null array throws
		// NullPointerException at data.length.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap getBitmapDecrypted(byte[] raw, String password)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] decrypt = decrypt(raw, password);
		return getBitmap(decrypt);
	}

	public static Bitmap getBitmapDecrypted(Context context, String url,
			String password) {
		byte[] decrypt = decrypt(context, url, password);
		return getBitmap(decrypt);
	}

	public static BitmapDrawable getDrawableDecrypted(Context context,
			String url, String password, Resources resources) {
		Bitmap bitmapDecrypted = getBitmapDecrypted(context, url, password);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(resources,
				bitmapDecrypted);
		return bitmapDrawable;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
		// as it is. The RuntimeException return type only lets callers write throw
		// sneakyThrow(...), which tells the compiler that the branch ends there.
		throw (T) thrown;
	}

}
