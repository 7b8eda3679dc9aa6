/*
 * Checks the payment signing helpers against the JDK. Base64Util must match java.util.Base64 both
 * ways. RsaSigner's SHA1withRSA signatures must pass verification with the matching public key and
 * fail for changed content. SignUtils must sign its built order so that the public key rebuilt
 * from its own private key verifies it.
 */
package com.brariro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.Random;

/** The Alipay order signature: Base64Util against the JDK, SHA1withRSA signatures checked with the public key. */
public class SignUtilsTest {
	@Test
	public void base64DecodesWhatItEncodesForEveryLength() {
		// A fixed seed gives the same bytes on every run. Lengths 0 to 63 cover every padding
		// case, the empty input included.
		Random random = new Random(7);
		for (int n = 0; n < 64; n++) {
			byte[] data = new byte[n];
			random.nextBytes(data);
			String encoded = Base64Util.encode(data);
			assertEquals(Base64.getEncoder().encodeToString(data), encoded);
			assertArrayEquals(data, Base64Util.decode(encoded));
		}
	}

	/**
	 * Verifies a Base64 signature over the UTF-8 bytes of content; a signature made over other
	 * content gives false.
	 */
	static boolean verifies(String content, String sign, PublicKey key) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initVerify(key);
		s.update(content.getBytes(StandardCharsets.UTF_8));
		return s.verify(Base64.getDecoder().decode(sign));
	}

	@Test
	public void rsaSignerSignsWithAGeneratedKeyPair() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair each run. The private key is passed as Base64 of the PKCS#8
		// encoding that getEncoded returns.
		g.initialize(1024);
		KeyPair pair = g.generateKeyPair();
		String order = SignUtils.getOrderInfo("英语口语陪练", "recharge", "63", "50");
		String sign = RsaSigner.sign(order, Base64Util.encode(pair.getPrivate().getEncoded()));
		assertTrue(verifies(order, sign, pair.getPublic()));
		// Appending to the content must make the same signature fail.
		assertTrue(!verifies(order + "&x", sign, pair.getPublic()));
	}

	@Test
	public void signUtilsSignsTheOrderWithItsKey() throws Exception {
		// The private key field is read by reflection and parsed as PKCS#8. Its CRT form carries
		// the modulus and public exponent, which is enough to rebuild the public key.
		java.lang.reflect.Field f = SignUtils.class.getDeclaredField("RSA_PRIVATE");
		f.setAccessible(true);
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode((String) f.get(null))));
		PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
		String order = SignUtils.buildOrderInfo("赏金赞赏", "12", "5.0", "63", "61");
		// The built order holds the trade number and fee as quoted values.
		assertTrue(order.contains("out_trade_no=\"12\"") && order.contains("total_fee=\"5.0\""));
		assertTrue(verifies(order, SignUtils.sign(order), pub));
	}
}
