/*
 * Encrypts and decrypts strings with AES-GCM, using a key derived from a configured secret, and
 * produces URL-safe unpadded Base64. Each output carries its own random IV ahead of the
 * ciphertext, and decrypt reads it back from the first bytes.
 */
package lormerix.co.smileasy.component;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/***
 * 
 * Reversible encryption (AES/GCM) of passwords and URL tokens
 *
 */
@Component
public class Encrypter {

	/**
	 * This is the standard GCM nonce size, and decrypt uses the same length to split its input.
	 */
	private static final int IV_LENGTH = 12;

	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	public Encrypter(@Value("${encrypter.secret}") String secret) throws GeneralSecurityException {
		// SHA-256 turns a secret of any length into exactly 32 bytes, which makes an AES-256 key.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
		this.key = new SecretKeySpec(digest, "AES");
	}

	public String encrypt(String text) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV on each call makes equal inputs encrypt differently. Reusing an IV with
			// the same key breaks GCM.
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// The layout is the IV, then the ciphertext with its 16-byte tag. For example, 5 UTF-8
			// bytes give 12+5+16=33 bytes, which is 44 characters.
			byte[] data = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
			return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
		} catch (GeneralSecurityException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * @return the decrypted text, or "" when the text was not encrypted with this key
	 */
	public String decrypt(String text) {
		try {
			byte[] data = Base64.getUrlDecoder().decode(text);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException ex) {
			// Bad Base64, input shorter than the IV, and a failed tag check all end here.
			return "";
		}
	}
}
