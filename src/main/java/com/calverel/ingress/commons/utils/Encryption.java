package com.calverel.ingress.commons.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

@SuppressWarnings("unused")
public class Encryption {

    /**
     * String constants
     */
    private static final String bits56 = "";
    private static final String bits8 = "";
    public static final String UNICODE = "UTF-8";
    public static final String ALGORITHM_DES = "DES";
    public static final String ALGORITHM_SHA = "SHA";
    public static final String ALGORITHM_TRIPLEDES = "TripleDES";
    private static final String ENCODING_DES = "DES";
    private static final String ENCODING_TRIPLEDES = "TripleDES";
    private static final String KEY_DES = bits8;
    private static final String KEY_TRIPLEDES = bits56;
    private static String ALGORITHM = null;
    private static String ENCODING = null;
    /**
     * SecretKeyFactory is used to convert DESKeySpec (a clear-text key) into a
     * SecretKey object (which will be used by a Cipher for encryption and/or
     * decryption).
     */
    private static SecretKeyFactory keyFactory;
    /**
     * Key used for encryption/decryption. Must be of type KeySpec.
     */
    private static KeySpec keySpec;
    /**
     * Cipher is a crypto class used to encrypt and/or decrypt data.
     */
    private static Cipher cipher;

    /**
     * Constructor for alg and value being null.
     *
     * @param algorithm algorithm to be used for encryption.
     *
     * @throws Exception thrown if encryption type isn't allowed.
     */
    public Encryption(String algorithm) throws Exception {

        this(algorithm, null);
    }

    /**
     * Constructor for the Object.
     *
     * @param algorithm algorithm to be used for encryption.
     * @param value value used for alternate key (optional).
     *
     * @throws Exception thrown if encryption type isn't allowed.
     */
    public Encryption(String algorithm, String value) throws Exception {

        try {

            if (algorithm.equals("DES")) {

                ALGORITHM = ENCODING = Encryption.ALGORITHM_DES;
                keySpec = new DESKeySpec((value != null ? value.getBytes(UNICODE) : KEY_DES.getBytes(UNICODE)));
            } else if (algorithm.equals("TripleDES")) {

                ALGORITHM = ENCODING = Encryption.ALGORITHM_TRIPLEDES;
                keySpec = new DESedeKeySpec((value != null ? value.getBytes(UNICODE) : KEY_TRIPLEDES.getBytes(UNICODE)));
            } else {

                throw new Exception("Encryption algorithm not supported.");
            }
        } catch (UnsupportedEncodingException ex) {

            throw new Exception(ex);
        } catch (InvalidKeyException ex) {

            throw new Exception(ex);
        }

        try {

            keyFactory = SecretKeyFactory.getInstance(ENCODING);
            cipher = Cipher.getInstance(ALGORITHM);
        } catch (java.security.NoSuchAlgorithmException ex) {

            throw new Exception(ex);
        } catch (javax.crypto.NoSuchPaddingException ex) {

            throw new Exception(ex);
        }
    }

    /**
     * Returns a byte array with the decrypted data.
     *
     * @param bytes decrypts the input array of bytes.
     *
     * @return byte array which contains the decrypted data.
     *
     * @throws Exception thrown if array of bytes are improper size or corrupt.
     */
    public byte[] decrypt(byte bytes[]) throws Exception {

        SecretKey key = null;

        key = keyFactory.generateSecret(keySpec);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(bytes);
    }

    /**
     * Returns a byte array with the encrypted data.
     *
     * @param bytes encrypt the input array of bytes.
     *
     * @return byte array which contains the encrypted data.
     *
     * @throws Exception thrown if type of key is not allowed.
     */
    public byte[] encrypt(byte bytes[]) throws Exception {

        SecretKey key = null;

        key = keyFactory.generateSecret(keySpec);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(bytes);
    }
    
    /**
     * Returns a byte array containing the message digest of the given string using 
     * the specified algorithm.
     *
     * @param algorithm algorithm used in digesting the message.
     * @param message the data to be digested.
     *
     * @return digest the byte array containing the message digest.
     *
     * @throws UnsupportedEncodingException thrown if encoding is invalid.
     */
    public static byte[] createDigest(String algorithm, String message) throws UnsupportedEncodingException {
        
        try {
            MessageDigest m = MessageDigest.getInstance(algorithm);
            byte[] data = message.getBytes(UNICODE);
            m.update(data);
            return m.digest();
        }
        catch (NoSuchAlgorithmException e) {
            throw new EncryptionAlgoNotAvailableException(e, algorithm);
        }
    }
}
