/*
 * Encrypts and decrypts strings with AES, deriving a 128-bit key from a seed string and carrying
 * the ciphertext as uppercase hex. encrypt passes the seed through getRawKey, then the byte-level
 * encrypt, then toHex; decrypt reverses this with toByte and the byte-level decrypt. Both public
 * string methods swallow every Throwable and return null on any failure, so callers must handle
 * null. Decryption depends on getRawKey producing, for the same seed, the same key bytes it
 * produced at encryption.
 */
package com.weltetia.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto
{

	private final static String HEX = "0123456789ABCDEF";
	private static final int JELLY_BEAN_4_2 = 17;

	/**
	 * 加密
	 * 
	 * @param seed
	 *            密码
	 * @param cleartext
	 *            明文
	 * @return 密文
	 */

	public static String encrypt(String seed, String cleartext)
	{
		String result = null;
		try
		{
			// getBytes here, and new String in decrypt, use the platform default charset, so both
			// sides must share it.
			byte[] rawKey = getRawKey(seed.getBytes());
			byte[] encrypted = encrypt(rawKey, cleartext.getBytes());
			result = toHex(encrypted);
		}
		catch (Throwable e)
		{
		}
		return result;
	}

	/**
	 * 解密
	 * 
	 * @param seed
	 *            密码
	 * @param encrypted
	 *            密文
	 * @return 明文
	 */
	public static String decrypt(String seed, String encrypted)
	{
		String result = null;
		try
		{
			byte[] rawKey = getRawKey(seed.getBytes());
			byte[] enc = toByte(encrypted);
			byte[] decrypt = decrypt(rawKey, enc);
			result = new String(decrypt);
		}
		catch (Throwable e)
		{
		}
		return result;
	}

	/**
	 * On API 17 and above, the SHA1PRNG generator is requested from the provider named "Crypto".
	 * If that provider is missing, the key is the first 16 bytes of the SHA-256 digest of the
	 * seed, and KeyGenerator is skipped.
	 */
	@SuppressLint("NewApi")
	private static byte[] getRawKey(byte[] seed) throws Exception
	{
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = null;
		if (Build.VERSION.SDK_INT >= JELLY_BEAN_4_2)
		{
			try
			{
				sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			}
			catch (NoSuchProviderException e)
			{
				return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
			}
		}
		else
		{
			sr = SecureRandom.getInstance("SHA1PRNG");
		}
		// The generator is seeded before kgen.init, so the key is drawn from a stream that depends
		// on the seed.
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception
	{
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// "AES" with no mode or padding uses the provider's default transformation; decrypt passes
		// the same string, so both sides match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception
	{
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String txt)
	{
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex)
	{
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString)
	{
		// Each byte takes two hex digits, and an odd trailing character is ignored: "3AF" yields
		// one byte.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
		{
			// Each pair is parsed as an int and then narrowed: "3A" gives 58, and "FF" gives 255,
			// which becomes byte -1. A pair that is not hex throws NumberFormatException.
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] buf)
	{
		if (buf == null)
		{
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++)
		{
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b)
	{
		// Writes the high nibble, then the low nibble. The masks strip sign extension from
		// negative bytes, so byte -1 gives "FF" and byte 58 gives "3A".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
}
