/*
 * Static helpers that hash an installed package's signing certificate, Base64-encode text and
 * decrypt Base64 DES ciphertext. Each one catches its failures and returns null instead of
 * throwing.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import app.log.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class CryptoUtils {

	public static String TAG = "Security";
	private static String ENCODING = "UTF-8";

	/**
	 * 获取到APK的签名信息的hash值<n>
	 * Note:对signature信息内容进行SHA摘要，然后使用Base64进行编码
	 */
	public static String getAppSignatureHash(Context ctx) {
		return getAppSignatureHash(ctx, ctx.getApplicationInfo().packageName);
	}

	/**
	 * The same hash for the APK of another installed package
	 */
	public static String getAppSignatureHash(Context ctx, String packageName) {

		String hash = null;
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES);

			// Only the first signature is hashed, so for a package with several signers only that
			// one counts.
			if (info.signatures.length > 0) {
				Signature signature = info.signatures[0];

				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				// "SHA" is SHA-1, giving 20 bytes, or 28 Base64 characters. Base64.DEFAULT also
				// appends a newline, so any stored hash compared with this string must include it.
				hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;
	}

	/**
	 * Base64编码
	 */
	public static String encodeBase64(final String str) {
		try {
			// A null str throws inside the try and gives null. DEFAULT flags add a trailing
			// newline here too.
			byte[] b = Base64.encode(str.getBytes(ENCODING), Base64.DEFAULT);
			return new String(b, ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密DES
	 */
	public static String decryptDes(final String key, final String message) {

		try {
			// DESKeySpec uses the first 8 bytes of the key; a key shorter than 8 bytes throws, and
			// the method returns null.
			DESKeySpec keySpec = new DESKeySpec(key.getBytes(ENCODING));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(keySpec);
			byte[] rawMessage = Base64.decode(message, Base64.DEFAULT);

			// Only "DES" is named, so mode and padding are the provider's defaults, and the sender
			// must encrypt with the same ones.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte decryptedBytes[] = cipher.doFinal(rawMessage);

			return new String(decryptedBytes, ENCODING);
		} catch (BadPaddingException e) {
			// The key is masked so that it never ends up in the log
			StringBuilder sb = new StringBuilder();
			sb.append("decryptDES(\"").append("***").append("\", ").append("\"")
					.append(message).append("\"")
					.append(");");
			LogUtil.error(TAG, sb.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
