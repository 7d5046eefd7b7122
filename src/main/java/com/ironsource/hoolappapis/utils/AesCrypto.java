/*
 * Encrypts strings with AES in CBC mode, using a key and IV built from the bytes of fixed strings,
 * and decrypts hex text back to raw bytes. The cipher has no padding, so encrypt first pads the
 * input with spaces to a multiple of 16 bytes. decrypt returns the bytes with those spaces still
 * in place. encryptToHex chains a fresh instance's encrypt with bytesToHex, and hexToBytes is the
 * reverse step that decrypt uses.
 */
package com.ironsource.hoolappapis.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	private IvParameterSpec iv = new IvParameterSpec("IV_PLACEHOLDER16".getBytes());
	private SecretKeySpec key = new SecretKeySpec("KEYPLACEHOLDER16".getBytes(), "AES");
	/**
	 * Shared by encrypt and decrypt; each call re-initialises it with its own mode, key and IV
	 * before calling doFinal.
	 */
	private Cipher cipher;
	
	public AesCrypto() {
		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}
	
	public byte[] encrypt(String data) throws Exception {
		// Null or empty input is rejected before the cipher is used, and any cipher failure is
		// rethrown as a plain Exception with an "[encrypt]" prefix.
		if (data == null || data.length() == 0) {
			throw new Exception("Empty string");
		}
		
		byte[] encrypted = null;
		
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			encrypted = cipher.doFinal(padToBlock(data).getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}
		
		return encrypted;
	}

	public byte[] decrypt(String data) throws Exception {
		if (data == null || data.length() == 0) {
			throw new Exception("Empty string");
		}
		
		byte[] decrypted = null;
		
		try {
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			decrypted = cipher.doFinal(hexToBytes(data));
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}
		
		if (Logger.isLoggable(Logger.V)) {
			Logger.log("Decrypt From:"+data);
		}
		return decrypted;
	}
	
	public static String encryptToHex(String input) throws Exception {
		String output=bytesToHex(new AesCrypto().encrypt(input));
		if (Logger.isLoggable(Logger.V)) {
			Logger.log("Encrypt From:"+input+", To: "+output);
		}
		return output;
	}
	
	public static String bytesToHex(byte[] data) {
		if (data==null) return null;
         // Each byte becomes two lowercase hex digits, with a leading zero below 16, so 0x0A gives
         // "0a".
         int len = data.length;
         String str = "";
         for (int i=0; i<len; i++) {
              if ((data[i]&0xFF)<16)
                   str = str + "0" + Integer.toHexString(data[i]&0xFF);
              else
                   str = str + Integer.toHexString(data[i]&0xFF);
         }
         return str;
    }

	public static byte[] hexToBytes(String hex){
		// Input shorter than two characters gives null. With an odd length the last character is
		// dropped, so "abc" gives the single byte 0xab.
		if (hex==null || hex.length()<2) return null;
	    int len=hex.length()/2;	    
	    byte[] result=new byte[len];
	    for (int i=0;i<len;i++)
	        result[i]=Integer.valueOf(hex.substring(2*i,2*i+2),16).byteValue();
	    return result; 
	}
	
	// Pads with spaces up to the next 16-byte block, since the cipher uses no padding
	private static String padToBlock(String str) {
		// A 20-byte string has mod 4 and gets 12 spaces, reaching 32 bytes. A string of exactly 16
		// bytes gets a full extra 16 spaces.
		int mod = str.getBytes().length % 16;
		int paddingLength = 16 - mod;
		
		for (int i=0; i<paddingLength; i++) {
			str = str + " ";
		}
		
		return str;
	}
}
