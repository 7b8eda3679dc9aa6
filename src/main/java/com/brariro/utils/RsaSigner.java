/*
 * Produces a Base64 SHA1-with-RSA signature of a string's UTF-8 bytes, using a Base64-encoded
 * PKCS#8 RSA private key.
 */
package com.brariro.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner
{

	public static String sign(String content, String priKey)
	{
		String charset = "UTF-8";
		String signature = null;
		try
		{
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(priKey));

			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey1 = keyf.generatePrivate(priPKCS8);

			Signature signet = Signature.getInstance("SHA1WithRSA");

			signet.initSign(priKey1);
			signet.update(content.getBytes(charset));

			byte[] signed = signet.sign();
			signature = Base64Util.encode(signed);
		}
		catch (Exception e)
		{
			// Any failure, such as a malformed key or bad Base64, is only printed, and the method
			// then returns null instead of a signature.
			e.printStackTrace();
		}

		return signature;
	}
}
